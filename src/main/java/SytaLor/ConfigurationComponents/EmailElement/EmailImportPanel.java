package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/*******************************************************************************
 * DESCRIPTION:
 * This panel exposes the email importation button
 * which imports the name and address pairs of a .csv file into the
 * email notification entries.
 *
 ******************************************************************************/
public class EmailImportPanel extends BaseUIPanel
{

    private JButton importEmailsButton;
    private JPanel contentPanel;
    private JLabel importLabel;
    private JPanel emailImportPanel;

    /**
     * EmailImportPanel
     */
    public EmailImportPanel()
    {
        // Initialize components.
        initComponents();

        //
        // The context sensitive help accelerator is defined relative to this
        // content panel.
        //
        contentPanel.putClientProperty("HELP_FILE",
                                       properties.getValueFromKey("Help_Email_Import"));
    }


    private void initComponents()
    {

        contentPanel = new JPanel();
        emailImportPanel = new JPanel();
        importLabel = new JLabel();
        importEmailsButton = new JButton();


        setOpaque(false);
        setLayout(new GridBagLayout());

        ResourceBundle bundle =
        ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString(
        "EMAIL_ImportPanelTitle")));
        contentPanel.setName("");
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        emailImportPanel.setOpaque(false);
        emailImportPanel.setLayout(new GridBagLayout());

        importLabel.setText(bundle.getString("EMAIL_ImportMainLabel"));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        emailImportPanel.add(importLabel, gridBagConstraints);

        importEmailsButton.setText(bundle.getString("EMAIL_ImportButton"));
        importEmailsButton.setOpaque(false);
        importEmailsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                importEmailsButton_ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailImportPanel.add(importEmailsButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(emailImportPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }


    /**
     * importEmailsButton_ActionPerformed
     *
     * @param evt ActionEvent
     */
    private void importEmailsButton_ActionPerformed(ActionEvent evt)
    {
        // Bring up a File dialog to prompt the user for a .csv file.
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        // The last folder the user opened is read from the user settings. If there is no entry or
        // the value is empty, the working directory is used instead.
        DataEntry probe = new DataEntry ("userSettings/lastFileOpenPath");
        DataBunch userSettings = fwImplObj.getFwProjectMgr_IF().getUserSettings (probe);

        String userInput = null;
        if (userSettings.findMatchingDataEntry (probe) != null)
            userInput = userSettings.findMatchingDataEntry (probe).getValue();

        if (userInput == null || userInput.length() == 0)
            userInput = System.getProperty ("user.dir");

        JFileChooser chooser =
        new JFileChooser(userInput);

        // Only show directories and .csv files.

        FileFilter filter =
        new FileFilter()
        {
            public boolean accept(File f)
            {
                // The match is case-sensitive, so "LIST.CSV" is not listed.
                return (f.isDirectory() || (f.getName()).endsWith(".csv"));
            }

            public String getDescription()
            {
                return properties.getValueFromKey("EMAIL_ValidFileTypes");
            }
        }; // end class filter definition.

        chooser.setFileFilter(filter);
        chooser.setDialogTitle(properties.getValueFromKey("EMAIL_ImportPanelTitle"));


        int result = chooser.showOpenDialog
        (EvnoVel_2.getFwImplObj().getFrameworkContentPane());

        // If we hit APPROVE, then we can proceed to parse out the text load values.
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File theFile = chooser.getSelectedFile();

            String path = theFile.getPath();

            // The boolean result of the import is not used here, so a rejected or unreadable file
            // produces no message from this method.
            importEmailAddressesFromFile(EvnoVel_2.getFwImplObj().getSystemID(),
                                         path);
        }
    }
    /**
     * This method reads the lines of the given file and assigns the first two
     * comma separated values of each line to the name and address controllers.
     * Files with no lines or more than 250 lines are rejected.  All remaining
     * entries up to 250 are cleared with empty values.
     * @param systemId Integer
     * @param fileName String
     * @return true if the data was imported
     */
    private boolean importEmailAddressesFromFile(Integer systemId, String fileName)
    {
        // This stays true on every path that reaches the end; failures return false early and send
        // no data.
        boolean isImportSuccessful = true;
        FileReader fileReader = null;
        ArrayList lines = new ArrayList();

        try
        {
            fileReader = new FileReader(fileName);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            // Seed the first line.
            String line = bufferedReader.readLine();

            while (line != null)
            {
                // Add to the list of lines in this file.
                lines.add(line);
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
        }
        catch (Exception e)
        {
            // Any error while opening or reading the file drops the whole import, and nothing is
            // sent to the framework.
            JOptionPane.showMessageDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane(),
                                          e.toString(),
                                          properties.getValueFromKey("EMAIL_ImportPanelTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Quit if the file is empty or has too many lines.
        if (lines.size() == 0 || lines.size() > 250)
            return false;

        // Transform the list of string lines into controller field updates.
        GuiDataBunch newData = new GuiDataBunch();
        String token = null;
        // All ids from 1 to 250 are always written, not just as many as the file has lines. With a
        // 3-line file, ids 1 to 3 get its values and ids 4 to 250 get an empty name and address,
        // which clears older entries.
        for (int i = 1; i <= 250; i++)
        {
            // Build this Name Value Pair of indexing for use associated with this data.
            java.util.ArrayList nvPairs = new java.util.ArrayList();
            // A new list is built for each id, and both the name and the address entry for that id
            // share it.
            nvPairs.add(new NameVal(
            "SystemEmailAddressId", Integer.toString(i)));

            // Set Name Field.
            token = "";
            // Every comma splits a field, and values are neither unquoted nor trimmed. The line
            // "Bob" gives name "Bob" and an empty address. An empty line gives "" for both,
            // because "".split(",") returns one empty element.
            if (i <= lines.size())
                if (((String)lines.get(i - 1)).split(",").length > 0)
                    token = ((String)lines.get(i - 1)).split(",")[0];

            newData.addGuiDataEntry(new GuiDataEntry(
            systemId, "SystemEmailAddressLabel", token, nvPairs));

            // Set Address Field.
            token = "";
            if (i <= lines.size())
                if (((String)lines.get(i - 1)).split(",").length > 1)
                    token = ((String)lines.get(i - 1)).split(",")[1];

            newData.addGuiDataEntry(new GuiDataEntry(
            systemId, "SystemEmailAddressEmail", token, nvPairs));
        }

        // Hand the new data to the framework.

        EvnoVel_2.getFwImplObj().setData(newData);

        return isImportSuccessful;
    }


    /**
     * Not supported by this panel.
     */
    protected void fillRegistrationTable()
    {
        // The constructor never calls this, unlike the other email panels, so this panel registers
        // no controllers.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
