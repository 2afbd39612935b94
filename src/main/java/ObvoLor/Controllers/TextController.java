/*
 * Binds a Swing text widget to one data entry. paintUpdate writes the entry's value into a label
 * or text component, and paintDisplay applies the data's enabled flag without undoing a disable
 * made elsewhere. The focus callbacks record the text on focus gain and, when focus is lost with
 * different text, store it in the first ControllerDefinition and call setData. The callbacks are
 * attached and detached through the registration hooks the base class calls.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseComponentFilter;
import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class TextController extends BaseController implements FocusListener
{
	private JTextField textField;
	/**
	 * Text captured when focus was gained; null until the first focusGained.
	 */
	protected String oldValue;
	/**
	 * Whether the field is disabled only because the data last reported the entry disabled.
	 */
	private boolean disabledByData;
	
	
	public TextController( BaseElement_2 baseEl, Object compRef, ControllerDefinition[] coreDefList, ControllerDefinition[] modifierDefList )
	{
		this( baseEl, compRef, coreDefList, modifierDefList, null );
	}
	
	public TextController( BaseElement_2 baseEl, Object compRef, ControllerDefinition[] coreDefList, ControllerDefinition[] modifierDefList,
						   BaseComponentFilter listener )
	{
		super( baseEl, compRef, coreDefList, modifierDefList, listener );
		// compRef must be a JTextField, or this cast throws ClassCastException during
		// construction.
		textField = (JTextField)compRef;
		this.oldValue = null;
	}
	
	@Override
	protected synchronized void paintUpdate( GuiDataEntry paintData )
	{
		String paintStr = paintData.getAttributeValue();
		
		if (widgetRef instanceof JLabel)
		{
			((JLabel)widgetRef).setText(paintStr);
		}
		else
			if (widgetRef instanceof JTextComponent)
			{
				((JTextComponent)widgetRef).setText(paintStr);
			}
			else
			{
				// Widgets that are neither labels nor text components are painted by paintSpecial,
				// which does nothing here unless a subclass overrides it.
				paintSpecial( paintData );
			}
	}

	@Override
	protected void paintDisplay( GuiDataEntry paintData )
	{
		// Trace: an enabled field receiving disabled data gives enabled true, flag true,
		// setEnabled(false); the next enabled data gives enabled true through the flag, flag
		// false, setEnabled(true). A field disabled by its panel has flag false, so it stays
		// disabled whatever the data says.
		boolean enabled = textField.isEnabled() || disabledByData;
		// A field disabled by its panel stays disabled; one disabled by the data is enabled again
		// when the data says enabled.
		disabledByData = enabled && !paintData.isEnabled();
		textField.setEnabled(enabled && paintData.isEnabled());
	}

	public void paintSpecial( GuiDataEntry paintData)
	{
	}
	
	@Override
	public void focusGained(FocusEvent e)
	{
		if (e.getSource() instanceof JTextComponent)
		{
			oldValue = ((JTextComponent)e.getSource()).getText();
		}
	}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		Object source = e.getSource();
		if( source instanceof JTextComponent )
		{
			String str = ((JTextComponent)source).getText();
			// With no earlier focusGained, oldValue is null, so equals is false and the current
			// text is always written back.
			if( str.equals(oldValue) == false ) // text was changed while the component had the focus
			{
				((ControllerDefinition)((ArrayList)dataList).get(0)).getElemNameValObj().setValue( str );
				// setData runs only after the new text has been stored in the name-value object of
				// the first ControllerDefinition in dataList.
				setData();
			}
		}
	}
	
	@Override
	protected void paintDefaults()
	{
		((JTextComponent)widgetRef).setText("");
	}

	@Override
	protected /* override */ void addRegisteredCallbacks()
	{
		((JTextComponent)widgetRef).addFocusListener(this);
	}

	@Override
	protected /* override */ void removeRegisteredCallbacks()
	{
		((JTextComponent)widgetRef).removeFocusListener(this);
	}

}
// TextController
