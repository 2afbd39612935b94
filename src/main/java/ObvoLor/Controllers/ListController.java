/*
 * Shows a delimited attribute value as the items of a list. paintUpdate splits the value,
 * translates each item through the properties lookup, refills the model and restores the previous
 * selection when that value survives. initialize selects the first item later, on the event
 * thread.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 *
 *  Fills a list with the entries of a delimited attribute value.
 *
 */
public class ListController extends BaseController
{
    private JList list;
    private DefaultListModel listModel;

    /**
     *   Constructor.
     *
     * @param controllerPeer reference to base element above
     * @param widget list to control
     * @param controllerDefinitionVect list format
     * @param indexvect key columns in list
     */
    public ListController( BaseElement_2 controllerPeer, Object widget, ControllerDefinition[] controllerDefinitionVect, ControllerDefinition[] indexvect)
    {
        super( controllerPeer, widget, controllerDefinitionVect, indexvect);
        list = (JList) widget;
        ListModel listModelObj = list.getModel();

        // The controller needs a DefaultListModel for clear, addElement and contains, so one is
        // installed when the list has another model type.
        if ( listModelObj instanceof DefaultListModel )
            listModel = (DefaultListModel) listModelObj;
        else
        {
            listModel = new DefaultListModel();
            list.setModel( listModel );
        }
    }

    protected void paintUpdate( GuiDataEntry entry)
    {
        String[] entries;

        String valStr = entry.getAttributeValue();
        // ';' takes priority over ','. "a;b,c" gives "a" and "b,c", "a,b" gives two items, and ""
        // gives an empty list.
        if ( valStr.length() == 0 )
            entries = new String[ 0];
        else if ( valStr.indexOf( ';') >= 0 )
            entries = valStr.split( ";" );
        else if ( valStr.indexOf( ',') >= 0 )
            entries = valStr.split( "," );
        else
        {
            entries = new String[1];
            entries[0] = valStr;
        }

        Object selectedValue = list.getSelectedValue();

        listModel.clear();
        for (String item : entries )
        {
            // An item with no translation is shown as its raw text.
            String translation = properties.getValueFromKey( item );
            listModel.addElement( translation == null ? item : translation );
        }

        // The selection is compared with the displayed (translated) value. It is kept only if an
        // equal item is still in the model.
        if ( selectedValue != null && listModel.contains( selectedValue ) )
            list.setSelectedValue( selectedValue, true );
    }

    protected void paintDefaults()
    {
        listModel.clear();
    }


    protected void addRegisteredCallbacks()
    {
    }

    protected void removeRegisteredCallbacks()
    {
    }

    public void initialize()
    {
        super.initialize();

        // Deferred so that the selection happens on the event thread after the base initialize. It
        // depends on the visible row count, not the number of items.
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        if ( list.getVisibleRowCount() > 0 )
                            list.setSelectedIndex( 0 );
                    }
                } );
    }


}
