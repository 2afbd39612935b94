/*
 * Reads three auto-update attributes for resId through the EvnoVel_2 framework object, shows them
 * in a checkbox and two text fields, and writes all three back only when OK is pressed. The
 * constructor needs a fixed order: initComponents creates every widget, getData fills them and
 * then syncs their enabled states, and only then is main's border rebuilt around the checkbox. The
 * checkbox gates the TFTP and syslog widgets. Keystrokes in the TFTP field also decide whether the
 * check button is enabled. Cancel and the window close button both dispose the dialog without
 * writing anything.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class implements a popup dialog for the settings of the automatic firmware
 * updates: enabling, the TFTP server location and the syslog server location.
 */
public class ActionFirmwareUpdatesPopUp extends BaseDialog {

   /**
    * Identifier passed as the first argument of every GuiDataEntry, both in the request and in the
    * probes that look up the response, so reads and writes always target the same resource.
    */
   Integer resId;

   
   /**
    * The parent frame comes from the framework object, and this is the only place resId is
    * assigned.
    */
   public ActionFirmwareUpdatesPopUp(Integer resId) {
      super(EvnoVel_2.getFwImplObj().getApplicationFrame());
      this.resId = resId;

      // initComponents must run before getData, because getData writes straight into fields that
      // would still be null otherwise.
      initComponents();
      getData();
      // Replaces main's empty-title border with a ComponentTitledBorder given the checkbox, main
      // and that current border, so main must already exist and hold its initial border here.
      main.setBorder(new ComponentTitledBorder(enabled, main, main.getBorder()));
      // Packs again after the border change, because the pack at the end of initComponents
      // measured the old border.
      pack();
      centreDialogPosition();

      // Set HelpText
      main.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Tools_AutoFirmwareUpdate"));
      cancelBut.requestFocus();
   }
   
   /**
    * Widgets are all created in initComponents; the TFTP and syslog labels and fields and
    * check4Updates start disabled and later follow the checkbox.
    */
   private JTextField syslogField;
   private JLabel syslogInfo;
   private JLabel syslogLabel;
   private JPanel syslogPanel;
   private JLabel tftpLabel;
   private JTextField tftpField;
   private JButton    check4Updates;
   private JLabel     tftpInfo;
   private JPanel     tftpPanel;
   private JPanel     kiwiPanel;
   private JLabel     kiwiInfo;
   private JHyperlink jHyperlink1;
   private JPanel     bottomPanel;
   private JButton    cancelBut;
   private JPanel     main;
   private JButton    okBut;
   private JCheckBox enabled;
   
   /**
    * This method is called from within the constructor to
    * initialise the form.
    */
   private void initComponents() {

      enabled = new JCheckBox();
      main = new JPanel();
      tftpInfo = new JLabel();
      tftpPanel = new JPanel();
      tftpLabel = new JLabel();
      tftpField = new JTextField();
      check4Updates = new JButton();
      syslogInfo = new JLabel();
      kiwiPanel = new JPanel();
      kiwiInfo = new JLabel();
      jHyperlink1 = new JHyperlink();
      syslogPanel = new JPanel();
      syslogField = new JTextField();
      syslogLabel = new JLabel();
      bottomPanel = new JPanel();
      okBut = new JButton();
      cancelBut = new JButton();
      
      GridBagConstraints gridBagConstraints;
      // Every visible text comes from this bundle; getString throws MissingResourceException for
      // an absent key, which would abort construction of the dialog.
      ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

      enabled.setText(bundle.getString("AUTO_UPDATE_ENABLED"));
      // No border, margin or background, since the constructor later draws this checkbox inside
      // main's border rather than as a normal row.
      enabled.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      enabled.setMargin(new Insets(0,0,0,0));
      enabled.setOpaque(false);
      enabled.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            enabledActionPerformed(evt);
         }
      });
      
      // Closing the window only disposes it, so it behaves like Cancel and setData is never
      // called.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(bundle.getString("AUTOMATIC_FW_UPDATES")); // NOI18N
      setName("autofirmwareupdatePopUP"); // NOI18N
      setResizable(false);

      main.setBorder(BorderFactory.createTitledBorder(""));
      main.setOpaque(false);
      // main's single column holds five rows: 0 TFTP text, 1 TFTP panel, 2 syslog text, 3 link
      // panel, 4 syslog panel.
      main.setLayout(new GridBagLayout());

      tftpInfo.setText(bundle.getString("AUTO_UPDATE_TEXT"));
      // A fixed 450 by 50 preferred size sets the width that pack gives the text rows instead of
      // the length of the localized string.
      tftpInfo.setPreferredSize(new Dimension(450, 50));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      main.add(tftpInfo, gridBagConstraints);

      tftpPanel.setOpaque(false);
      tftpPanel.setLayout(new GridBagLayout());

      tftpLabel.setText(bundle.getString("AUTO_UPDATE_TFTP_SERVER_LOCATION"));
      tftpLabel.setEnabled(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.ipadx = 5;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      tftpPanel.add(tftpLabel, gridBagConstraints);

      tftpField.setEnabled(false);
      // Swing notifies key listeners before the field inserts the character, so the handler
      // rebuilds the future text itself rather than reading it afterwards.
      tftpField.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyTyped(java.awt.event.KeyEvent evt) {
            tftpFieldKeyTyped(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      tftpPanel.add(tftpField, gridBagConstraints);

      check4Updates.setText(bundle.getString("AUTO_UPDATE_CHECK_NOW"));
      check4Updates.setEnabled(false);
      check4Updates.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            check4UpdatesActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      // Column 1, row 1 puts the button under the text field, anchored to the right edge.
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      tftpPanel.add(check4Updates, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      main.add(tftpPanel, gridBagConstraints);

      syslogInfo.setText(bundle.getString("AUTO_UPDATE_SYSLOG_TEXT"));
      syslogInfo.setPreferredSize(new Dimension(450, 50));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      main.add(syslogInfo, gridBagConstraints);

      kiwiPanel.setOpaque(false);
      kiwiPanel.setLayout(new GridBagLayout());

      kiwiInfo.setText(bundle.getString("AUTO_UPDATE_KIWI_TEXT"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      kiwiPanel.add(kiwiInfo, gridBagConstraints);

      jHyperlink1.setText(bundle.getString("URL_SysLog"));
      // Display text and link target both come from the same bundle key.
      jHyperlink1.setUrl(bundle.getString("URL_SysLog"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 5, 5);
      kiwiPanel.add(jHyperlink1, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      main.add(kiwiPanel, gridBagConstraints);

      syslogPanel.setOpaque(false);
      syslogPanel.setLayout(new GridBagLayout());

      // The syslog field has no key listener, so its content never affects check4Updates.
      syslogField.setEnabled(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      syslogPanel.add(syslogField, gridBagConstraints);

      syslogLabel.setText(bundle.getString("SYSLOG_SERVER_LOCATION"));
      syslogLabel.setEnabled(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.ipadx = 5;
      syslogPanel.add(syslogLabel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      main.add(syslogPanel, gridBagConstraints);

      // gridx and gridy stay at their RELATIVE defaults here, while bottomPanel below asks for row
      // 1 explicitly.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(main, gridBagConstraints);

      bottomPanel.setName(""); // NOI18N
      bottomPanel.setOpaque(false);
      bottomPanel.setLayout(new GridBagLayout());

      okBut.setText(bundle.getString("Button_OK"));
      okBut.setOpaque(false);
      okBut.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            okButActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // weightx 1.0 with a NORTHEAST anchor gives OK the spare width and pushes both buttons to
      // the right.
      gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      bottomPanel.add(okBut, gridBagConstraints);

      cancelBut.setText(bundle.getString("Button_Cancel"));
      cancelBut.setOpaque(false);
      cancelBut.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            cancelButActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      bottomPanel.add(cancelBut, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(bottomPanel, gridBagConstraints);
      pack();
   }

   private void tftpFieldKeyTyped(KeyEvent evt) {
      int length  = tftpField.getText().length();
      String uri = null;
      // The typed character is compared with the delete and backspace key codes, which match their
      // character values.
      if (evt.getKeyChar() != KeyEvent.VK_DELETE && evt.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
         length ++;
         uri = tftpField.getText()+evt.getKeyChar();
      } else {
         uri = tftpField.getText();
      }
      URI u = null;
      // A string that fails to parse, such as one containing a space, leaves u null and so
      // disables the button; the empty string parses, which is why length is checked as well.
      try {
         u = new URI(uri);
      } catch (Exception e) {
      }
      // All three conditions must hold: box checked, non-empty predicted text and a parsable URI.
      check4Updates.setEnabled(enabled.isSelected() && length > 0 && u != null);
   }

   private void check4UpdatesActionPerformed(java.awt.event.ActionEvent evt) {
   }

   /**
    * Discards any edits, since nothing has been written yet.
    */
   private void cancelButActionPerformed(java.awt.event.ActionEvent evt) { 
      dispose();
   } 

   /**
    * Writes before disposing, so the values are read while the widgets still exist.
    */
   private void okButActionPerformed(java.awt.event.ActionEvent evt) {
      setData();
      dispose();
   }

   /**
    * Also called from getData with a null event, which is never read. Unlike the key handler, the
    * check button here needs only a checked box and non-empty TFTP text, with no URI test.
    */
   private void enabledActionPerformed(java.awt.event.ActionEvent evt) {
      tftpLabel.setEnabled(enabled.isSelected());
      tftpField.setEnabled(enabled.isSelected());
      syslogLabel.setEnabled(enabled.isSelected());
      syslogField.setEnabled(enabled.isSelected());
      check4Updates.setEnabled(enabled.isSelected() && tftpField.getText().length() > 0);
   }

   /**
    * The enable flag is sent as "1" or "0" and both server fields as raw text; one empty list is
    * shared as the last argument of all three entries.
    */
   private void setData() {
      ArrayList value = new ArrayList();
      GuiDataBunch dataBunch = new GuiDataBunch();
      dataBunch.addGuiDataEntry(
            new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareEnable", enabled.isSelected()?"1":"0", value));
      dataBunch.addGuiDataEntry(
            new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareTftpServer", tftpField.getText(), value));
      dataBunch.addGuiDataEntry(
            new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareSyslogServer", syslogField.getText(), value));
      // The response bunch from setData is not inspected, so the dialog closes whatever the
      // outcome.
      EvnoVel_2.getFwImplObj().setData(dataBunch);
   }

   /**
    * Sends one request with null values for the three attribute names, then finds each answer with
    * a probe entry carrying the same resId and name.
    */
   private void getData() {
      ArrayList value = new ArrayList();
      GuiDataBunch resultBag = new GuiDataBunch();
      resultBag.addGuiDataEntry(new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareEnable", null, value));
      resultBag.addGuiDataEntry(new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareTftpServer", null, value));
      resultBag.addGuiDataEntry(new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareSyslogServer", null, value));
      GuiDataBunch result = EvnoVel_2.getFwImplObj().retrieveData(resultBag);
      String autoUpdateEnable = result.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareEnable", null, value)).getAttributeValue();
      String tftpServer = result.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareTftpServer", null, value)).getAttributeValue();
      String syslogServer = result.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemAutoUpdatesFirmwareSyslogServer", null, value)).getAttributeValue();
      // A null value leaves the widget at its default: unchecked or empty. Only the exact string
      // "1" checks the box; any other value, such as "0" or "true", unchecks it.
      if (autoUpdateEnable != null) {
         enabled.setSelected(autoUpdateEnable.compareTo("1") == 0);
      }
      if (tftpServer != null) {
         tftpField.setText(tftpServer);
      }
      if (syslogServer != null) {
         syslogField.setText(syslogServer);
      }
      // Syncs the dependent widgets with the loaded checkbox state, because setSelected does not
      // fire the checkbox's action listener.
      enabledActionPerformed(null);
   }
}
