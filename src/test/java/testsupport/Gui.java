package testsupport;

import BootUp.MgmtSysMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import EvnoVel.Implem.EvnoVel_2;
import ObteTo.BasicDataTypes.DataEntry;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.FrontPageElement.SelectSystemDialog;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementFullUI;
import Utils.PropertiesUtils;

/**
 * Helpers for the GUI tests: start the program as MgmtSysMain does, find components and windows,
 * press buttons and wait for the Swing work to settle. Each test class runs in a JVM of its own
 * (see the pom), so the framework's singletons start fresh.
 */
public final class Gui
{
    public static final long TIMEOUT_MS = 20000;

    private Gui()
    {
    }

    /**
     * Points the settings at a fresh temporary folder and starts the program with these arguments.
     */
    public static MgmtSysMain start(String... args) throws Exception
    {
        System.setProperty("phoenix.settings.dir", Files.createTempDirectory("settings").toString());
        return onEdt(() -> new MgmtSysMain(args));
    }

    /**
     * @return a copy of the shipped default configuration in a temporary folder
     */
    public static File copyOfDefaultConfig() throws IOException
    {
        Path copy = Files.createTempDirectory("config").resolve("test.tsd");
        Files.copy(Path.of("ApplicationFiles/Data/newDefConfigFile.tsd"), copy, StandardCopyOption.REPLACE_EXISTING);
        return copy.toFile();
    }

    /**
     * @return a copy of the shipped default configuration with the values of these paths replaced
     */
    public static File copyOfDefaultConfig(Map<String, String> values) throws IOException
    {
        File copy = copyOfDefaultConfig();
        Files.write(copy.toPath(), Files.readAllLines(copy.toPath()).stream().map(line -> {
            String path = line.substring(0, line.indexOf('='));
            return values.containsKey(path) ? path + "=" + values.get(path) : line;
        }).collect(Collectors.toList()));
        return copy;
    }

    public static final PropertiesUtils TEXTS = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /**
     * @return the text of the bundle key
     */
    public static String text(String key)
    {
        return TEXTS.getValueFromKey(key);
    }

    /**
     * Opens the configuration file as the start argument does, and waits for the editor.
     * @return the id of the opened system
     */
    public static Integer open(MgmtSysMain main, File file) throws Exception
    {
        onEdt(() -> {
            new ActionOpenConfigFile((JButton)null).actionPerformed(file.getPath());
            return null;
        });
        return editorShown(main);
    }

    /**
     * Waits for the editor of the system opened or connected.
     * @return the id of that system
     */
    public static Integer editorShown(MgmtSysMain main) throws Exception
    {
        navigation(main);
        settle();
        return EvnoVel_2.getFwImplObj().getSystemID();
    }

    /**
     * Connects to the unit (one without a password) listening on the port as a user does: the
     * unit is the only address discovery probes, the front page's button lists it and OK picks it.
     */
    public static void connect(MgmtSysMain main, int port) throws Exception
    {
        EvnoVel_2.getFwImplObj().getFwProjectMgr_IF().setInstallSetting(new DataEntry("installSettings/unitAddresses", "127.0.0.1:" + port));
        click(button(main.getContentPane(), text("FrontPage_Connect")));
        SelectSystemDialog select = window(SelectSystemDialog.class);
        JTree tree = find(select, JTree.class, t -> t.getRowCount() > 0);
        onEdt(() -> {
            tree.setSelectionRow(0);
            return null;
        });
        click(button(select, text("Button_OK")));
    }

    /**
     * @return the editor's navigation, once it lists the categories
     */
    public static JTree navigation(MgmtSysMain main) throws Exception
    {
        ResourceSandboxElementFullUI sandbox = find(main.getContentPane(), ResourceSandboxElementFullUI.class, s -> true);
        return find(sandbox, JTree.class, t -> t.getRowCount() > 1);
    }

    /**
     * Picks the entry of the editor's navigation under the category (the text of its key), or the
     * category itself when item is null, and waits for the screen.
     */
    public static void pick(MgmtSysMain main, String categoryKey, String item) throws Exception
    {
        JTree tree = navigation(main);
        onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
            for(int i = 0; i < root.getChildCount(); i++)
            {
                DefaultMutableTreeNode category = (DefaultMutableTreeNode)root.getChildAt(i);
                if(!category.toString().equals(text(categoryKey)))
                {
                    continue;
                }
                DefaultMutableTreeNode target = category;
                for(int j = 0; item != null && j < category.getChildCount(); j++)
                {
                    if(category.getChildAt(j).toString().equals(item))
                    {
                        target = (DefaultMutableTreeNode)category.getChildAt(j);
                    }
                }
                tree.setSelectionPath(new TreePath(target.getPath()));
                return null;
            }
            throw new AssertionError("No category " + categoryKey);
        });
        settle();
    }

    /**
     * @return the menu bar's item labelled with the text of the key
     */
    public static JMenuItem menuItem(MgmtSysMain main, String labelKey)
    {
        JMenuBar bar = main.getJMenuBar();
        for(int i = 0; i < bar.getMenuCount(); i++)
        {
            for(int j = 0; j < bar.getMenu(i).getItemCount(); j++)
            {
                JMenuItem item = bar.getMenu(i).getItem(j);
                if(item != null && text(labelKey).equals(item.getText()))
                {
                    return item;
                }
            }
        }
        throw new AssertionError("No menu item " + labelKey);
    }

    /**
     * Saves the configuration with File > Save and waits until nothing is left unsaved and the
     * save's thread has written the file.
     */
    public static void save(MgmtSysMain main, Integer resId) throws Exception
    {
        click(menuItem(main, "MenuItem_SaveToFile"));
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while((EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(resId).getDataItemsCount() != 0
               || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("ActionSaveConfig")))
              && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
    }

    public static <T> T onEdt(Callable<T> task) throws Exception
    {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                result.set(task.call());
            }
            catch(Exception e)
            {
                failure.set(e);
            }
        });
        if(failure.get() != null)
        {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Runs the task on the event thread without waiting (for tasks that open a modal dialog).
     */
    public static void later(Runnable task)
    {
        SwingUtilities.invokeLater(task);
    }

    /**
     * Waits until the background work of the program (controller threads, events) has settled.
     */
    public static void settle() throws Exception
    {
        for(int i = 0; i < 3; i++)
        {
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    public static List<Component> all(Container root)
    {
        List<Component> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(Component c, List<Component> found)
    {
        found.add(c);
        if(c instanceof Container)
        {
            for(Component child : ((Container)c).getComponents())
            {
                collect(child, found);
            }
        }
    }

    /**
     * Waits for a component of the type matching the predicate under the root.
     */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while(System.currentTimeMillis() < end)
        {
            T found = onEdt(() -> {
                for(Component c : all(root))
                {
                    if(type.isInstance(c) && match.test(type.cast(c)))
                    {
                        return type.cast(c);
                    }
                }
                return null;
            });
            if(found != null)
            {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " found under " + root.getClass().getSimpleName());
    }

    public static AbstractButton button(Container root, String text) throws Exception
    {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /**
     * @return the text field laid out right after the label or check box showing the text
     */
    public static JTextComponent field(Container root, String text) throws Exception
    {
        Component label = find(root, Component.class, c -> text.equals(c instanceof JLabel ? ((JLabel)c).getText()
            : c instanceof AbstractButton ? ((AbstractButton)c).getText() : null));
        return onEdt(() -> {
            Container parent = label.getParent();
            for(int i = 0; i + 1 < parent.getComponentCount(); i++)
            {
                if(parent.getComponent(i) == label)
                {
                    return (JTextComponent)parent.getComponent(i + 1);
                }
            }
            throw new AssertionError("No field after " + text);
        });
    }

    /**
     * Presses the button on the event thread without waiting (it may open a modal dialog).
     */
    public static void click(AbstractButton button)
    {
        later(button::doClick);
    }

    /**
     * Types into the field as a user does: the field gains the focus, its text is replaced
     * (through its filters) and the focus moves on, so its controller writes the text.
     */
    public static void type(JTextComponent field, String text) throws Exception
    {
        onEdt(() -> {
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            }
            field.setText(text);
            for(FocusListener listener : field.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    /**
     * Waits for a showing window of that type (a dialog the program opened).
     */
    public static <T extends Window> T window(Class<T> type) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while(System.currentTimeMillis() < end)
        {
            for(Window w : Window.getWindows())
            {
                if(type.isInstance(w) && w.isShowing())
                {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " showing");
    }

    /**
     * Waits for a showing modal dialog whose title is the given text.
     */
    public static JDialog dialog(String title) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while(System.currentTimeMillis() < end)
        {
            for(Window w : Window.getWindows())
            {
                if(w instanceof JDialog && w.isShowing() && ((Dialog)w).isModal() && title.equals(((Dialog)w).getTitle()))
                {
                    return (JDialog)w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No dialog '" + title + "' showing");
    }
}
