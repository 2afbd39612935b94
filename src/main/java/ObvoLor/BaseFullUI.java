package ObvoLor;

import BaseElement.BaseElement_2;

import ObteTo.EventTypes.Event;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * The whole UI of an element, handed to the parent through a UIContainer. It builds the element's
 * self UI, the class named after the element with the suffix "SelfUI" and a (BaseElement_2)
 * constructor, lays it out and starts its controllers.
 */
public class BaseFullUI extends javax.swing.JPanel
{
    private static Logger logger = Logger.getLogger(BaseFullUI.class.getName());

    protected BaseElement_2 baseElement;

    protected BaseSelfUI selfUI;

    public BaseFullUI(BaseElement_2 baseElement)
    {
        super(new GridBagLayout());
        setOpaque(false);
        this.baseElement = baseElement;
    }

    /**
     * Creates the self UI of the element; an element without one has none.
     */
    public void createSelfUI()
    {
        String selfUIClassName = baseElement.getClass().getName() + "SelfUI";
        try
        {
            selfUI = (BaseSelfUI)Class.forName(selfUIClassName, true, baseElement.getClass().getClassLoader())
                .getConstructor(BaseElement_2.class).newInstance(baseElement);
        }
        catch(ClassNotFoundException e)
        {
            logger.fine("No self UI " + selfUIClassName);
        }
        catch(Exception e)
        {
            logger.severe("Cannot create " + selfUIClassName + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * Lays the self UI out in this panel and starts its controllers.
     */
    public void drawComponent()
    {
        if(selfUI != null)
        {
            GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            add(selfUI, constraints);
            selfUI.initControllers();
        }
    }

    public BaseSelfUI getSelfUIObj()
    {
        return selfUI;
    }

    public boolean isShutdownAllowed()
    {
        return (selfUI == null) || selfUI.isShutdownAllowed();
    }

    public void shutdown()
    {
        if(selfUI != null)
        {
            selfUI.shutdown();
        }
    }

    public void processEvent(Event event)
    {
        if(selfUI != null)
        {
            selfUI.processEvent(event);
        }
    }

    /**
     * @return the panel that receives the children of that extension point; by default this panel
     */
    public JComponent getExtPointPanel(String extensionPointName)
    {
        return this;
    }
}
