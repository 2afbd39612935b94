package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.text.JTextComponent;

/**
 * Binds an IP address ("a.b.c.d") to text fields: either to one field holding the whole address,
 * or to the parts of the widget, one field per number. Like TextController, an edit is written
 * back when a field loses the focus and the address has changed.
 */
public class TextIpController extends BaseController implements FocusListener
{
    private JTextComponent[] fields;
    private String oldValue;
    /**
     * Whether each field is disabled only because the data last reported the entry disabled.
     */
    private boolean[] disabledByData;

    /**
     * @param widgetParts the fields of the four numbers, or null when the widget is one field
     */
    public TextIpController(BaseElement_2 baseEl, Object compRef, ControllerDefinition[] coreDefList,
                            ControllerDefinition[] modifierDefList, Object[] widgetParts)
    {
        super(baseEl, compRef, coreDefList, modifierDefList);
        if(widgetParts == null)
        {
            fields = new JTextComponent[] {(JTextComponent)compRef};
        }
        else
        {
            fields = new JTextComponent[widgetParts.length];
            for(int i = 0; i < widgetParts.length; i++)
            {
                fields[i] = (JTextComponent)widgetParts[i];
            }
        }
        disabledByData = new boolean[fields.length];
        oldValue = null;
    }

    @Override
    protected void paintUpdate(GuiDataEntry paintData)
    {
        String value = paintData.getAttributeValue();
        if(value == null)
        {
            value = "";
        }
        if(fields.length == 1)
        {
            fields[0].setText(value);
        }
        else
        {
            String[] numbers = value.split("\\.");
            for(int i = 0; i < fields.length; i++)
            {
                fields[i].setText(i < numbers.length ? numbers[i] : "");
            }
        }
    }

    @Override
    protected void paintDefaults()
    {
        for(JTextComponent field : fields)
        {
            field.setText("");
        }
    }

    @Override
    protected void paintDisplay(GuiDataEntry paintData)
    {
        for(int i = 0; i < fields.length; i++)
        {
            boolean enabled = fields[i].isEnabled() || disabledByData[i];
            disabledByData[i] = enabled && !paintData.isEnabled();
            fields[i].setEnabled(enabled && paintData.isEnabled());
        }
    }

    /**
     * @return the address the fields show
     */
    private String getAddress()
    {
        StringBuilder address = new StringBuilder();
        for(int i = 0; i < fields.length; i++)
        {
            if(i > 0)
            {
                address.append('.');
            }
            address.append(fields[i].getText());
        }
        return address.toString();
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        oldValue = getAddress();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        String address = getAddress();
        if(oldValue != null && !oldValue.equals(address))
        {
            new ArrayList<ControllerDefinition>(dataList).get(0).getElemNameValObj().setValue(address);
            setData();
        }
    }

    @Override
    protected void addRegisteredCallbacks()
    {
        for(JTextComponent field : fields)
        {
            field.addFocusListener(this);
        }
    }

    @Override
    protected void removeRegisteredCallbacks()
    {
        for(JTextComponent field : fields)
        {
            field.removeFocusListener(this);
        }
    }
}
