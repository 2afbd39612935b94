/*
 * Starts the program through Gui.start and checks the main window against the Phoenix text
 * resources. The window must be showing, titled with the ApplicationTitle text, and carry exactly
 * the File, Tools and Troubleshooting menus in that order. Its content pane must hold the Work
 * Offline button, and the window must have four icon images.
 */
package BootUp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * Starting the program shows the main window with its title, menus and front page.
 */
class MgmtSysMainTest
{
    @Test
    void startShowsTheMainWindow() throws Exception
    {
        MgmtSysMain main = Gui.start();
        // Expected texts are looked up by key, so the checks follow whatever wording the resource
        // file holds.
        PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        assertTrue(Gui.onEdt(main::isShowing));
        assertEquals(texts.getValueFromKey("ApplicationTitle"), main.getTitle());
        JMenuBar menuBar = main.getJMenuBar();
        List<String> menus = new ArrayList<>();
        for(int i = 0; i < menuBar.getMenuCount(); i++)
        {
            JMenu menu = menuBar.getMenu(i);
            menus.add(menu.getText());
        }
        // Ordered and exact, so an added, dropped or reordered menu fails.
        assertEquals(List.of(texts.getValueFromKey("MenuItem_File"), texts.getValueFromKey("MenuItem_Tools"),
            texts.getValueFromKey("MenuItem_Troubleshooting")), menus);
        Gui.button(main.getContentPane(), texts.getValueFromKey("FrontPage_WorkOffline"));
        assertEquals(4, main.getIconImages().size());
    }
}
