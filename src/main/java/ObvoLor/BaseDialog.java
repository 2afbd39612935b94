package ObvoLor;

import ObteTo.UIPanels.GradientRectPanel;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * This extension of JDialog implements screen centering logic - it centres the 
 * dialog on the frame the program is running in, if run in one, or the screen,
 * otherwise.
 */
public class BaseDialog extends JDialog implements ContainerListener
{
    protected PropertiesUtils properties;
	
    public BaseDialog()
    {
        // The cast selects the Frame constructor, giving an ownerless modal dialog.
        this((Frame)null, null, true);
    }

    public BaseDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
		
	// The content pane is replaced first, so the container listener added at the end is attached
	// to this gradient panel.
	setContentPane(new GradientRectPanel());
	
	//close the dialog on ESCAPE
	KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	AbstractAction action = new AbstractAction()
	{
		public void actionPerformed(ActionEvent ae)
		{
			dispose();
		}
	};
	
	// WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog. It goes
	// through the overridden dispose(), so shutdown() runs.
	this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
	this.getRootPane().getActionMap().put("ESCAPE", action);
	
	//initialise super class props object
	properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
    //initialise any bordered elements in panel with helpful messages borders
	HelpBorder.infectChildPanels(this);
    //set as a ContainerListener so we can do the same for any newly added JPanels
    this.getContentPane().addContainerListener(this);
    }

    public BaseDialog(Frame owner)
    {
        this(owner, null, true);
    }

    public BaseDialog(Frame owner, boolean modal)
    {
        this(owner, null, modal);
    }

    public BaseDialog(Dialog owner)
    {
        this(owner, null, true);
    }

    public BaseDialog(Dialog owner, boolean modal)
    {
        this(owner, null, modal);
    }

    public BaseDialog(Dialog owner, String title)
    {
        this(owner, title, true);
    }

    public BaseDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
	
	setContentPane(new GradientRectPanel());

	//close the dialog on ESCAPE
	KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	AbstractAction action = new AbstractAction()
	{
		public void actionPerformed(ActionEvent ae)
		{
			dispose();
		}
	};
	
	this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
	this.getRootPane().getActionMap().put("ESCAPE", action);
	
	//initialise super class props object
	properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
    //initialise any bordered elements in panel with helpful messages borders
	HelpBorder.infectChildPanels(this);
    //set as a ContainerListener so we can do the same for any newly added JPanels
    this.getContentPane().addContainerListener(this);
        
    }

    /**
     * Positions the dialog centred on the application frame, kept within the
     * screen, or centred on the screen if the frame is unavailable.
     */
    public void centreDialogPosition()
    {	
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension frameDimension;
        try
        {
            // If the application frame cannot be obtained, the screen size stands in for the frame
            // size.
            frameDimension = fw.getApplicationFrame().getSize();
        }
        catch(Exception e)
        {
            frameDimension = toolkit.getScreenSize();
        }
        Dimension screenDimension = toolkit.getScreenSize();
        double x;
        double y;
        try
        {
            // Example: frame at x 100, width 800, dialog width 400 gives x = 100 + 200 = 300.
            x = fw.getApplicationFrame().getLocation().getX() + ((frameDimension.getWidth() - this.getWidth()) / 2.0);
            y = fw.getApplicationFrame().getLocation().getY() + ((frameDimension.getHeight() - this.getHeight()) / 2.0);
            
            // Pulled back so the right and bottom edges stay on screen.
            if((x + this.getWidth()) > screenDimension.getWidth())
            {
                x = screenDimension.getWidth() - this.getWidth();
            }
            
            if((y + this.getHeight()) > screenDimension.getHeight())
            {
                y = screenDimension.getHeight() - this.getHeight();
            }
            
        }
        catch(Exception e)
        {
            x = ((screenDimension.getWidth() / 2.0) - (this.getWidth() / 2));
            y = ((screenDimension.getHeight() / 2.0) - (this.getHeight() / 2));
        }
        
        // Applied after the edge clamp, so a dialog larger than the screen ends up at 0.
        x = x > 0 ? x : 0; // if negative, make 0
        y = y > 0 ? y : 0;
 
        setLocation((int)x, (int)y);
    }

    public void dispose()
    {
        // shutdown() runs before the window is released, so subclasses can clean up while it still
        // exists.
        shutdown();
        super.dispose();
    }
	
    public void shutdown()
    {}

    public void setActionProgress(int currentIt, int totalIt)
    {
        // Closes only on an exact match, e.g. 10 of 10. A value past the total does not close it.
        if (currentIt == totalIt)
        {
            this.dispose();
        }
    }

    public void setActionError(String error)
    {
    }

    @Override
    public void componentRemoved(ContainerEvent ce)
    {
        //do nothing
    }

    @Override
    public void componentAdded(ContainerEvent ce)
    {
        // Only JPanel children added directly to the content pane get help borders.
        if(ce.getChild() instanceof JPanel)
        {
            HelpBorder.infectChildPanels((JPanel)ce.getChild());
        }
    }
	
}
