/*
 * Shows one localized status label in a toolbar that cannot be dragged off, and re-reads the label
 * text whenever the LocaleManager reports a locale change.
 */
package BootUp;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JToolBar;

public class MgmtSysStatusBar extends JToolBar implements LocaleChangeListener
{
	
	private PropertiesUtils properties;
	private JLabel statusLabel;
	
	
	public MgmtSysStatusBar( String title )
	{
		super( title );
		setOpaque(false);
		setFloatable(false);
		
		properties = new PropertiesUtils( "TextResources/Internationalization/Phoenix" );
		statusLabel = new JLabel(properties.getValueFromKey("MenuItem_StatusBar"));
		
		// Registers for locale changes as soon as the label exists, so localeChanged always has a
		// label to update.
		LocaleManager.getInstance().addLocaleChangeListener(this);
		
		GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
		constraints.fill = GridBagConstraints.NONE;
		constraints.weighty = 1;
		
		add(statusLabel, constraints);
	}
	
	
	@Override
	public void localeChanged( Locale oldLocale, Locale newLocale )
	{
		// Creates a fresh PropertiesUtils for each change and reads the same key as the
		// constructor, so the label shows the value loaded after the change.
		properties = new PropertiesUtils( "TextResources/Internationalization/Phoenix" );
		statusLabel.setText(properties.getValueFromKey("MenuItem_StatusBar"));
	}
	
	public void shutdown()
	{
	}
	
}
// MgmtSysStatusBar
