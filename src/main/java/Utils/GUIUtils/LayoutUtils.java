package Utils.GUIUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBag layout helpers.
 */
public class LayoutUtils
{
    /**
     * @return constraints for the cell, anchored at the top left, filling it both ways, with weights
     * of 1 and no insets
     */
    public static GridBagConstraints getDefaultConstraints(int gridx, int gridy)
    {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        return constraints;
    }
}
