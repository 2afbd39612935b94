package SytaLor.MainElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseFullUI;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * UI of the editor of one system: the resource manager on the left, the resource sandbox (with the
 * editor's navigation and screens) taking the rest of the width.
 */
public class MainElementFullUI extends BaseFullUI
{
    private final JPanel resourceManagerPanel = new JPanel(new GridBagLayout());
    private final JPanel resourceSandboxPanel = new JPanel(new GridBagLayout());

    public MainElementFullUI(BaseElement_2 element)
    {
        super(element);

        resourceManagerPanel.setOpaque(false);
        resourceSandboxPanel.setOpaque(false);

        GridBagConstraints left = LayoutUtils.getDefaultConstraints(0, 0);
        left.weightx = 0.0;
        add(resourceManagerPanel, left);

        GridBagConstraints right = LayoutUtils.getDefaultConstraints(1, 0);
        add(resourceSandboxPanel, right);
    }

    @Override
    public JComponent getExtPointPanel(String extensionPointName)
    {
        if("MainElementExtPt_ResourceManager".equals(extensionPointName))
        {
            return resourceManagerPanel;
        }
        return resourceSandboxPanel;
    }
}
