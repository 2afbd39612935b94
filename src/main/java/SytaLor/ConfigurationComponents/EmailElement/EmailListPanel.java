/*
 * Shows the email notification entries in a scrollable two-column table that the user cannot edit,
 * and binds that table to one controller registration entry. That entry renders
 * SystemEmailAddressId and SystemEmailAddressLabel, with headers looked up under Acronym_ID and
 * Acronym_Name. The constructor builds the widgets first, then adjusts the viewport and registers
 * the table, because both later steps use fields that initComponents creates.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*******************************************************************************
 * DESCRIPTION:
 *
 * This panel lists the email notification entries by ID and name.
 *
 ******************************************************************************/
public class EmailListPanel extends BaseUIPanel
{
    private JPanel contentPanel;
    private JScrollPane tableScrollPane;
    private JTable emailTable;

    public EmailListPanel()
    {
        // Initialize components.
        initComponents();

        // Let the background show through the table scroll pane viewport.
        tableScrollPane.getViewport().setOpaque(false);

        // Fill in the controller registration table.
        fillRegistrationTable();
    }

    /**
     * Unlike the entry panel, this registration passes null as the index definition, so the table
     * is bound without a SystemEmailAddressId index; the first render definition passes true for
     * all three flags and the second passes false.
     */
    protected void fillRegistrationTable()
    {

        // Controllers Regarding the Table Usually Go Together.

        addRegistrationEntry(new WidgetControllerInfo(
        4,

        // No Index Definition Required

        null,
        // Render Controllers associated with this widget(s)

        new ControllerDefinition[]
        {new ControllerDefinition("SystemEmailAddressId", true,
                                  true,
                                  true,
                                  properties.getValueFromKey("Acronym_ID")),
        new ControllerDefinition("SystemEmailAddressLabel", false,
                                 false,
                                 false, properties.getValueFromKey(
        "Acronym_Name"))},
        // Widgets to Update
        new WidgetInfo(emailTable)));


    }



    private void initComponents()
    {
        contentPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        emailTable = new JTable();

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        // The outer constraints below set no fill, so contentPanel keeps this 200 by 200 preferred
        // size, anchored top-left, while the scroll pane inside stretches to fill it.
        contentPanel.setPreferredSize(new Dimension(200, 200));
        contentPanel.setLayout(new GridBagLayout());

        // The scroll pane and its viewport must both be non-opaque for the parent background to
        // appear, since either one left opaque paints over it.
        tableScrollPane.setOpaque(false);

        // The model starts with zero rows and placeholder headers Title 1 and Title 2.
        emailTable.setModel(new DefaultTableModel(
        new Object[][]
        {

        },

        new String[]
        {
        "Title 1", "Title 2"
        }
        )
        {
            // One flag per column, all false, so no cell is editable; canEdit has exactly two
            // entries, so a column added to the model needs a matching entry here or
            // isCellEditable throws ArrayIndexOutOfBoundsException for the new index.
            boolean[] canEdit = new boolean[]
                                {
                                false, false
                                };

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });

        tableScrollPane.setViewportView(emailTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 5, 3, 5);
        add(contentPanel, gridBagConstraints);
    }

}
