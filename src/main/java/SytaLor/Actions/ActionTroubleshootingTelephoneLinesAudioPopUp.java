/*
 * Shows a dialog with one table row per telephone line, where the user picks an impedance group
 * and a transmit level from per-row combo boxes and saves them with OK. The constructor builds the
 * form, then calls loadPanel on a PhoenixLoadablePanelController; populateContent reads each
 * line's PSTN data through retrieveData and adds a row plus two combos. The lists impCombos,
 * gainCombos and list are appended in step, so index i in each one matches table row i, and the
 * cell renderers and editors look combos up by that row index. applyContentChanges walks list and
 * writes each row's gain and rebuilt impedance string back through setData. setColumnSizes fits
 * column widths to header and cell content once the rows are in.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.CalibrateLinesPopUp;

import Utils.ContextUtils;
import Utils.CountryUtils;

import com.talkswitch.comm.api.TSCountryInformation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ActionTroubleshootingTelephoneLinesAudioPopUp extends BaseDialog implements PhoenixLoadableDataPanel {

    /**
     * Impedance combo for each table row, in row order; the column 3 renderer and editor fetch
     * from it by row index.
     */
    ArrayList<JComboBox> impCombos;
    /**
     * Transmit-level combo for each table row, in row order, served to column 4 in the same way as
     * impCombos.
     */
    ArrayList<JComboBox> gainCombos;
    /**
     * Per-row records holding the line context and raw impedance string; applyContentChanges
     * iterates these to write values back.
     */
    ArrayList<ImpObj> list;
    /**
     * Loader for this panel; loadPanel is called at construction and again after calibration so
     * the table is refilled.
     */
    PhoenixLoadablePanelController control;
    // Variables declaration - do not modify
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel dataPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTable levelsTable;
    private JPanel mainPanel;
    private JButton okButton;
    private JButton txLevelsCalibrateButton;
    private JPanel txLevelsPanel;
    private JButton useDefaultsButton;
    // End of variables declaration

    /**
     * Creates new form ActionTroubleshootingTelephoneLinesAudioPopUp
     */
    public ActionTroubleshootingTelephoneLinesAudioPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Has to run after initComponents, because it reads the header values that the table model
        // set up.
        makeInternational();
        centreDialogPosition();
        // Calibration is offered only when isComm returns true for the current system.
        txLevelsCalibrateButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID()));

        jScrollPane1.getViewport().setOpaque(false);

        // The lists must exist before loadPanel runs, because populateContent appends to them.
        impCombos = new ArrayList<JComboBox>();
        gainCombos = new ArrayList<JComboBox>();
        list = new ArrayList<ImpObj>();

        // The help key is stored on dataPanel as the "HELP_FILE" client property.
        dataPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_Audio"));
        control = new PhoenixLoadablePanelController(this);
        control.loadPanel();


        int columnCount = levelsTable.getColumnCount();
        HeaderRenderer renderer = new HeaderRenderer();
        // Every header uses the shared HeaderRenderer; the same renderer also draws the unit and
        // line cells, while columns 3 and 4 get combo renderers in populateContent.
        for (int i = 0; i < columnCount; i++) {
            levelsTable.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
        levelsTable.getColumnModel().getColumn(0).setCellRenderer(renderer);
        levelsTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
        // The overrides do nothing, so clicks never create a row selection and the table keeps
        // only its combo display.
        levelsTable.setSelectionModel(new DefaultListSelectionModel() {
            @Override
            public void setSelectionInterval(int index0, int index1) {
            }

            @Override
            public void addSelectionInterval(int index0, int index1) {
            }

            @Override
            public void insertIndexInterval(int index, int length, boolean before) {
            }
        });
        cancelButton.requestFocus();
    }

    /**
     * Column identifiers in the model are resource keys such as UNIT and LINE; each header is
     * replaced with its translated text. A second run would look up the translated text as a key.
     */
    private void makeInternational() {

        TableColumnModel tcm = levelsTable.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            String currIdentifier = (String) tcm.getColumn(i).getHeaderValue();

            tcm.getColumn(i).setHeaderValue(properties.getValueFromKey(currIdentifier));
        }
    }

    private String[] getValuesImp() {
        // The country code parse falls back to country 1 on any exception, including a null or
        // non-numeric code.
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
        int countryCode;

        try {
            countryCode = Integer.parseInt(CountryUtils.getCountryCode(systemID));
        } catch (Exception e) {
            countryCode = 1;
        }

        TSCountryInformation countryInfo = EvnoVel_2.getCountrySpecificInfo(countryCode);

        // The coefficient table is a comma-separated list of resource keys, each translated into
        // one combo item; it must hold at most four keys, and fewer leave null entries at the end.
        String[] rv = new String[4];
        int index = 0;
        String[] temp = countryInfo.getCountryCoeffTable().split(",");

        for (String element : temp) {
            rv[index++] = properties.getValueFromKey(element);
        }

        return rv;
    }

    /**
     * Returns the three levels in the order LOUDER, DEF, QUIETER; ImpObj.getSelectedGain maps a
     * selected index back to a key by that same order, and index 1 is the default used by
     * useDefaults.
     */
    private String[] getValuesGain() {

        String[] rv = new String[3];

        rv[0] = properties.getValueFromKey("LOUDER");
        rv[1] = properties.getValueFromKey("DEF");
        rv[2] = properties.getValueFromKey("QUIETER");

        return rv;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txLevelsPanel = new JPanel();
        mainPanel = new JPanel();
        dataPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txLevelsCalibrateButton = new JButton();
        jScrollPane1 = new JScrollPane();
        levelsTable = new JTable();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        useDefaultsButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The form reads its text straight from this bundle, while makeInternational and the combo
        // values go through properties.
        final ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        setTitle(bundle.getString("TRBL_TLA_DialogTitle")); // NOI18N
        setResizable(false);

        txLevelsPanel.setOpaque(false);
        txLevelsPanel.setLayout(new GridBagLayout());

        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new Dimension(500, 300));
        mainPanel.setLayout(new GridBagLayout());

        dataPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TRBL_TLA_CALIBRATION"))); // NOI18N
        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("TRBL_TLA_Label1")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel1, gridBagConstraints);

        jLabel2.setText(bundle.getString("TRBL_TLA_Label2")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jLabel2, gridBagConstraints1);

        txLevelsCalibrateButton.setText(bundle.getString("TRBL_TLA_Button1")); // NOI18N
        txLevelsCalibrateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txLevelsCalibrateButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(txLevelsCalibrateButton, gridBagConstraints2);

        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(800, 200));

        // The column names are resource keys that makeInternational later replaces with translated
        // headers.
        levelsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "UNIT", "LINE", "PHONE_NUMBER", "IMPEDANCE", "TRANSMIT_LEVELS"
            }
        ) {
            // Only the impedance and transmit-level columns are editable, so only those cells ever
            // reach MyComboBoxEditor.
            boolean[] canEdit = new boolean [] {
                false, false, false, true, true
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        levelsTable.setRowHeight(20);
        jScrollPane1.setViewportView(levelsTable);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(jScrollPane1, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        txLevelsPanel.add(mainPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(txLevelsPanel, gridBagConstraints6);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(bundle.getString("Button_OK")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButton_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints7);

        cancelButton.setText(bundle.getString("Button_Cancel")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButton_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.EAST;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints8);

        useDefaultsButton.setText(bundle.getString("Button_UserDefaults")); // NOI18N
        useDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useDefaultsButton_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(useDefaultsButton, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints10);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButton_ActionPerformed
        // Closes the dialog without writing; the combo selections are discarded.
        dispose();
    }//GEN-LAST:event_cancelButton_ActionPerformed

    private void okButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButton_ActionPerformed
        // Writes every row, then closes the dialog.
        applyContentChanges();
        dispose();
    }//GEN-LAST:event_okButton_ActionPerformed

    private void txLevelsCalibrateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txLevelsCalibrateButtonActionPerformed
        // The table is reloaded once the calibration popup returns, so it shows the current stored
        // values.
        new CalibrateLinesPopUp(EvnoVel_2.getFwImplObj().getSystemID(), null, new ArrayList<>()).setVisible(true);
        control.loadPanel();
    }//GEN-LAST:event_txLevelsCalibrateButtonActionPerformed

    private void useDefaultsButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useDefaultsButton_ActionPerformed
        // The button stays disabled while the defaults are applied and is enabled again at the
        // end.
        useDefaultsButton.setEnabled(false);
        GuiDataBunch d = new GuiDataBunch();
        // The country code is read from the framework as the "countryInfoCountryCode" attribute; a
        // value that fails to parse falls back to country 1.
        d.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null));
        GuiDataBunch d4 = EvnoVel_2.getFwImplObj().retrieveData(d);
        GuiDataEntry g = d4.findMatchingGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null));
        String countryCode = g.getAttributeValue();

        TSCountryInformation countryInfo;

        try {
            countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryCode));
        } catch (Exception e) {
            countryInfo = EvnoVel_2.getCountrySpecificInfo(1);
        }

        int index = 0;

        for (JComboBox element : gainCombos) {
            // Index 1 is DEF in the order built by getValuesGain.
            element.setSelectedIndex(1);  // Default to DEF 
        }

        index = 0;
        for (JComboBox element : impCombos) {
            // The country's CO impedance value is used directly as the zero-based combo index.
            element.setSelectedIndex(countryInfo.getCountryCOImpedence());  // Default for country 
        }

        // Hiding and then showing the table forces a repaint, so the renderers show the new
        // selections. Nothing is stored until OK.
        levelsTable.setVisible(false);
        levelsTable.setVisible(true);

        useDefaultsButton.setEnabled(true);
    }//GEN-LAST:event_useDefaultsButton_ActionPerformed

    private void populateContent() {
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
        GuiDataBunch d = new GuiDataBunch();
        // One PSTNBoxIsConnected entry comes back per line, each carrying its own context.
        d.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxIsConnected", null, null));
        GuiDataBunch d2 = EvnoVel_2.getFwImplObj().retrieveData(d);

        for (GuiDataEntry element1 : d2.getEntries()) {
            // Lines not marked "1" are skipped unless isFile is true for the system, in which case
            // every returned line is listed.
            if (!element1.getAttributeValue().equals("1") && !EvnoVel_2.getFwImplObj().isFile(EvnoVel_2.getFwImplObj().getSystemID())) {
                continue;
            }

            // A copy of the context gets PSTNBoxDistId=1 added for the reads; the original
            // context, without that pair, is kept in ImpObj and used for writing.
            ArrayList<NameVal> c = new ArrayList<NameVal>(element1.getContextCollection());
            c.add(new NameVal("PSTNBoxDistId", "1"));

            // Box and line numbers come from the PSTNBoxId and PSTNId context values and fill
            // columns 0 and 1.
            HashMap<String, String> h2 = ContextUtils.getContextHash(element1.getContextCollection());

            String boxNumber = h2.get("PSTNBoxId");
            String lineNumber = h2.get("PSTNId");

            GuiDataBunch d3 = new GuiDataBunch();
            GuiDataEntry g2;
            GuiDataEntry g3;
            GuiDataEntry g6;

            String gainVal = null;
            String impVal = null;
            String rawImp = null;
            String phoneNumberVal = null;

            // All three attributes are requested in one retrieveData call and matched back one by
            // one; a missing match leaves that value null.
            d3.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxCalibrateGain", null, c));
            d3.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxCalibrateImpedance", null, c));
            d3.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxDistNumber", null, c));

            GuiDataBunch d4 = EvnoVel_2.getFwImplObj().retrieveData(d3);

            g2 = d4.findMatchingGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxCalibrateGain", null, c));

            if (g2 != null) {
                gainVal = g2.getAttributeValue();
            }

            g3 = d4.findMatchingGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxCalibrateImpedance", null, c));

            if (g3 != null) {
                rawImp = g3.getAttributeValue();
                // Drops the first five characters of the part before the first "_". For example,
                // "GROUP3_COEFF7" gives "GROUP3", which becomes "3". The first part must have at
                // least five characters.
                impVal = rawImp.split("_")[0].substring(5, rawImp.split("_")[0].length());
            }

            g6 = d4.findMatchingGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxDistNumber", null, c));

            if (g6 != null) {
                phoneNumberVal = g6.getAttributeValue();
            }

            // A row is added only when both gain and impedance were found, which keeps the table
            // rows, the combo lists and list aligned.
            if (impVal != null && gainVal != null) {
                JComboBox impCombo = new JComboBox(this.getValuesImp());
                impCombos.add(impCombo);
                impCombo.setFocusable(false);
                try {
                    // The stored group number is 1-based, so "3" selects index 2.
                    impCombo.setSelectedIndex(Integer.parseInt(impVal) - 1);

                } catch (Exception e) {
                    // A value that is not a number has the length of "INDEX" (five characters)
                    // stripped before parsing, so "INDEX2" selects index 1; if this parse also
                    // fails, the exception propagates.
                    impCombo.setSelectedIndex(Integer.parseInt(impVal.substring(new String("INDEX").length(), impVal.length())) - 1);


                }
                JComboBox gainCombo = new JComboBox(this.getValuesGain());
                gainCombo.setFocusable(false);
                gainCombos.add(gainCombo);
                // The stored key is translated to match a combo item; text that matches no item
                // leaves the combo on its first item.
                gainCombo.setSelectedItem(properties.getValueFromKey(gainVal));

                // Stores the original context, the one without PSTNBoxDistId.
                list.add(new ImpObj(element1.getContextCollection(), impCombo, gainCombo, rawImp));

                ((DefaultTableModel) levelsTable.getModel()).addRow(new Object[]{boxNumber, lineNumber, phoneNumberVal, impCombo, gainCombo});
            }
        }

        TableColumn column3 = levelsTable.getColumnModel().getColumn(3);

        // New editors and renderers are created on every load, because clearTable replaces the
        // lists and older instances would still point at the discarded ones.
        column3.setCellEditor(new MyComboBoxEditor(impCombos));
        column3.setCellRenderer(new MyComboBoxRenderer(impCombos));

        TableColumn column4 = levelsTable.getColumnModel().getColumn(4);

        column4.setCellEditor(new MyComboBoxEditor(gainCombos));
        column4.setCellRenderer(new MyComboBoxRenderer(gainCombos));

        // In setColumnSizes, the columns listed here get only a minimum and a preferred width,
        // with no maximum, so they can widen; columns 0 and 1 are clamped.
        int fixedColumns[] = {2, 3, 4};

        setColumnSizes(levelsTable, fixedColumns, 0);
    }

    private void applyContentChanges() {
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        // Each row is written in its own setData call, whether or not its values changed.
        for (ImpObj element : list) {
            GuiDataBunch d = new GuiDataBunch();
            d.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxCalibrateGain", element.getSelectedGain(), element.getContext()));
            // The impedance is rebuilt as a GROUP/COEFF string from the selected index and the
            // stored coefficient part.
            d.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxCalibrateImpedance", element.getSelectedImpIndex(), element.getContext()));
            EvnoVel_2.getFwImplObj().setData(d);
        }
        dispose();
    }

    public void loadPanelData() {
        // Fills the table from current data into the lists prepared by the constructor or
        // clearTable.
        populateContent();
    }

    public void cancelLoading() {
    }

    public void clearTable() {
        // Fresh lists are created instead of clearing the old ones; existing editors keep pointing
        // at the old lists until populateContent installs new ones.
        gainCombos = new ArrayList<JComboBox>();
        impCombos = new ArrayList<JComboBox>();
        list = new ArrayList<ImpObj>();

        // Removes the top row until the model is empty.
        while (((DefaultTableModel) levelsTable.getModel()).getRowCount() > 0) {
            ((DefaultTableModel) levelsTable.getModel()).removeRow(0);
        }
    }

    public Container getMainPanel() {
        return mainPanel;
    }

    public JPanel getDataPanel() {
        return dataPanel;
    }

    /**
     * Ties a row's line context to its two combos and reads their selections only when asked, so
     * edits made in the table are picked up at save time.
     */
    private class ImpObj {

        private Collection<NameVal> context;
        private JComboBox imp;
        private JComboBox gain;
        private String rawImp;

        public ImpObj(Collection<NameVal> context, JComboBox imp, JComboBox gain, String rawImp) {
            this.context = context;
            this.imp = imp;
            this.gain = gain;
            this.rawImp = rawImp;
        }

        public Collection<NameVal> getContext() {
            return context;
        }

        public String getSelectedImpIndex() {
            // The group comes from the selected index and the coefficient from the stored value.
            // For example, index 2 with rawImp "GROUP1_COEFF7" takes "COEFF7", drops five
            // characters to get "7", and returns "GROUP3_COEFF7".
            return new String("GROUP" + (imp.getSelectedIndex() + 1) + "_COEFF" + rawImp.split("_")[1].substring(5, rawImp.split("_")[1].length()));
        }

        public String getSelectedGain() {
            // The order matches getValuesGain, so a selected index maps back to the untranslated
            // key; index 1 gives "DEF".
            String[] gainVal = {"LOUDER", "DEF", "QUIETER"};

            return new String(gainVal[gain.getSelectedIndex()]);
        }

        public String getRawImp() {
            return rawImp;
        }

        public String toString() {
            return "IMP: " + getSelectedImpIndex() + " GAIN: " + getSelectedGain();
        }
    }

    /**
     * Cell editor that edits a table cell with the combo box belonging to its row, so that the combo box value is
     * stored in the table cell.
     */
    private class MyComboBoxEditor extends AbstractCellEditor implements TableCellEditor {

        ArrayList<JComboBox> combos;
        JComboBox currentBox;

        public MyComboBoxEditor(ArrayList<JComboBox> combos) {
            this.combos = combos;
        }

        // This method is called each time a cell in a column using this editor is to be edited
        public Component getTableCellEditorComponent(
                JTable table,
                Object value,
                boolean isSelected,
                int rowIndex,
                int vColIndex) {

            // The row index picks that row's own combo. The cell value starts as the combo object
            // put there by populateContent, and after an edit it holds the selected text.
            currentBox = combos.get(rowIndex);
            currentBox.setSelectedItem(value);

            return currentBox;
        }

        // This method is called when editing is completed, it must return the new value to be stored in the table cell
        public Object getCellEditorValue() {
            // Depends on currentBox, which the last getTableCellEditorComponent call set; the
            // selected text becomes the new cell value.
            return currentBox.getSelectedItem();
        }
    }

    private class MyComboBoxRenderer implements TableCellRenderer {

        ArrayList<JComboBox> combos;

        public MyComboBoxRenderer(ArrayList<JComboBox> combos) {
            this.combos = combos;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

            // Always draws the row's own combo, so the display follows its selection whatever the
            // cell holds; the colours are copied from the table.
            JComboBox tempCombo = combos.get(row);

            tempCombo.setForeground(table.getForeground());
            tempCombo.setBackground(table.getBackground());

            return tempCombo;
        }
    }

    /**
     * Sizes each column from its header and widest cell, working from the last column to the
     * first; sizeMode 1 sets the preferred width to the maximum, and any other value spreads it
     * between the minimum and the maximum.
     */
    public static void setColumnSizes(JTable table, int fixedColumns[], int sizeMode) {
        JTableHeader header = table.getTableHeader();
        TableCellRenderer defaultHeaderRenderer = null;

        if (header != null) {
            defaultHeaderRenderer = header.getDefaultRenderer();
        }

        TableColumnModel columns = table.getColumnModel();
        TableModel data = table.getModel();

        int margin = columns.getColumnMargin();
        int extra = 5;
        int rowCount = data.getRowCount();

        for (int index = columns.getColumnCount() - 1; index >= 0; index--) {
            TableColumn aColumn = columns.getColumn(index);
            int columnIndex = aColumn.getModelIndex();
            int hw = -1; // Header Width
            int cw = -1;  // Column Width

            // A column without its own header renderer uses the header's default; with neither, hw
            // stays -1.
            TableCellRenderer headerRenderer = aColumn.getHeaderRenderer();

            if (headerRenderer == null) {
                headerRenderer = defaultHeaderRenderer;
            }

            if (headerRenderer != null) {
                Component c = headerRenderer.getTableCellRendererComponent(table, aColumn.getHeaderValue(), false, false, -1, index);

                hw = c.getPreferredSize().width;
            }

            for (int r = rowCount - 1; r >= 0; r--) {
                TableCellRenderer renderer = table.getCellRenderer(r, index);
                // The renderer is looked up by view column, while the value is read by model
                // column index.
                Component c = renderer.getTableCellRendererComponent(table, data.getValueAt(r, columnIndex), false, false, r, index);

                cw = Math.max(cw, c.getPreferredSize().width);
            }

            boolean fixed = true;

            // A column is treated as fixed unless its view index appears in fixedColumns.
            for (int fixedColumn : fixedColumns) {
                if (index == fixedColumn) {
                    fixed = false;
                    break;
                }
            }

            int space = Math.max(hw, cw);

            // When there is no header and no rows, both widths become 4, so with a margin of 1 the
            // result is min 5 and max 10.
            if (space == -1) {
                space = 4;
                cw = 4;
            }

            space += extra;

            // With a header but no rows, cw takes the padded header width; for example, header 60
            // and margin 1 give min and max both 66.
            if (cw == -1) {
                cw = space;
            }

            int min = cw + margin;
            int max = space + margin;

            if (fixed) {
                // Fixed columns are clamped between the widest cell and the widest of header or
                // cell, each plus the margin.
                aColumn.setMinWidth(min);
                aColumn.setMaxWidth(max);

                if (sizeMode == 1) {
                    aColumn.setPreferredWidth(max);
                } else {
                    // Example: header 100 and cells 20 with margin 1 give min 21 and max 106. The
                    // difference is 85, which is over 30, so the preferred width becomes 84 (21
                    // plus 63). A difference of 30 or less uses max.
                    int lowerlimit = max - min;

                    if (lowerlimit <= 30) {
                        aColumn.setPreferredWidth(max);
                    } else if (lowerlimit > 30) {
                        aColumn.setPreferredWidth(min + (int) (lowerlimit * 0.75d));
                    }
                }
            } else {
                // Columns listed in fixedColumns get no maximum, so they can grow past their
                // content width.
                aColumn.setMinWidth(min);
                aColumn.setPreferredWidth(max);
            }
        }
    }
}
