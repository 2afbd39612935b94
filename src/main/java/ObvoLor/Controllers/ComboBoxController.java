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

import javax.swing.JComboBox;

/**
 * Combo box bound to one attribute. A combo holds either the stored values themselves (e.g.
 * "LEXT_ENABLED_VMTYPE_VM", "1") or their translations, which the panel put in place of text
 * keys. The item equal to the value's translation is selected, or else the item equal to the
 * value; a selection the user makes is written back as the raw value, i.e. as the key of a
 * translated item.
 */
public class ComboBoxController extends BaseController implements ItemListener
{
    private JComboBox comboBox;
    /**
     * Whether the items of this combo were last found to be translations (TRUE), raw values
     * (FALSE) or not known yet (null).
     */
    private Boolean translatedItems;
    /**
     * Whether the combo is disabled only because the data last reported the attribute disabled.
     */
    private boolean disabledByData;

    public ComboBoxController(BaseElement_2 element, Object widget, ControllerDefinition[] globalsDef,
                              ControllerDefinition[] localsDef)
    {
        super(element, widget, globalsDef, localsDef);
        comboBox = (JComboBox)widget;
        translatedItems = null;
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry)
    {
        String value = entry.getAttributeValue();
        if(value == null)
        {
            return;
        }

        String translation = properties.getValueFromKey(value);
        if(translation != null && containsItem(translation))
        {
            translatedItems = Boolean.TRUE;
            nonNotifiedSetSelectedItem(translation);
        }
        else if(containsItem(value))
        {
            translatedItems = Boolean.FALSE;
            nonNotifiedSetSelectedItem(value);
        }
        else
        {
            logger.fine("Value " + value + " of " + entry.getAttributeName() + " is not in the combo box");
        }
    }

    @Override
    protected void paintDefaults()
    {
    }

    @Override
    protected void paintDisplay(GuiDataEntry entry)
    {
        // A combo disabled by its panel stays disabled; one disabled by the data is enabled again
        // when the data says enabled.
        boolean enabled = comboBox.isEnabled() || disabledByData;
        disabledByData = enabled && !entry.isEnabled();
        comboBox.setEnabled(enabled && entry.isEnabled());
    }

    @Override
    protected synchronized void addRegisteredCallbacks()
    {
        comboBox.addItemListener(this);
    }

    @Override
    protected synchronized void removeRegisteredCallbacks()
    {
        comboBox.removeItemListener(this);
    }

    /**
     * Writes the newly selected item back to the first data definition.
     */
    @Override
    public void itemStateChanged(ItemEvent evt)
    {
        // A change of selection also reports the item that was deselected.
        if(evt.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }

        ArrayList<ControllerDefinition> list = new ArrayList<>(dataList);
        NameVal info = list.get(0).getElemNameValObj();
        info.setValue(getRawValue(String.valueOf(evt.getItem())));
        setData();
    }

    /**
     * @return the value an item stands for: the item itself in a combo of raw values, otherwise
     * the key whose translation the item is, or the item when no key has that text
     */
    private String getRawValue(String item)
    {
        if(Boolean.FALSE.equals(translatedItems))
        {
            return item;
        }
        String key = properties.getKeyFromValue(item);
        return (key != null) ? key : item;
    }

    private boolean containsItem(Object item)
    {
        for(int i = 0; i < comboBox.getItemCount(); i++)
        {
            if(item.equals(comboBox.getItemAt(i)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the item without notifying the listeners that are controllers, so that painting
     * from data is not taken for a user change. The panel's own listeners still hear it.
     */
    private synchronized void nonNotifiedSetSelectedItem(Object item)
    {
        Collection<ItemListener> controllers = new ArrayList<ItemListener>();
        for(ItemListener listener : comboBox.getItemListeners())
        {
            if(listener instanceof BaseController)
            {
                controllers.add(listener);
            }
        }

        for(ItemListener listener : controllers)
        {
            comboBox.removeItemListener(listener);
        }

        comboBox.setSelectedItem(item);

        for(ItemListener listener : controllers)
        {
            comboBox.addItemListener(listener);
        }
    }
}
