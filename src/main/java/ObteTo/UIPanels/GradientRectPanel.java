package ObteTo.UIPanels;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Background panel of the main window and the dialogs: a GridBag panel that paints the
 * application's vertical gradient, lightened so that the components on it stay readable.
 */
public class GradientRectPanel extends JPanel
{
    // share of the gradient painted over the plain background
    private static final float GRADIENT_STRENGTH = 0.2f;

    public GradientRectPanel()
    {
        super(new GridBagLayout());
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, GRADIENT_STRENGTH));
        g2.setPaint(EvnoVel_2.getFrameworkGradientHighLight(getHeight()));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
