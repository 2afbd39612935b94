/*
 * Sends one request for four per-number attributes with no context, so the reply holds the entries
 * of every number. Each service-provider entry whose value matches the profile acts as an anchor.
 * Its context is used to look up the enabled flag, the registration status and the digits of the
 * same number. Rows appear in the order the reply lists the anchors.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Modal dialog showing the registration status of the VoIP numbers of the selected profile: one row
 * per enabled number whose service provider is SP_&lt;VoIPSysSpId&gt;, with its digits and whether the
 * unit reports it registered (VoIPNumberBoxRegistrationStatus "1").
 */
public class RegisteredEntiesDialog extends RegistrationTableDialog
{
    /**
     * @param context the VoIP configuration context; its VoIPSysSpId names the profile
     */
    public RegisteredEntiesDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super("VoIPCFG_RegistrationStatus_title", "VoIP_Number", "VoIPCFG_RegStatusColHead");

        // The context must hold VoIPSysSpId. indexOf looks for an element equal to a NameVal built
        // from the name alone; if none is found it returns -1, and get throws
        // IndexOutOfBoundsException.
        ArrayList<NameVal> contextList = new ArrayList<NameVal>(context);
        // For example, a VoIPSysSpId of "2" matches numbers whose provider value is "SP_2".
        String provider = "SP_" + contextList.get(contextList.indexOf(new NameVal("VoIPSysSpId"))).getValue();

        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, null));
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxRegistrationStatus", null, null));
        GuiDataBunch reply = serviceIF.retrieveData(request);

        for (GuiDataEntry entry : reply.getEntries())
        {
            // The attribute name is compared ignoring case, but the provider value must match
            // exactly.
            if (!entry.getAttributeName().equalsIgnoreCase("VoIPNumberBoxServiceProvider") || !provider.equals(entry.getAttributeValue()))
            {
                continue;
            }
            Collection<NameVal> numberContext = entry.getContextCollection();
            // Only "1" counts as enabled. A missing entry gives null, so that number is skipped.
            if (!"1".equals(getValue(reply, resId, "VoIPNumberBoxEnabled", numberContext)))
            {
                continue;
            }
            // A missing status entry reads as not registered.
            boolean registered = "1".equals(getValue(reply, resId, "VoIPNumberBoxRegistrationStatus", numberContext));
            model.addRow(new Object[] {getValue(reply, resId, "VoIPNumberBoxDigits", numberContext),
                                       properties.getValueFromKey(registered ? "REGISTERED_YES" : "REGISTERED_NO")});
        }
    }

    /**
     * Returns null when the reply has no entry for this attribute and number context, so the
     * digits cell can be null.
     */
    private static String getValue(GuiDataBunch reply, Integer resId, String attribute, Collection<NameVal> numberContext)
    {
        GuiDataEntry entry = reply.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, numberContext));
        return (entry == null) ? null : entry.getAttributeValue();
    }
}
