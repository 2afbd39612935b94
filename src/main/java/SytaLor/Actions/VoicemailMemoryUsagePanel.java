/*
 * Builds a Swing panel that lists per-mailbox voicemail usage (greeting time, new and total
 * message counts, message time) for the current system. loadPanelData drives the work: getData
 * fetches the data through EvnoVel_2 into the vmInfo cache, then populateVoicemailDetailsTable
 * rebuilds the table rows from that cache. The two radio buttons only rebuild rows from the cached
 * list, choosing between all mailboxes and active ones; they never fetch again. cancelLoading sets
 * the shared stopUpdate flag, which getData polls between server calls. As a TableModelListener
 * the panel also resizes its columns after every row change.
 */
package SytaLor.Actions;

import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.IndentedCellRenderer;
import ObvoLor.Controllers.TableUtils;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UITypes.ControllerDefinition;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class VoicemailMemoryUsagePanel extends JPanel implements PhoenixLoadableDataPanel, TableModelListener
{
    private ButtonGroup group1;
    private JRadioButton VMActiveOnly;
    private JRadioButton VMAll;
    private JPanel vmPanel;
    private JPanel dataPanel;
    private JPanel viewPanel;
    private JLabel viewLabel;
    private JScrollPane scroll;
    private JTable voicemailDataDetailedTable;
    protected DefaultTableModel model;
    /**
     * Cache shared between getData, which replaces and fills it, and
     * populateVoicemailDetailsTable, which reads it; the radio buttons redisplay it without
     * refetching.
     */
    Vector<VMStatusInfo> vmInfo = new Vector<VMStatusInfo>();
    protected PropertiesUtils properties;
    protected ControllerDefinition[] tableColumns;
    /**
     * Cleared by loadPanelData, set by cancelLoading and polled by getData, which returns early
     * once it is true.
     */
    private boolean stopUpdate;

    /**
     * initComponents must run first: it creates the table and installs the DefaultTableModel that
     * the cast below relies on.
     */
    public VoicemailMemoryUsagePanel()
    {
        initComponents();
        voicemailDataDetailedTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());

        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        model = (DefaultTableModel) voicemailDataDetailedTable.getModel();

        // The seven definitions must stay in the same order as the seven values each row array in
        // populateVoicemailDetailsTable supplies, and as the seven columns the model is built
        // with.
        tableColumns = new ControllerDefinition[]
        {
            new ControllerDefinition("MenuItem_VMUsage_Mailbox",false,false,true,properties.getValueFromKey("MenuItem_VMUsage_Mailbox")),
            new ControllerDefinition("MenuItem_VMUsage_MailboxName",false,false,false,properties.getValueFromKey("MenuItem_VMUsage_MailboxName")),
            new ControllerDefinition("MenuItem_VMUsage_Type",false,false,true,properties.getValueFromKey("MenuItem_VMUsage_Type")),
            new ControllerDefinition("MenuItem_VMUsage_GreetingTime",false,false,true,properties.getValueFromKey("MenuItem_VMUsage_GreetingTime")),
            new ControllerDefinition("MenuItem_VMUsage_NewMsgs",false,false,true,properties.getValueFromKey("MenuItem_VMUsage_NewMsgs")),
            new ControllerDefinition("MenuItem_VMUsage_TotMsgs",false,false,true,properties.getValueFromKey("MenuItem_VMUsage_TotMsgs")),
            new ControllerDefinition("MenuItem_VMUsage_MsgTime",false,false,true,properties.getValueFromKey("MenuItem_VMUsage_MsgTime"))
        };
        TableUtils.setColumnHeaderAttributes(model, tableColumns);
        // From here on, every row inserted or removed queues a column resize through tableChanged.
        model.addTableModelListener(this);

        // One renderer instance is shared by all seven columns.
        IndentedCellRenderer renderer = new IndentedCellRenderer();
        for (int i = 0; i < voicemailDataDetailedTable.getColumnCount(); i++)
            voicemailDataDetailedTable.getColumnModel().getColumn(i).setCellRenderer(renderer);

        TableUtils.setColumnSizes(voicemailDataDetailedTable, tableColumns, 1);
    }

    /**
     * Sizes the inner titled panel only; this outer panel keeps the 940 by 230 preferred size set
     * in initComponents.
     */
    public void setVMPanelSize(int width, int height)
    {
        vmPanel.setPreferredSize(new Dimension(width, height));
    }

    public Dimension getVMPanelSize()
    {
        return vmPanel.getPreferredSize();
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Runs the resize later on the event thread, after the model event has been handled.
        // clearTable and populateVoicemailDetailsTable change one row at a time, so a rebuild
        // queues one resize per row; any exception is swallowed.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    TableUtils.setColumnSizes(voicemailDataDetailedTable, tableColumns, 1);
                }
                catch (Exception ignore){}
            }
        });
    }

    /**
     * Rebuilds the table from vmInfo, skipping deactivated mailboxes while Active only is
     * selected. index counts only inserted rows, so rows append in cache order with no gaps. For
     * example, with three cached entries and the middle one deactivated, Active only yields rows 0
     * and 1 from entries one and three.
     */
    private void populateVoicemailDetailsTable()
    {
        clearTable();

        int index = 0;
        for (VMStatusInfo vmStatus : vmInfo)
        {
            String deactivatedType = properties.getValueFromKey("MemoryUsage_Deactivated");
            // This match works because getData stores exactly the MemoryUsage_Deactivated text as
            // the type of any mailbox whose voicemail is not enabled.
            if (VMActiveOnly.isSelected() && deactivatedType.compareTo(vmStatus.getType()) == 0)
                continue;

            ((DefaultTableModel)voicemailDataDetailedTable.getModel()).insertRow(index++, new String[] {
                vmStatus.getLabel(),
                vmStatus.getName(),
                vmStatus.getType(),
                vmStatus.getGreetingTime(),
                vmStatus.getNewMsg(),
                vmStatus.getTotalMsg(),
                vmStatus.getMsgTime()
            });
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        group1 = new ButtonGroup();
        vmPanel = new JPanel();
        dataPanel = new JPanel();
        scroll = new JScrollPane();
        voicemailDataDetailedTable = new JTable();
        viewPanel = new JPanel();
        viewLabel = new JLabel();
        VMActiveOnly = new JRadioButton();
        VMAll = new JRadioButton();

        setOpaque(false);
        setPreferredSize(new Dimension(940, 230));
        setLayout(new GridBagLayout());

        ResourceBundle resource = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        vmPanel.setBorder(BorderFactory.createTitledBorder(resource.getString("VOICEMAIL_TIME_USAGE")));
        vmPanel.setOpaque(false);
        vmPanel.setPreferredSize(new Dimension(800, 220));
        vmPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        scroll.setPreferredSize(new Dimension(800, 200));

        // Clicking a header sorts the view only; insertRow still indexes rows of the model.
        voicemailDataDetailedTable.setAutoCreateRowSorter(true);
        // The model starts with no rows and seven blank header names; the constructor later passes
        // tableColumns to TableUtils.setColumnHeaderAttributes.
        voicemailDataDetailedTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "", "", "", "", "", ""
            }
        ) {
            // Every column is typed as String and none can be edited, matching the String arrays
            // inserted as rows.
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        scroll.setViewportView(voicemailDataDetailedTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(scroll, gridBagConstraints);

        viewPanel.setOpaque(false);
        viewPanel.setLayout(new GridBagLayout());


        viewLabel.setText(resource.getString("VM_TIME_USAGE_ViewLabel"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        viewPanel.add(viewLabel, gridBagConstraints1);

        group1.add(VMActiveOnly);
        // Active only is the default, so the first display hides deactivated mailboxes.
        VMActiveOnly.setSelected(true);
        VMActiveOnly.setText(resource.getString("ACTIVE_MAILBOXES_ONLY"));
        VMActiveOnly.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Both radio buttons start disabled; loadPanelData enables them once data has been loaded.
        VMActiveOnly.setEnabled(false);
        VMActiveOnly.setMargin(new Insets(0, 0, 0, 0));
        VMActiveOnly.setOpaque(false);
        // Both button listeners only rebuild the table from the cached vmInfo.
        VMActiveOnly.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                VMActiveOnlyActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        viewPanel.add(VMActiveOnly, gridBagConstraints2);

        group1.add(VMAll);
        VMAll.setText(resource.getString("ALL_MAILBOXES"));
        VMAll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        VMAll.setEnabled(false);
        VMAll.setMargin(new Insets(0, 0, 0, 0));
        VMAll.setOpaque(false);
        VMAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                VMAllActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        viewPanel.add(VMAll, gridBagConstraints3);

        // gridy 1 puts the view row with the label and buttons below the scrolling table in
        // dataPanel.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(viewPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        vmPanel.add(dataPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(10, 5, 10, 5);
        // The titled panel sits at the top left of this panel and stretches horizontally.
        add(vmPanel, gridBagConstraints6);
    }

    private void VMAllActionPerformed(ActionEvent evt) {
        populateVoicemailDetailsTable();
    }

    private void VMActiveOnlyActionPerformed(ActionEvent evt) {
        populateVoicemailDetailsTable();
    }

    // Collects voicemail usage statistics from every in-service platform box.
    private void getData()
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        // A cancel before the first request returns with vmInfo still holding the previous load.
        if (stopUpdate)
            return;

        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        GuiDataBunch request = new GuiDataBunch();
        GuiDataEntry entry = new GuiDataEntry(systemID, "platformBoxOperState", null, new ArrayList<NameVal>());
        request.addGuiDataEntry(entry);
        // First request: the operational state of each platform box, carried as the attribute
        // value of each response entry.
        GuiDataBunch response = fw.retrieveData(request);

        // The cache is replaced only after the box states arrive. A cancel from here on leaves a
        // partial list, and loadPanelData still displays it.
        vmInfo = new Vector<VMStatusInfo>();

        if (stopUpdate)
            return;

        for (GuiDataEntry responseEntry : response.getEntries())
        {
            // Only boxes whose state is exactly IN_SERVICE are queried further.
            boolean isInservice = (responseEntry.getAttributeValue().compareTo("IN_SERVICE") == 0);

            if (!isInservice)
                continue;

            ArrayList<NameVal> responseContext = new ArrayList<NameVal>(responseEntry.getContextCollection());

            NameVal tmp = new NameVal("platformBoxId");
            // The box id is the value of the response entry's context pair named platformBoxId.
            String boxID = responseContext.get(responseContext.indexOf(tmp)).getValue();

            ArrayList<NameVal> context = new ArrayList<NameVal>();
            context.add(new NameVal("memoryStatsBoxId", boxID));
            // The voicemail statistics query is limited to this box through the memoryStatsBoxId
            // context.
            GuiDataEntry query = new GuiDataEntry(systemID, "memoryStatsBoxVoicemailStatsVoicemailID", null, context);
            String[] attributeIds = new String[]{"greetingTime", "messageNumNew", "messageNumTotal", "messageTimeTotal"};
                GuiDataBunch voicemailObjects = EvnoVel_2.getFwImplObj().dbRetrieveDataByRow(query, attributeIds);

            if (stopUpdate)
                return;
            GuiDataEntry[] voicemails = voicemailObjects.getEntries();

            // Each row holds the voicemail id followed by the four requested attributes.
            int index = 0;
            // Each pass takes five consecutive entries, so index advances by five per voicemail.
            while (index < voicemails.length)
            {
                String voicemails_voicemailID = voicemails[index++].getAttributeValue();
                String voicemails_greetingTime = voicemails[index++].getAttributeValue();
                String voicemails_messageNumNew = voicemails[index++].getAttributeValue();
                String voicemails_messageNumTotal = voicemails[index++].getAttributeValue();
                String voicemails_messageTimeTotal = voicemails[index++].getAttributeValue();

                if (stopUpdate)
                    return;

                GuiDataBunch detailRequest = new GuiDataBunch();

                String activationTypeName = null;
                String displayNameName = null;
                String labelName = null;
                ArrayList<NameVal> contextDetailRequest = new ArrayList<NameVal>();

                // The id is split on underscores. The first token picks the family, and the second
                // and third tokens lose their first three characters. For an id of the form
                // LVM_box5_obj9, the box id is 5 and the object id is 9. Ids with fewer than three
                // tokens are skipped, and any tokens after the third are ignored.
                String[] idSeperator = voicemails_voicemailID.split("_");

                if (idSeperator.length < 3)
                    continue;

                String voicemails_voicemailBoxId = idSeperator[1].substring(3, idSeperator[1].length());
                String voicemails_voicemailObj = idSeperator[2].substring(3, idSeperator[2].length());

                // The prefix chooses which attribute names and context names the detail request
                // uses; any prefix other than LVM, RVM or GVM skips the voicemail.
                if (idSeperator[0].compareTo("LVM") == 0)
                {
                    activationTypeName = "localVMActivationType";
                    displayNameName = "localVMDisplayName";
                    labelName = "localVMLabel";
                    contextDetailRequest.add(new NameVal("localVMId", voicemails_voicemailObj));
                    contextDetailRequest.add(new NameVal("localVMBoxId", voicemails_voicemailBoxId));
                }
                else if (idSeperator[0].compareTo("RVM") == 0)
                {
                    activationTypeName = "remoteVMActivationType";
                    displayNameName = "remoteVMDisplayName";
                    labelName = "remoteVMLabel";
                    contextDetailRequest.add(new NameVal("remoteVMId", voicemails_voicemailObj));
                    contextDetailRequest.add(new NameVal("remoteVMBoxId", voicemails_voicemailBoxId));
                }
                else if (idSeperator[0].compareTo("GVM") == 0)
                {
                    activationTypeName = "generalVMActivationType";
                    displayNameName = "generalVMDisplayName";
                    labelName = "generalVMLabel";
                    contextDetailRequest.add(new NameVal("generalVMId", voicemails_voicemailObj));
                    contextDetailRequest.add(new NameVal("generalVMBoxId", voicemails_voicemailBoxId));
                }
                else
                    continue;

                // All three entries share one context list, so they address the same mailbox.
                detailRequest.addGuiDataEntry(new GuiDataEntry(systemID, activationTypeName, null, contextDetailRequest));
                detailRequest.addGuiDataEntry(new GuiDataEntry(systemID, displayNameName, null, contextDetailRequest));
                detailRequest.addGuiDataEntry(new GuiDataEntry(systemID, labelName, null, contextDetailRequest));

                // One detail round trip per voicemail, fetching activation type, display name and
                // label together.
                GuiDataBunch detailResponse = fw.retrieveData(detailRequest);

                // Any exception while reading the three values, such as no matching entry, drops
                // only this voicemail; the loop continues with the next one.
                try
                {
                    GuiDataEntry find = new GuiDataEntry(systemID, displayNameName, null, contextDetailRequest);
                    GuiDataEntry responsefind = detailResponse.findMatchingGuiDataEntry(find);
                    String name = responsefind.getAttributeValue();

                    find = new GuiDataEntry(systemID, activationTypeName, null, contextDetailRequest);
                    responsefind = detailResponse.findMatchingGuiDataEntry(find);
                    // The type is shown as the text of the voicemail type (VM, ANN), and a mailbox
                    // without voicemail as the text of MemoryUsage_Deactivated, which the filter hides.
                    String type = responsefind.getAttributeValue();
                    // When voicemail is enabled, the key is the text after the last underscore of
                    // the raw value, so a value ending in _ANN looks up ANN. A value with no
                    // underscore gives lastIndexOf -1, so the whole value is used as the key.
                    type = new VMActivationValue(type).isVmEnabled() ? properties.getValueFromKey(type.substring(type.lastIndexOf('_') + 1)) : properties.getValueFromKey("MemoryUsage_Deactivated");

                    find = new GuiDataEntry(systemID, labelName, null, contextDetailRequest);
                    responsefind = detailResponse.findMatchingGuiDataEntry(find);
                    String label = responsefind.getAttributeValue();

                    // The display name (the mailbox number) is the info's label, shown in the first
                    // column, and the label (the mailbox's name) is its name, shown in the second.
                    VMStatusInfo newInfo = new VMStatusInfo(name, label, type, voicemails_greetingTime, voicemails_messageNumNew, voicemails_messageNumTotal, voicemails_messageTimeTotal);
                    vmInfo.add(newInfo);
                }
                catch (Exception ex)
                {
                    //failed to find matching gui data entry
                }

            }
        }
    }

    /**
     * Removes row 0 until the model is empty; each removal fires a model event, which queues a
     * resize.
     */
    public void clearTable()
    {
        while (((DefaultTableModel)voicemailDataDetailedTable.getModel()).getRowCount() > 0)
            ((DefaultTableModel)voicemailDataDetailedTable.getModel()).removeRow(0);
    }

    /**
     * Runs the whole fetch synchronously on the calling thread. The buttons are disabled for the
     * duration so a filter click cannot rebuild the table mid-load. They are re-enabled even after
     * a cancel, but an exception from getData leaves them disabled.
     */
    public void loadPanelData()
    {
        VMActiveOnly.setEnabled(false);
        VMAll.setEnabled(false);

        // Reset so that a cancel from an earlier load does not stop this one.
        stopUpdate = false;
        getData();
        populateVoicemailDetailsTable();

        VMActiveOnly.setEnabled(true);
        VMAll.setEnabled(true);
    }

    /**
     * Returns the inner titled panel, not this panel.
     */
    public JPanel getMainPanel()
    {
        return this.vmPanel;
    }

    public JPanel getDataPanel()
    {
        return this.dataPanel;
    }

    /**
     * Only sets the flag. getData notices it at its next check, and loadPanelData still displays
     * whatever was collected.
     */
    public void cancelLoading()
    {
        stopUpdate = true;
    }

    public void setMainPanelHelpPage(String helpPage)
    {
        // The help page key is first resolved through the properties bundle, and the result is
        // stored on the titled panel under HELP_FILE.
        vmPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpPage));
    }
}
