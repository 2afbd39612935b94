/*
 * Builds a Swing settings panel for two choices: what a caller hears while on hold (including a
 * playback volume), and what a caller hears during a transfer. Each group of radio buttons is
 * mirrored by a combo box that holds raw setting keys. These combo boxes are not placed in any
 * container here, and they are the widgets registered with controllers. A radio click moves the
 * matching combo box to its key, and a combo box selection change selects the matching radio, so
 * either side can drive the other. The constructor must create the widgets before it translates
 * the entries, registers the widgets or attaches help keys, because each of those steps
 * dereferences the fields.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLoadMusicOnHoldFile;

import java.awt.event.ItemEvent;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * This class shows the OnHold settings/Transfer settings.
 */
public class HoldTransferMainPanel extends BaseUIPanel
{
    /**
     * Order matters here: initComponents fills every widget field, and makeInternational,
     * fillRegistrationTable and the help-key lines below would all hit null fields if they ran
     * first.
     */
    public HoldTransferMainPanel()
    {
        initComponents();
        makeInternational();
        fillRegistrationTable();

        // Each titled sub-panel carries its own help key under the "HELP_FILE" client property,
        // resolved through the inherited properties lookup, so help can differ between the on-hold
        // and transfer sections.
        onHoldSettingPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_OnHoldRingBack_OnHold"));
        transferSettingPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_OnHoldRingBack_Xfer"));

        // Enable the load button only if the current system is a comm system
        loadButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID()));
    }

    /**
     * Make sure combo box entries are I18N strings.  If the string isn't in
     * the mapping table, assume that it's already I18N.
     */
    private void makeInternational()
    {
        // Only playbackCombo is translated. The two setting combo boxes keep their raw keys
        // because the handlers below compare their selected items with literal strings such as
        // "ONHOLD_BEEP", and translated text would never match.
        JComboBox []comboArray = {playbackCombo};

        for (JComboBox cur : comboArray)
        {
            // The count is read once, before the loop, because every pass removes one item and
            // appends one, so the size stays fixed. With the five volume keys, count is 5, and
            // after five rotations the list is back in its original order with each entry
            // replaced.
            int count = cur.getItemCount();
            for (int ii = 0; ii < count; ii++)
            {
                // Index 0 is read on every pass because the previous pass moved the item it just
                // handled to the end.
                String str = (String)cur.getItemAt(0);
                String i18nStr = properties.getValueFromKey(str);
                // Rotate every entry to the end so that each one is visited once
                cur.removeItemAt(0);
                // A key missing from the mapping yields null, and the entry is then kept
                // unchanged, treated as already translated.
                cur.addItem(i18nStr != null ? i18nStr : str);
            }
        }

        // The translated strings can differ in width from the keys, so the layout is asked to
        // recompute.
        revalidate();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Creates all widgets, wires their listeners and lays out two titled sub-panels stacked in
        // contentPanel. One grid constraints object is created fresh for each added component, so
        // no setting leaks from one placement into the next.
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        onHoldComboBox = new javax.swing.JComboBox();
        transferSettingComboBox = new javax.swing.JComboBox();
        contentPanel = new javax.swing.JPanel();
        onHoldSettingPanel = new javax.swing.JPanel();
        beepRadioB = new javax.swing.JRadioButton();
        musicJackRadioB = new javax.swing.JRadioButton();
        tsMusicRadioB = new javax.swing.JRadioButton();
        loadButton = new javax.swing.JButton();
        playbackPanel = new javax.swing.JPanel();
        playbackLabel = new javax.swing.JLabel();
        playbackCombo = new javax.swing.JComboBox();
        transferSettingPanel = new javax.swing.JPanel();
        transferLabel = new javax.swing.JLabel();
        doubleBeepRadioB = new javax.swing.JRadioButton();
        ringBackRadioB = new javax.swing.JRadioButton();

        // The first key, ONHOLD_BEEP, becomes the model's initial selection, which matches
        // beepRadioB being the radio preselected below, so both sides start out in agreement.
        onHoldComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
                {
                        "ONHOLD_BEEP", "ONHOLD_SRC", "ONHOLD_FILE",
                }));
        // Item listeners fire for both the deselected old item and the selected new one. The
        // handler filters out everything except SELECTED.
        onHoldComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                onHoldComboBox_itemStateChanged(evt);
            }
        });

        // ONHOLD_MUSIC comes first and so starts selected, which matches doubleBeepRadioB being
        // preselected below.
        transferSettingComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
                {
                        "ONHOLD_MUSIC", "ONHOLD_RINGBACK",
                }));
        transferSettingComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                transferSettingComboBox_itemStateChanged(evt);
            }
        });

        setMinimumSize(new java.awt.Dimension(200, 100));
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        // All visible texts come from this bundle. A key that is missing from it makes getString
        // throw MissingResourceException while the panel is being built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        onHoldSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("HOLD_SettingsTitle")));
        onHoldSettingPanel.setName("OnHoldSettings"); // NOI18N
        onHoldSettingPanel.setOpaque(false);
        onHoldSettingPanel.setLayout(new java.awt.GridBagLayout());

        // Adding the three on-hold radios to buttonGroup1 makes them mutually exclusive. Selecting
        // one deselects the previous one, and both fire change events.
        buttonGroup1.add(beepRadioB);
        beepRadioB.setSelected(true);
        beepRadioB.setText(bundle.getString("HOLD_DblBeep"));
        beepRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        beepRadioB.setOpaque(false);
        beepRadioB.setRequestFocusEnabled(false);
        // A ChangeListener on a button also fires for arm, press and rollover changes, not only
        // for selection. The handler therefore checks isSelected and the current combo value
        // before acting.
        beepRadioB.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                onHoldSetting_stateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        onHoldSettingPanel.add(beepRadioB, gridBagConstraints);

        buttonGroup1.add(musicJackRadioB);
        musicJackRadioB.setText(bundle.getString("HOLD_ExtMusic"));
        musicJackRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        musicJackRadioB.setOpaque(false);
        musicJackRadioB.setRequestFocusEnabled(false);
        musicJackRadioB.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                onHoldSetting_stateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 5, 5);
        onHoldSettingPanel.add(musicJackRadioB, gridBagConstraints);

        buttonGroup1.add(tsMusicRadioB);
        tsMusicRadioB.setText(bundle.getString("HOLD_MusicFile"));
        tsMusicRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tsMusicRadioB.setOpaque(false);
        tsMusicRadioB.setRequestFocusEnabled(false);
        tsMusicRadioB.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                onHoldSetting_stateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 5);
        onHoldSettingPanel.add(tsMusicRadioB, gridBagConstraints);

        loadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/music_small.png"))); // NOI18N
        loadButton.setText(bundle.getString("Button_LoadWav"));
        loadButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        loadButton.setOpaque(false);
        loadButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                loadButtonActionPerformed(evt);
            }
        });

        // The load button sits in column 1 on the same row as tsMusicRadioB. Its weightx of 1
        // takes the spare width, so the radio column stays narrow.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 5);
        onHoldSettingPanel.add(loadButton, gridBagConstraints);

        playbackPanel.setOpaque(false);
        playbackPanel.setLayout(new java.awt.GridBagLayout());

        playbackLabel.setText(bundle.getString("HOLD_PlaybackVolume"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 5);
        playbackPanel.add(playbackLabel, gridBagConstraints);

        // These volume keys are replaced by their translations in makeInternational after this
        // method returns.
        playbackCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]
                {
                        "VOL_LOUDEST", "VOL_LOUDER", "VOL_DEFAULT", "VOL_QUIETER", "VOL_QUIETEST",
                }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        playbackPanel.add(playbackCombo, gridBagConstraints);

        // With gridwidth REMAINDER, the volume row spans both columns beneath the radios and the
        // load button.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        onHoldSettingPanel.add(playbackPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(onHoldSettingPanel, gridBagConstraints);

        transferSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TRANSF_TransfSettings")));
        transferSettingPanel.setName("TransferSettings"); // NOI18N
        transferSettingPanel.setOpaque(false);
        transferSettingPanel.setLayout(new java.awt.GridBagLayout());

        transferLabel.setText(bundle.getString("TRANSF_CallerHears"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        transferSettingPanel.add(transferLabel, gridBagConstraints);

        // buttonGroup2 makes the two transfer radios mutually exclusive. doubleBeepRadioB starts
        // selected and pairs with the ONHOLD_MUSIC key.
        buttonGroup2.add(doubleBeepRadioB);
        doubleBeepRadioB.setSelected(true);
        doubleBeepRadioB.setText(bundle.getString("TRANSF_Music"));
        doubleBeepRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        doubleBeepRadioB.setOpaque(false);
        doubleBeepRadioB.setRequestFocusEnabled(false);
        doubleBeepRadioB.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                transferSetting_stateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        transferSettingPanel.add(doubleBeepRadioB, gridBagConstraints);

        buttonGroup2.add(ringBackRadioB);
        ringBackRadioB.setText(bundle.getString("TRANSF_RingBack"));
        ringBackRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ringBackRadioB.setOpaque(false);
        ringBackRadioB.setRequestFocusEnabled(false);
        ringBackRadioB.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                transferSetting_stateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 5);
        transferSettingPanel.add(ringBackRadioB, gridBagConstraints);

        // With weighty 1 this transfer section takes all extra vertical space, and the NORTHWEST
        // anchor keeps it pinned under the on-hold section instead of centred.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(transferSettingPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // contentPanel fills the width of this panel and absorbs spare space in both directions,
        // keeping the two sections at the top left.
        add(contentPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Maps the transfer combo key to its radio. Selecting the radio fires
     * transferSetting_stateChanged, which finds the combo box already on that key and stops, so
     * the two handlers do not loop. A key other than the two known ones leaves the radios
     * unchanged.
     */
    private void transferSettingComboBox_itemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_transferSettingComboBox_itemStateChanged
    {//GEN-HEADEREND:event_transferSettingComboBox_itemStateChanged
        if (evt.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }

        String setting = (String)transferSettingComboBox.getSelectedItem();

        if (setting.equals("ONHOLD_MUSIC"))
        {
            doubleBeepRadioB.setSelected(true);
        }

        else if (setting.equals("ONHOLD_RINGBACK"))
        {
            ringBackRadioB.setSelected(true);
        }

    }//GEN-LAST:event_transferSettingComboBox_itemStateChanged

    /**
     * Mirrors a transfer radio choice into the combo box. For example, a click on ringBackRadioB
     * first deselects doubleBeepRadioB, and that event returns early. It then sets the combo box
     * to ONHOLD_RINGBACK, whose SELECTED event reselects the already selected radio, and this call
     * then sees matching values and does nothing.
     */
    private void transferSetting_stateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_transferSetting_stateChanged
    {//GEN-HEADEREND:event_transferSetting_stateChanged
        // The cast holds because this handler is attached only to the two transfer radio buttons.
        JRadioButton button = (JRadioButton)evt.getSource();
        if (!button.isSelected())
        {
            return;
        }

        String cur = (String)transferSettingComboBox.getSelectedItem();
        // The current-value check suppresses redundant updates, since change events also arrive
        // for presses and rollovers on an already selected radio.
        if ((button == doubleBeepRadioB) && (!cur.equals("ONHOLD_MUSIC")))
        {
            transferSettingComboBox.setSelectedItem("ONHOLD_MUSIC");
        }

        else if ((button == ringBackRadioB) && (!cur.equals("ONHOLD_RINGBACK")))
        {
            transferSettingComboBox.setSelectedItem("ONHOLD_RINGBACK");
        }

    }//GEN-LAST:event_transferSetting_stateChanged

    /**
     * Same pattern as the transfer handler, over three keys: a SELECTED combo item selects the
     * corresponding on-hold radio, and an unknown key selects none.
     */
    private void onHoldComboBox_itemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_onHoldComboBox_itemStateChanged
    {//GEN-HEADEREND:event_onHoldComboBox_itemStateChanged
        if (evt.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }

        String setting = (String)onHoldComboBox.getSelectedItem();

        if (setting.equals("ONHOLD_BEEP"))
        {
            beepRadioB.setSelected(true);
        }

        else if (setting.equals("ONHOLD_SRC"))
        {
            musicJackRadioB.setSelected(true);
        }

        else if (setting.equals("ONHOLD_FILE"))
        {
            tsMusicRadioB.setSelected(true);
        }

    }//GEN-LAST:event_onHoldComboBox_itemStateChanged

    /**
     * Mirrors the selected on-hold radio into onHoldComboBox. Deselection events and events from a
     * radio that already matches the combo box return without changes, which ends the
     * combo-to-radio-to-combo round trip.
     */
    private void onHoldSetting_stateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_onHoldSetting_stateChanged
    {//GEN-HEADEREND:event_onHoldSetting_stateChanged
        JRadioButton button = (JRadioButton)evt.getSource();
        if (!button.isSelected())
        {
            return;
        }

        String cur = (String)onHoldComboBox.getSelectedItem();
        if ((button == beepRadioB) && (!cur.equals("ONHOLD_BEEP")))
        {
            onHoldComboBox.setSelectedItem("ONHOLD_BEEP");
        }

        else if ((button == musicJackRadioB) && (!cur.equals("ONHOLD_SRC")))
        {
            onHoldComboBox.setSelectedItem("ONHOLD_SRC");
        }

        else if ((button == tsMusicRadioB) && (!cur.equals("ONHOLD_FILE")))
        {
            onHoldComboBox.setSelectedItem("ONHOLD_FILE");
        }

    }//GEN-LAST:event_onHoldSetting_stateChanged

    /**
     * A new ActionLoadMusicOnHoldFile is built on every click with a null argument, and the
     * button's event is passed straight through to it.
     */
    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_loadButtonActionPerformed
    {//GEN-HEADEREND:event_loadButtonActionPerformed
        (new ActionLoadMusicOnHoldFile(null)).actionPerformed(evt);
    }//GEN-LAST:event_loadButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton beepRadioB;
    /**
     * Groups beepRadioB, musicJackRadioB and tsMusicRadioB.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Groups doubleBeepRadioB and ringBackRadioB.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JRadioButton doubleBeepRadioB;
    private javax.swing.JButton loadButton;
    private javax.swing.JRadioButton musicJackRadioB;
    /**
     * Not displayed. It holds the ONHOLD_* key that is bound to the SystemOnHoldAction controller
     * and mirrored by the on-hold radios.
     */
    private javax.swing.JComboBox onHoldComboBox;
    private javax.swing.JPanel onHoldSettingPanel;
    /**
     * Visible volume chooser whose items are translated strings after construction; it is bound to
     * SystemOnHoldVolume.
     */
    private javax.swing.JComboBox playbackCombo;
    private javax.swing.JLabel playbackLabel;
    private javax.swing.JPanel playbackPanel;
    private javax.swing.JRadioButton ringBackRadioB;
    private javax.swing.JLabel transferLabel;
    /**
     * Not displayed. It holds ONHOLD_MUSIC or ONHOLD_RINGBACK, bound to
     * SystemOnHoldAaTransferSound and mirrored by the transfer radios.
     */
    private javax.swing.JComboBox transferSettingComboBox;
    private javax.swing.JPanel transferSettingPanel;
    private javax.swing.JRadioButton tsMusicRadioB;
    // End of variables declaration//GEN-END:variables


    @Override
    protected void fillRegistrationTable()
    {
        // Registers three bindings, each pairing one combo box with one named controller
        // definition. The radios are never registered directly; they reach the settings only
        // through the combo boxes they keep in step with. This runs from the constructor after
        // makeInternational, so playbackCombo is registered holding translated entries.
        addRegistrationEntry(
            new WidgetControllerInfo(2, null,

                             new ControllerDefinition [] {
                    new ControllerDefinition("SystemOnHoldVolume")
                },
                             new WidgetInfo(playbackCombo)));

        addRegistrationEntry(
            new WidgetControllerInfo(2, null,

                             new ControllerDefinition [] {
                    new ControllerDefinition("SystemOnHoldAction")
                },
                             new WidgetInfo(onHoldComboBox)));

        addRegistrationEntry(
            new WidgetControllerInfo(2, null,

                             new ControllerDefinition [] {
                    new ControllerDefinition("SystemOnHoldAaTransferSound")
                },
                             new WidgetInfo(transferSettingComboBox)));

    }


}
