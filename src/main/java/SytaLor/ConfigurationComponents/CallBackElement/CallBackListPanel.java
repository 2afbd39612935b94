/*
 * Shows the automatic call-back entries as a read-only table that fills the panel inside a scroll
 * pane. It then registers that table with three controller definitions so the base panel's
 * controller fills it. The constructor builds the components first and registers afterwards,
 * because the registration wraps the table object itself.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the automatic call-back entries by unit, ID and label. Choosing a row puts its callbackAutoId
 * and callbackAutoBoxId into the element's global context, so the main panel shows that entry.
 */
public class CallBackListPanel extends BaseUIPanel
{
    private JScrollPane tableScrollPane;
    private JTable callBackTable;

    public CallBackListPanel()
    {
        initComponents();
        // The viewport paints an opaque background of its own; clearing it, along with the panel
        // and the scroll pane, lets the parent's background show behind the table.
        tableScrollPane.getViewport().setOpaque(false);
        // Needs initComponents to have run, since callBackTable is null before then.
        fillRegistrationTable();
    }

    private void initComponents()
    {
        tableScrollPane = new JScrollPane();
        callBackTable = new JTable();

        setOpaque(false);
        setPreferredSize(new Dimension(200, 250));
        setLayout(new GridBagLayout());

        tableScrollPane.setOpaque(false);
        // No cell is editable, so clicks only select rows and never open an editor.
        callBackTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {"Title 1", "Title 2"})
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        });
        tableScrollPane.setViewportView(callBackTable);

        // Weights of 1.0 with fill BOTH give the scroll pane all of the panel's space, less 5
        // pixels on each side.
        add(tableScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                    new Insets(5, 5, 5, 5), 0, 0));
    }

    /**
     * The unit and ID columns are the exported row keys callbackAutoBoxId and callbackAutoId.
     */
    @Override
    protected void fillRegistrationTable()
    {
        // The column texts are the translated values of the UNIT, Acronym_ID and Acronym_Name
        // keys.
        addRegistrationEntry(new WidgetControllerInfo(4, null,
                new ControllerDefinition[] {
                    new ControllerDefinition("callbackAutoBoxId", true, true, true, properties.getValueFromKey("UNIT")),
                    new ControllerDefinition("callbackAutoId", true, true, true, properties.getValueFromKey("Acronym_ID")),
                    new ControllerDefinition("callbackAutoBoxLabel", false, false, false, properties.getValueFromKey("Acronym_Name"))
                },
                new WidgetInfo(callBackTable)));
    }
}
