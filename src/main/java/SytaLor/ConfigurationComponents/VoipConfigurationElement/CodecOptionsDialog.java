package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Modal dialog for the codecs of the selected VoIP profile in order of preference. The order is
 * stored as a comma list in VoIPSysSpCodecList; Move Up and Move Down change it, OK stores it,
 * Cancel and the close box discard it.
 */
public class CodecOptionsDialog extends BaseDialog
{
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private DefaultListModel codecModel;

    private JPanel contentPanel;
    private JLabel codecLabel;
    private JScrollPane codecScrollPane;
    private JList codecList;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param context the VoIP configuration context; its VoIPSysSpId names the profile
     */
    public CodecOptionsDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        codecModel = new DefaultListModel();
        initComponents();

        GuiDataEntry request = new GuiDataEntry(resId, "VoIPSysSpCodecList", null, context);
        GuiDataBunch requestBunch = new GuiDataBunch();
        requestBunch.addGuiDataEntry(request);
        GuiDataEntry reply = serviceIF.retrieveData(requestBunch).findMatchingGuiDataEntry(request);
        if ((reply != null) && (reply.getAttributeValue() != null) && (reply.getAttributeValue().length() > 0))
        {
            for (String codec : reply.getAttributeValue().split(","))
            {
                codecModel.addElement(codec);
            }
        }

        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        codecLabel = new JLabel();
        codecScrollPane = new JScrollPane();
        codecList = new JList(codecModel);
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("VoIPCFG_CodecOptions_title"));
        setResizable(false);

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        codecLabel.setText(bundle.getString("VoIPCFG_CodecOrder"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(codecLabel, gridBagConstraints);

        codecList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        codecScrollPane.setViewportView(codecList);
        codecScrollPane.setPreferredSize(new Dimension(200, 120));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(codecScrollPane, gridBagConstraints);

        moveUpButton.setText(bundle.getString("Button_Move_Up"));
        moveUpButton.setOpaque(false);
        moveUpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                moveSelectedCodec(-1);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(moveUpButton, gridBagConstraints);

        moveDownButton.setText(bundle.getString("Button_Move_Down"));
        moveDownButton.setOpaque(false);
        moveDownButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                moveSelectedCodec(1);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(moveDownButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(contentPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);
    }

    /**
     * Swaps the selected codec with its neighbour above (-1) or below (1) and keeps it selected.
     */
    private void moveSelectedCodec(int step)
    {
        int index = codecList.getSelectedIndex();
        int target = index + step;
        if ((index < 0) || (target < 0) || (target >= codecModel.getSize()))
        {
            return;
        }
        Object codec = codecModel.remove(index);
        codecModel.add(target, codec);
        codecList.setSelectedIndex(target);
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        StringBuffer codecs = new StringBuffer();
        for (int i = 0; i < codecModel.getSize(); i++)
        {
            if (i > 0)
            {
                codecs.append(",");
            }
            codecs.append(codecModel.get(i));
        }
        GuiDataBunch changes = new GuiDataBunch();
        changes.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpCodecList", codecs.toString(), context));
        serviceIF.setData(changes);
        dispose();
    }
}
