/*
 * Builds, once in its constructor, a GridBag panel with the translated wait text in row 0 and an
 * animated progress bar in row 1, each with a 5-pixel margin.
 */
package ObteTo.UIPanels;

import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Placeholder shown while data is being loaded: a "one moment please" text over a running
 * progress bar.
 */
public class PhoenixLoadingPanel extends JPanel
{
    public PhoenixLoadingPanel()
    {
        super(new GridBagLayout());
        // Not opaque, so the main panel's background shows around the text and bar.
        setOpaque(false);

        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        JLabel label = new JLabel(properties.getValueFromKey("ONE_MOMENT_PLEASE"));
        JProgressBar progressBar = new JProgressBar();
        // Indeterminate mode keeps the bar moving without a progress value, as the loadable panel
        // reports none.
        progressBar.setIndeterminate(true);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(label, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(progressBar, constraints);
    }
}
