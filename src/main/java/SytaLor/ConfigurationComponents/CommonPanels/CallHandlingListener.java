package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Ties one call handling action to its two combo boxes. The stored action (e.g. "NOTHING",
 * "AA_POS2", "LVM_BOX1_POS3", "LEXT_BOX1_POS5") reaches the hidden text field through its
 * controller; it is split into the action (the combo's item is the translated key: NOTHING, AA,
 * VM, ...) and, for actions that need one, the target chosen in the action info combo (auto
 * attendants, voice mailboxes, extensions). A choice the user makes in either combo is
 * written back to the action attribute, in the context of the panel and the row.
 * The action info combo is enabled here only after setIsEnabled has been called; otherwise the
 * owning panel looks after it.
 */
public class CallHandlingListener implements ItemListener, DocumentListener
{
    /** The action keys this listener knows; a combo item is the text of one of them. */
    private static final String[] ACTION_KEYS = {"NOTHING", "AA", "VM", "ANN", "LEXT", "REXT", "HUP"};

    /** The actions whose value names a target chosen in the action info combo. */
    private static final List<String> ACTIONS_WITH_INFO = Arrays.asList("AA", "VM", "ANN", "LEXT", "REXT");

    private Integer resId;

    private GenericElementServices_IF serviceIF;

    /** The panel's context, read at each write: a screen's list may add its keys after this is made. */
    private Collection<NameVal> uiContext;

    /** The row's index values, written after the panel's context. */
    private Collection<NameVal> rowContext;

    private JComboBox actionCombo;

    private JComboBox actionInfoCombo;

    private JTextField actionField;

    private String actionAttr;

    private PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private boolean isEnabled = false;

    /** Set while the combos are changed from here, so those changes are not written back. */
    private boolean updating = false;

    public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF,
                                Collection<NameVal> uiContext, Collection<NameVal> rowContext,
                                JComboBox actionCombo, JComboBox actionInfoCombo,
                                JTextField actionField, String actionAttr)
    {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.actionCombo = actionCombo;
        this.actionInfoCombo = actionInfoCombo;
        this.actionField = actionField;
        this.actionAttr = actionAttr;

        this.uiContext = uiContext;
        this.rowContext = rowContext;

        actionCombo.addItemListener(this);
        actionInfoCombo.addItemListener(this);
        actionField.getDocument().addDocumentListener(this);
    }

    /**
     * Enables the action info combo when the current action needs a target and enabled is true;
     * disables it otherwise.
     */
    public void setIsEnabled(boolean enabled)
    {
        isEnabled = enabled;
        actionInfoCombo.setEnabled(enabled && ACTIONS_WITH_INFO.contains(getSelectedActionKey()));
    }

    public void removeListeners()
    {
        actionCombo.removeItemListener(this);
        actionInfoCombo.removeItemListener(this);
        actionField.getDocument().removeDocumentListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        if(updating || (e.getStateChange() != ItemEvent.SELECTED))
        {
            return;
        }
        if(e.getSource() == actionCombo)
        {
            String actionKey = getSelectedActionKey();
            fillActionInfos(actionKey, null);
            if(!ACTIONS_WITH_INFO.contains(actionKey))
            {
                writeAction(actionKey);
            }
            else if(actionInfoCombo.getSelectedItem() != null)
            {
                writeAction(((ActionInfo)actionInfoCombo.getSelectedItem()).value);
            }
        }
        else if(e.getSource() == actionInfoCombo)
        {
            writeAction(((ActionInfo)actionInfoCombo.getSelectedItem()).value);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        showStoredActionLater();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        showStoredActionLater();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
        showStoredActionLater();
    }

    /**
     * The controller may fill the hidden field off the event thread, so the combos are set on it.
     */
    private void showStoredActionLater()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                showStoredAction(actionField.getText());
            }
        });
    }

    /**
     * Selects the action and the target of a stored value.
     */
    private void showStoredAction(String value)
    {
        String actionKey = getActionKey(value);
        updating = true;
        actionCombo.setSelectedItem(getActionText(actionKey));
        updating = false;
        fillActionInfos(getSelectedActionKey(), value);
    }

    /**
     * Refills the action info combo with the targets of the action and selects the one with the
     * given value, or the first one.
     */
    private void fillActionInfos(String actionKey, String selectedValue)
    {
        updating = true;
        actionInfoCombo.removeAllItems();
        for(ActionInfo info : getActionInfos(actionKey))
        {
            actionInfoCombo.addItem(info);
            if(info.value.equals(selectedValue))
            {
                actionInfoCombo.setSelectedItem(info);
            }
        }
        updating = false;
        if(isEnabled)
        {
            actionInfoCombo.setEnabled(ACTIONS_WITH_INFO.contains(actionKey));
        }
    }

    private void writeAction(String value)
    {
        Collection<NameVal> context = new ArrayList<NameVal>(uiContext);
        context.addAll(rowContext);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, actionAttr, value, context));
        serviceIF.setData(bunch);
    }

    /**
     * @return the action of a stored value: the part before the first "_" ("AA_POS2" gives AA),
     * VM or ANN for a voice mailbox ("LVM_", "RVM_", "GVM_"), the value itself without "_"
     */
    private String getActionKey(String value)
    {
        if(value.startsWith("LVM_") || value.startsWith("RVM_") || value.startsWith("GVM_"))
        {
            for(ActionInfo info : getActionInfos("ANN"))
            {
                if(info.value.equals(value))
                {
                    return "ANN";
                }
            }
            return "VM";
        }
        int separator = value.indexOf('_');
        return (separator < 0) ? value : value.substring(0, separator);
    }

    private String getSelectedActionKey()
    {
        Object item = actionCombo.getSelectedItem();
        for(String key : ACTION_KEYS)
        {
            if(getActionText(key).equals(item))
            {
                return key;
            }
        }
        return (String)item;
    }

    private String getActionText(String actionKey)
    {
        String text = properties.getValueFromKey(actionKey);
        return (text == null) ? actionKey : text;
    }

    /**
     * @return the targets of an action; empty for an action without targets
     */
    private Collection<ActionInfo> getActionInfos(String actionKey)
    {
        Collection<ActionInfo> infos = new ArrayList<ActionInfo>();
        if("AA".equals(actionKey))
        {
            addAutoAttendants(infos);
        }
        else if("VM".equals(actionKey) || "ANN".equals(actionKey))
        {
            String typeSuffix = "VM".equals(actionKey) ? "_VMTYPE_VM" : "_VMTYPE_ANN";
            addMailboxes(infos, "localVM", "LVM", typeSuffix);
            addMailboxes(infos, "remoteVM", "RVM", typeSuffix);
            addMailboxes(infos, "generalVM", "GVM", typeSuffix);
        }
        else if("LEXT".equals(actionKey))
        {
            addExtensions(infos, "localVM", "localExt", "LEXT");
        }
        else if("REXT".equals(actionKey))
        {
            addExtensions(infos, "remoteVM", "remoteExt", "REXT");
        }
        return infos;
    }

    /**
     * Adds the active ("1") auto attendants as "AA_POS&lt;id&gt;".
     */
    private void addAutoAttendants(Collection<ActionInfo> infos)
    {
        for(GuiDataEntry entry : retrieveAll("autoAttendantActive", "autoAttendantId", null))
        {
            if("1".equals(entry.getAttributeValue()))
            {
                String id = entry.getContextValue("autoAttendantId");
                infos.add(new ActionInfo("AA_POS" + id, getActionText("AA") + " " + id));
            }
        }
    }

    /**
     * Adds the voice mailboxes of one kind whose activation type ends with typeSuffix, as
     * "&lt;prefix&gt;_BOX&lt;box&gt;_POS&lt;id&gt;".
     */
    private void addMailboxes(Collection<ActionInfo> infos, String type, String prefix, String typeSuffix)
    {
        Collection<GuiDataEntry> names = retrieveAll(type + "DisplayName", type + "Id", type + "BoxId");
        for(GuiDataEntry entry : retrieveAll(type + "ActivationType", type + "Id", type + "BoxId"))
        {
            if((entry.getAttributeValue() != null) && entry.getAttributeValue().endsWith(typeSuffix))
            {
                String id = entry.getContextValue(type + "Id");
                String boxId = entry.getContextValue(type + "BoxId");
                infos.add(new ActionInfo(prefix + "_BOX" + boxId + "_POS" + id,
                                         getName(names, type + "Id", id, type + "BoxId", boxId)));
            }
        }
    }

    /**
     * Adds the enabled local or remote extensions as "&lt;prefix&gt;_BOX&lt;box&gt;_POS&lt;id&gt;".
     */
    private void addExtensions(Collection<ActionInfo> infos, String vmType, String extType, String prefix)
    {
        Collection<GuiDataEntry> names = retrieveAll(extType + "DisplayName", extType + "Id", extType + "BoxId");
        for(GuiDataEntry entry : retrieveAll(vmType + "ActivationType", vmType + "Id", vmType + "BoxId"))
        {
            if(new VMActivationValue(entry.getAttributeValue()).isVmOwnerEnabled())
            {
                String id = entry.getContextValue(vmType + "Id");
                String boxId = entry.getContextValue(vmType + "BoxId");
                infos.add(new ActionInfo(prefix + "_BOX" + boxId + "_POS" + id,
                                         getName(names, extType + "Id", id, extType + "BoxId", boxId)));
            }
        }
    }

    /**
     * @return every instance of the attribute, keyed by the given index names
     */
    private Collection<GuiDataEntry> retrieveAll(String attr, String idName, String boxIdName)
    {
        Collection<NameVal> allContext = new ArrayList<NameVal>();
        allContext.add(new NameVal(idName, null));
        if(boxIdName != null)
        {
            allContext.add(new NameVal(boxIdName, null));
        }
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, attr, null, allContext));
        return Arrays.asList(serviceIF.retrieveData(bunch).getEntries());
    }

    /**
     * @return the value of the entry with the given id and box id, or the id if there is none
     */
    private String getName(Collection<GuiDataEntry> names, String idName, String id, String boxIdName, String boxId)
    {
        for(GuiDataEntry name : names)
        {
            if(id.equals(name.getContextValue(idName)) && boxId.equals(name.getContextValue(boxIdName)))
            {
                return name.getAttributeValue();
            }
        }
        return id;
    }

    /**
     * A target in the action info combo: the stored value and the text shown.
     */
    private static class ActionInfo
    {
        private String value;

        private String text;

        private ActionInfo(String value, String text)
        {
            this.value = value;
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }
}
