package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Modal dialog for choosing the phone lines of a hunt group. It wraps a HuntGroupChangeLinesPanel
 * holding one check box per active phone line (main number of the line switched on); OK stores the
 * ticked lines as the hunt group's type, Cancel and the close box discard the changes.
 */
public class HuntGroupChangeLinesDialog extends OkCancelDialog
{
    private Integer resId;
    private GenericElementServices_IF serviceIF;

    private HuntGroupChangeLinesPanel changeLinesPanel;

    /**
     * @param context the context of the hunt group whose lines are edited
     * @param huntGroupType the hunt group's current type, a comma list of CO_BOX&lt;b&gt;_POS&lt;p&gt; tokens
     */
    public HuntGroupChangeLinesDialog(Integer resId, Collection<NameVal> context, GenericElementServices_IF serviceIF,
                                      String huntGroupType)
    {
        super("SetLineHuntGroupTitle");
        this.resId = resId;
        this.serviceIF = serviceIF;

        changeLinesPanel = new HuntGroupChangeLinesPanel(resId, serviceIF, context, getActivePhoneLines(), huntGroupType);
        changeLinesPanel.placeInitialValues();
        addContent(changeLinesPanel);
    }

    /**
     * Collects the phone lines whose main number (distribution 1) is switched on, unit by unit.
     *
     * @return one Object[]{Collection&lt;NameVal&gt; line context, String label} per line, the label
     * being the line's main number
     */
    private Collection<Object[]> getActivePhoneLines()
    {
        ArrayList<NameVal> mainNumberContext = new ArrayList<NameVal>();
        mainNumberContext.add(new NameVal("PSTNBoxDistId", "1"));
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, mainNumberContext));
        request.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistNumber", null, mainNumberContext));
        GuiDataBunch reply = serviceIF.retrieveData(request);

        ArrayList<GuiDataEntry> activeLines = new ArrayList<GuiDataEntry>();
        for (GuiDataEntry entry : reply.getEntries())
        {
            if (entry.getAttributeName().equalsIgnoreCase("PSTNBoxDistActive") && "1".equals(entry.getAttributeValue()))
            {
                activeLines.add(entry);
            }
        }
        Collections.sort(activeLines, new Comparator<GuiDataEntry>()
        {
            public int compare(GuiDataEntry line1, GuiDataEntry line2)
            {
                int byBox = Integer.valueOf(line1.getContextValue("PSTNBoxId")).compareTo(Integer.valueOf(line2.getContextValue("PSTNBoxId")));
                return (byBox != 0) ? byBox : Integer.valueOf(line1.getContextValue("PSTNId")).compareTo(Integer.valueOf(line2.getContextValue("PSTNId")));
            }
        });

        Collection<Object[]> activePhoneLines = new ArrayList<Object[]>();
        for (GuiDataEntry line : activeLines)
        {
            GuiDataEntry number = reply.findMatchingGuiDataEntry(
                new GuiDataEntry(resId, "PSTNBoxDistNumber", null, line.getContextCollection()));
            String label = ((number == null) || (number.getAttributeValue() == null)) ? "" : number.getAttributeValue();
            activePhoneLines.add(new Object[] {line.getContextCollection(), label});
        }
        return activePhoneLines;
    }

    @Override
    protected boolean applyUserChanges()
    {
        changeLinesPanel.applyUserChanges();
        return true;
    }
}
