/*
 * Reads the profile's codec order once, when the dialog is built, by splitting the stored comma
 * list into a list model. The Move Up and Move Down buttons only reorder that model.
 * applyUserChanges joins the model back with commas and writes it through the same services
 * interface, resId and context. Nothing is written before that call, so the model is the only
 * state the buttons and the write share.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog for the codecs of the selected VoIP profile in order of preference. The order is
 * stored as a comma list in VoIPSysSpCodecList; Move Up and Move Down change it, OK stores it,
 * Cancel and the close box discard it.
 */
public class CodecOptionsDialog extends OkCancelDialog
{
    /**
     * Kept so that applyUserChanges writes to the same attribute, system and profile the
     * constructor read from.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    /**
     * Codec names in order of preference, index 0 first. The list shows this model, and
     * applyUserChanges serializes it.
     */
    private DefaultListModel codecModel = new DefaultListModel();

    private JList codecList = new JList(codecModel);

    /**
     * @param context the VoIP configuration context; its VoIPSysSpId names the profile
     */
    public CodecOptionsDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super("VoIPCFG_CodecOptions_title");
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        // The request entry is reused to find its match in the reply, so the lookup uses exactly
        // the attribute and context that were asked for.
        GuiDataEntry request = new GuiDataEntry(resId, "VoIPSysSpCodecList", null, context);
        GuiDataBunch requestBunch = new GuiDataBunch();
        requestBunch.addGuiDataEntry(request);
        GuiDataEntry reply = serviceIF.retrieveData(requestBunch).findMatchingGuiDataEntry(request);
        // A missing reply, a null value or an empty string leaves the list empty. Without the
        // length check, "".split(",") would give one empty string and add a blank codec.
        if ((reply != null) && (reply.getAttributeValue() != null) && (reply.getAttributeValue().length() > 0))
        {
            // Names are added exactly as split, without trimming. For "a, b" the second entry
            // keeps its leading space, and joining writes "a, b" back unchanged.
            for (String codec : reply.getAttributeValue().split(","))
            {
                codecModel.addElement(codec);
            }
        }

        addContent(createCodecPanel());
    }

    /**
     * @return the codec list with Move Up and Move Down beside it
     */
    private JPanel createCodecPanel()
    {
        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);

        JLabel codecLabel = new JLabel(properties.getValueFromKey("VoIPCFG_CodecOrder"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The label spans both columns, so it sits above the list and the button column.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(codecLabel, gridBagConstraints);

        codecList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane codecScrollPane = new JScrollPane(codecList);
        codecScrollPane.setPreferredSize(new Dimension(200, 120));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The list spans rows 1 and 2, matching the two button rows, and its weights give it all
        // the spare space.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(codecScrollPane, gridBagConstraints);

        // The sign of the step picks both the direction of the move and the row of the button.
        addMoveButton(contentPanel, "Button_Move_Up", -1);
        addMoveButton(contentPanel, "Button_Move_Down", 1);
        return contentPanel;
    }

    /**
     * Adds Move Up (step -1, first row) or Move Down (step 1, second row) beside the list.
     */
    private void addMoveButton(JPanel contentPanel, String textKey, final int step)
    {
        JButton moveButton = new JButton(properties.getValueFromKey(textKey));
        moveButton.setOpaque(false);
        moveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                moveSelectedCodec(step);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // A negative step puts the button in row 1 (Move Up) and a positive one in row 2 (Move
        // Down).
        gridBagConstraints.gridy = (step < 0) ? 1 : 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(moveButton, gridBagConstraints);
    }

    /**
     * Swaps the selected codec with its neighbour above (-1) or below (1) and keeps it selected.
     */
    private void moveSelectedCodec(int step)
    {
        int index = codecList.getSelectedIndex();
        int target = index + step;
        // No selection gives index -1. With three codecs and index 2 selected, Move Down gives
        // target 3, which is not below size 3, so nothing moves.
        if ((index < 0) || (target < 0) || (target >= codecModel.getSize()))
        {
            return;
        }
        // Remove, then insert at the target. For [a,b,c] with index 1 and step 1, removing gives
        // [a,c] and inserting at 2 gives [a,c,b]. With step -1 the result is [b,a,c]. Because only
        // neighbours swap, the removal never shifts the target.
        Object codec = codecModel.remove(index);
        codecModel.add(target, codec);
        // The moved codec stays selected, so repeated clicks keep moving the same entry.
        codecList.setSelectedIndex(target);
    }

    @Override
    protected boolean applyUserChanges()
    {
        // An empty model writes an empty string. [a,b,c] is written as "a,b,c".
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
        return true;
    }
}
