/*
 * Requests every VoIPSysRegistrationClient value with no context and adds one row per non-empty
 * value, in reply order.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * Modal dialog listing the clients registered with the system while it is the registrar: one row
 * per non-empty VoIPSysRegistrationClient value "&lt;type&gt;_BOX&lt;unit&gt;_&lt;client&gt;", showing the
 * unit and the client.
 */
public class RegistrarEntryDialog extends RegistrationTableDialog
{
    public RegistrarEntryDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super("VoIPCFG_RegistrarEntries_title", "UNIT", "VoIPCFG_RegClientColHead");

        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationClient", null, null));
        for (GuiDataEntry entry : serviceIF.retrieveData(request).getEntries())
        {
            String value = entry.getAttributeValue();
            if ((value == null) || value.isEmpty())
            {
                continue;
            }
            // The limit of 3 keeps any further underscores in the client part. "X_BOX2_a_b" splits
            // into "X", "BOX2" and "a_b" and gives the row ("2", "a_b").
            String[] parts = value.split("_", 3);
            if ((parts.length == 3) && parts[1].startsWith("BOX"))
            {
                model.addRow(new Object[] {parts[1].substring(3), parts[2]});
            }
            else
            {
                // A value not in that form goes whole into the second column, with an empty unit
                // cell.
                model.addRow(new Object[] {"", value});
            }
        }
    }
}
