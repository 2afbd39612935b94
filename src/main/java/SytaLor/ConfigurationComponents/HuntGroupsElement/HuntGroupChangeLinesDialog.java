package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog for choosing the phone lines of a hunt group. It wraps a HuntGroupChangeLinesPanel
 * holding one check box per active phone line (main number of the line switched on); OK stores the
 * ticked lines as the hunt group's type, Cancel and the close box discard the changes.
 */
public class HuntGroupChangeLinesDialog extends BaseDialog
{
    private Integer resId;
    private GenericElementServices_IF serviceIF;

    private HuntGroupChangeLinesPanel changeLinesPanel;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JButton okBut;
    private JButton cancelBut;

    /**
     * @param context the context of the hunt group whose lines are edited
     * @param huntGroupType the hunt group's current type, a comma list of CO_BOX&lt;b&gt;_POS&lt;p&gt; tokens
     */
    public HuntGroupChangeLinesDialog(Integer resId, Collection<NameVal> context, GenericElementServices_IF serviceIF,
                                      String huntGroupType)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;

        changeLinesPanel = new HuntGroupChangeLinesPanel(resId, serviceIF, context, getActivePhoneLines(), huntGroupType);
        changeLinesPanel.placeInitialValues();

        initComponents();
        pack();
        centreDialogPosition();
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

    private void initComponents()
    {
        contentPanel = new JPanel();
        buttonPanel = new JPanel();
        okBut = new JButton();
        cancelBut = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("SetLineHuntGroupTitle"));
        setResizable(false);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        okBut.setText(bundle.getString("Button_OK"));
        okBut.setOpaque(false);
        okBut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                changeLinesPanel.applyUserChanges();
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okBut, gridBagConstraints);

        cancelBut.setText(bundle.getString("Button_Cancel"));
        cancelBut.setOpaque(false);
        cancelBut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelBut, gridBagConstraints);

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.add(changeLinesPanel, LayoutUtils.getDefaultConstraints(0, 0));
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 0.0;
        contentPanel.add(buttonPanel, gridBagConstraints);

        getContentPane().add(contentPanel, LayoutUtils.getDefaultConstraints(0, 0));
    }
}
