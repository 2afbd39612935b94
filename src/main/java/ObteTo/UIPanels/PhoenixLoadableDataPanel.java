package ObteTo.UIPanels;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * A panel whose data is loaded in the background by a PhoenixLoadablePanelController, which shows
 * a loading panel over the main panel meanwhile.
 */
public interface PhoenixLoadableDataPanel
{
    /**
     * Loads the data and fills the panel; runs off the event dispatch thread.
     */
    void loadPanelData();

    /**
     * Asks a running load to stop.
     */
    void cancelLoading();

    /**
     * @return the container the loading panel is shown in while loading
     */
    Container getMainPanel();

    /**
     * @return the panel shown once the data is loaded, or null when the panel shows itself
     */
    JPanel getDataPanel();

    /**
     * Removes the rows of an earlier load before the panel is loaded again.
     */
    void clearTable();
}
