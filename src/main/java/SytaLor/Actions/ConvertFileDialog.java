package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Offered when a configuration file cannot be opened as it is (an older format): Convert converts
 * the file and opens it, Cancel leaves it. getResult() tells, once the modal dialog has closed,
 * whether the file was converted and opened.
 */
public class ConvertFileDialog extends BaseDialog
{
    private final Integer fileId;

    private boolean result = false;

    public ConvertFileDialog(Integer fileId)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.fileId = fileId;

        initComponents();

        centreDialogPosition();
    }

    /**
     * @return true when the file was converted and opened
     */
    public boolean getResult()
    {
        return result;
    }

    private void initComponents()
    {
        textPanel = new JPanel();
        text = new JLabel();
        buttonPanel = new JPanel();
        convertButton = new JButton();
        cancelButton = new JButton();
        iconLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle internationalizationProperties = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(internationalizationProperties.getString("ConvertFile_Title"));
        setResizable(false);

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new java.awt.Dimension(300, 100));
        textPanel.setLayout(new GridBagLayout());

        text.setText(internationalizationProperties.getString("ConvertFile_Text"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        textPanel.add(text, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(textPanel, gridBagConstraints1);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        convertButton.setText(internationalizationProperties.getString("Button_Convert"));
        convertButton.setOpaque(false);
        convertButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                convertButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(convertButton, gridBagConstraints2);

        cancelButton.setText(internationalizationProperties.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(15, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints4);

        iconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/Exception.png")));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 0, 0);
        getContentPane().add(iconLabel, gridBagConstraints5);

        pack();
    }

    /**
     * Converts the file, then opens it; the opened system is announced like any other.
     */
    private void convertButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        result = fw.convertFile(fileId) && fw.connectSystem(fileId);
        dispose();
        if(!result)
        {
            new GenericErrorDialog("ConvertFile_Error").setVisible(true);
        }
    }

    private JPanel textPanel;
    private JLabel text;
    private JPanel buttonPanel;
    private JButton convertButton;
    private JButton cancelButton;
    private JLabel iconLabel;
}
