/*
 * Renders a check box whose label holds %key% placeholders and keeps its selection in step with
 * one data attribute. The constructor saves the initial label as a pattern and extracts its keys.
 * paintUpdate then fills each key from the base element's global context and sets the selection
 * from the attribute value. itemStateChanged writes the user's choice back through setData.
 * Selection changes made by paintUpdate are hidden from controller listeners, so data arriving
 * from the model is not echoed back as a user edit.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;

public class CheckboxController extends BaseController implements ItemListener
{
    private JCheckBox checkbox;
    private String patternString;
    private Collection<String> patternKeys;
    /**
     * Whether the checkbox is disabled only because the data last reported the entry disabled.
     */
    private boolean disabledByData;

    public CheckboxController( BaseElement_2 element, Object widget, ControllerDefinition[] columnvect,
                              ControllerDefinition[] columnvect2)
    {
        super( element, widget, columnvect, columnvect2);
        checkbox = (JCheckBox)widget;
        // The label text at construction time is the template; later setText calls change only the
        // display, never this pattern.
        patternString = checkbox.getText();
        patternKeys = new ArrayList<>();
        getPatternKeys();
    }

    /**
     * Scans the pattern for pairs of '%' and stores the text between each pair, in order. For
     * example, "Port %p% on %h%" yields p then h. A trailing unmatched '%' ends the scan without
     * adding a key.
     */
    private void getPatternKeys()
    {
        int startIndex;
        int endIndex = 0;

        while( true )
        {
            startIndex = patternString.indexOf( "%", endIndex );
            if ( startIndex < 0 )
                break;

            endIndex = patternString.indexOf( "%", startIndex+1 );
            if ( endIndex < 0 )
                break;

            String key = patternString.substring( startIndex+1, endIndex );
            patternKeys.add( key );
            // Moves past the closing '%' so that it is not taken as the opening of the next key.
            endIndex++;
        }
    }

    // Replaces each %key% in the pattern with its global context value
    protected void paintUpdate( GuiDataEntry entry)
    {
        if ( !( widgetRef instanceof JCheckBox) )
            return;

        String localPattern = patternString;
        int startIndex;
        int closeIndex;
        int endIndex = 0;
        StringBuffer result = new StringBuffer();

        // Each key's placeholder is found in order, and the text since the previous placeholder is
        // copied. For "Port %p% up" with p=5 this gives "Port 5". A key with no global entry drops
        // its placeholder entirely.
        for( String key : patternKeys )
        {
            startIndex = localPattern.indexOf( "%", endIndex );
            closeIndex = patternString.indexOf( "%", startIndex +1 );

            NameVal globalEntry = baseElement.getGlobalContextCollectionEntry( key);
            if ( globalEntry != null )
            {
                result.append( patternString.substring( endIndex, startIndex ) );
                result.append( globalEntry.getValue() );
                endIndex = closeIndex + 1;
            }
            else
            {
                result.append( patternString.substring( endIndex, startIndex ) );
                endIndex = closeIndex + 1;
            }
        }

        String remainder = patternString.substring( endIndex );
        // Any value other than exactly "0" selects the box, so "1" and "yes" both check it.
        nonNotifiedSetSelected( !entry.getAttributeValue().equals("0") );
        // A pattern without keys leaves result empty, so the label set in the widget is kept as
        // is.
        if ( result.length() != 0 )
        {
            result.append( remainder );
            checkbox.setText( result.toString() );
        }
    }

    protected void paintDefaults()
    {
    }

    protected void paintDisplay( GuiDataEntry entry)
    {
        // Counts the box as otherwise enabled if it is enabled now or was disabled only by data,
        // so a box disabled elsewhere is never re-enabled here. Enabled box, disabled entry: the
        // flag becomes true and the box is disabled. A later enabled entry re-enables it and
        // clears the flag.
        boolean buttonSetting = checkbox.isEnabled() || disabledByData;
        disabledByData = buttonSetting && !entry.isEnabled();
        checkbox.setEnabled( buttonSetting && entry.isEnabled() );
    }

    protected synchronized void addRegisteredCallbacks()
    {
        checkbox.addItemListener( this);
    }

    protected synchronized void removeRegisteredCallbacks()
    {
        checkbox.removeItemListener( this);
    }

    /**
     * Process the check box actions
     * @param evt the item event with the action
     */
    public void itemStateChanged( ItemEvent evt)
    {
        ArrayList<ControllerDefinition> list = new ArrayList<>( dataList);
        NameVal info = list.get( 0 ).getElemNameValObj();
        // Stores "1" or "0" in the name value of the first data definition, then setData sends it.
        String dataVal = (checkbox.isSelected()) ? "1" : "0";
        info.setValue( dataVal );
        setData();
    }

    /**
     * Sets the check box selection without notifying the listeners that are controllers.
     *
     * @param bVal value to set
     */
    private synchronized void nonNotifiedSetSelected( boolean bVal)
    {
        boolean found = false;

        ItemListener[] listeners = checkbox.getItemListeners();
        Collection<ItemListener> col = new ArrayList<ItemListener>();

        // Only listeners that are controllers are removed. Other item listeners still see the
        // programmatic change, and the removed ones are re-added after setSelected.
        for( ItemListener item : listeners )
        {
            if ( item instanceof BaseController )
            {
                found = true;
                col.add( item );
            }
        }

        if ( found )
        {
            for( ItemListener item : col )
            {
                checkbox.removeItemListener( item );
            }
        }

        checkbox.setSelected( bVal );

        if ( found )
        {
            for( ItemListener item : col )
            {
                checkbox.addItemListener( item );
            }
        }
    }

}
