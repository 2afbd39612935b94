package ObvoLor;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import java.awt.GridBagLayout;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This panel uses a GridBagLayout for internal content layout.
 */
public abstract class BasePanelForDialog extends JPanel
{
	/**
	 * Initialised before the constructor body runs.
	 */
	protected PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix"); //the text resources of this panel
        
	public BasePanelForDialog()
	{
            super(new GridBagLayout());
            // Not opaque, so the parent's painting, such as the dialog's gradient, shows through.
            this.setOpaque(false);
                //initialise any bordered elements in panel with helpful messages borders
		HelpBorder.infectChildPanels(this);
            
            //setup listener so we can add help borders to any components added at runtime
            this.addContainerListener(new ContainerListener(){
                @Override
                public void componentAdded(ContainerEvent ce) {
                    // Covers panels added after construction. Only direct JPanel children are
                    // handled.
                    if(ce.getChild() instanceof JPanel)
                    {
                        HelpBorder.infectChildPanels((JPanel)ce.getChild());
                    }
                }
                
                @Override
                public void componentRemoved(ContainerEvent e)
                {
                    //nothing to do
                }
            });
	}
        
        
        /**
 * Implemented by subclasses to place the initial values in the panel.
 */
	public abstract void placeInitialValues();
	
    
    public abstract void applyUserChanges();
    
	
/**
 * Wraps a TitledBorder in a HelpBorder; other borders are set as they are.
 * @param border The border to set as this panel's border
 */
    @Override
	public void setBorder(Border border)
	{
		// Only titled borders get the help wrapper. Any other border is set unchanged.
		if(border instanceof TitledBorder)
		{
                    super.setBorder(new HelpBorder(this, border));
		}
		else
		{
                    super.setBorder(border);
		}
	}
        
    @Override
    public String getName()
    {
        // Without an explicit name, the simple class name is used, e.g. "FooPanel".
        if(super.getName() == null)
        {
            return this.getClass().getSimpleName();
        }
        else
        {
            return super.getName();
        }
    }

    /**
     * Overridable method for implementing classes, called when the panel
     * is being shut down, e.g. to remove listeners.
     */
    public void shutdown() {
    }
    
    
}
