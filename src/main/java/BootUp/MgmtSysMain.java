/*
 * Builds and shows the application's main window, and runs its shutdown. The constructor first
 * sets the Swing look-and-feel defaults and reads the title from a properties bundle. It then
 * initializes an EvnoVel_2 object and an ActionsMgrElement and activates them with the menu,
 * content and status bars before those bars go into the frame. A single command-line argument is
 * opened as a configuration file before the frame is shown centered on screen. Closing the window
 * calls dispose, which may offer to save, then processRemainingCloseAction shuts the parts down in
 * a fixed order and exits the JVM.
 */
package BootUp;

import ObteTo.UIPanels.GradientRectPanel;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorPopUp;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.ActionsMgrElement.ActionsMgrElement;

import Utils.PropertiesUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

public class MgmtSysMain extends JFrame
{
	private String title;

	private final EvnoVel_IF evnoVelIf;

	private MgmtSysMenuBar menuBar;
	private MgmtSysContentBar contentBar;
	private MgmtSysStatusBar statusBar;
	private final GenericElement_IF actionsMgrElement;

	private final Dimension prefDimension;

	/**
	 * Set by the constructor so the static getMainFrame can return the frame; it holds the most
	 * recently constructed instance and is null before any construction.
	 */
	private static MgmtSysMain implMgmtSysMain;

	public MgmtSysMain( String[] args )
	{
		super();
		// Runs before any component is created, so the menu, content and status bars are built
		// with the adjusted UI defaults rather than the previous look and feel.
		setApplicationLook();
		// Assigned before the bars and actions are built, so getMainFrame already returns this
		// frame while the constructor is still running, before it is packed or visible.
		implMgmtSysMain = this;

		PropertiesUtils propertyUtils = new PropertiesUtils(
			"TextResources/Internationalization/Phoenix" );
		title = propertyUtils.getValueFromKey( "ApplicationTitle" );

		evnoVelIf = new EvnoVel_2();
		evnoVelIf.initialize();

		menuBar = new MgmtSysMenuBar();
		contentBar = new MgmtSysContentBar();
		statusBar = new MgmtSysStatusBar( "StatusBar - " + title );

		actionsMgrElement = (new ActionsMgrElement( new ArrayList<>() )).getGenericElementIf();
		prefDimension = new Dimension( 1000, 700 );

		// Order matters here: the actions element is initialized, then the framework is activated
		// with the frame and bars, and only then are the actions activated.
		actionsMgrElement.initialize();

		// The third argument is null, matching the null north component passed to
		// buildContentPane, so no toolbar is installed.
		evnoVelIf.activate( this, this.menuBar, null, contentBar, statusBar );

		actionsMgrElement.activate();

		setJMenuBar(menuBar);

		setContentPane(buildContentPane(null, contentBar, statusBar));

		// Exactly one argument is taken as the path of a configuration file and opened before the
		// frame becomes visible; with zero or several arguments the application starts with
		// nothing loaded.
		if( args.length == 1 )
		{
			// The cast picks the constructor overload that takes a JButton, here with no button
			// attached.
			ActionOpenConfigFile openConfigAction = new ActionOpenConfigFile( (JButton)null );
			openConfigAction.actionPerformed( args[0] );
		}

		setTitle( title );
		setPreferredSize( prefDimension );
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		setIconImages( getApplicationIconImages() );
		JOptionPane.setRootFrame( this );
		// pack must come before getApplicationLocation, because centering reads getWidth and
		// getHeight, which hold the preferred 1000 by 700 size only after packing.
		pack();
		setLocation( getApplicationLocation() );

		setVisible( true );
	}

	public static JFrame getMainFrame()
	{
		return implMgmtSysMain;
	}

	@Override
	public void setTitle( String title )
	{
		// Keeps the title field in step with the frame title on every call, including the one made
		// by the constructor.
		this.title = title;
		super.setTitle( title );
	}

	/**
	 * Empty hooks that main calls after the constructor has already shown the frame.
	 */
	private void init()
	{

	}

	private void start()
	{

	}

	/******************************************************************************************************************/

	private List<Image> getApplicationIconImages()
	{
		// Four icon sizes are supplied so the platform can choose the best fit for title bar,
		// taskbar and switcher.
		List<Image> retVal = new Vector<>();
		retVal.add( new ImageIcon( getClass().getResource( "/ImageResources/icons/ts16.png" ) ).getImage() );
		retVal.add( new ImageIcon( getClass().getResource( "/ImageResources/icons/ts24.png" ) ).getImage() );
		retVal.add( new ImageIcon( getClass().getResource( "/ImageResources/icons/ts32.png" ) ).getImage() );
		retVal.add( new ImageIcon( getClass().getResource( "/ImageResources/icons/ts48.png" ) ).getImage() );
		return retVal;
	}

	/******************************************************************************************************************/
	private void setApplicationLook()
	{
		// First, try it with the system look and feel
		try
		{
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		}
		catch( Exception e )
		{
			// Failure is ignored; the default look and feel stays in use.
		}

		// Create UI objects array
		Object[][] uiObjects = { { new String[] { "MenuBar.background" },
				new ColorUIResource( 179, 218, 249 ) },
				{ new String[] { "Label.font" },
						new FontUIResource( "Arial", Font.PLAIN, 11 ) },
			{new String[] {"TitledBorder.titleColor"},
			                new ColorUIResource(new Color(0, 70, 213))},
				
				{ new String[] { "TitledBorder.border" },
						new TSBorderUIResource( new Color( 49, 95, 183 ) ) },
			{new String[] {"TabbedPane.darkShadow"},
			                new ColorUIResource( 127, 127, 127 )},
			{ new String[] { "TabbedPane.shadow" },
			                new ColorUIResource( 127, 127, 127 ) },
			{ new String[] { "TabbedPane.lightHighlight" },
			                new ColorUIResource( 127, 127, 127 ) },
			{ new String[] { "TableHeader.background" },
			                new ColorUIResource( 153, 190, 228 ) } };

		// Each row pairs an array of keys with one UIResource, and every key in the array receives
		// that same resource; because setLookAndFeel already ran, these entries override the look
		// and feel's own values.
		UIDefaults defaults = UIManager.getDefaults();
		for( Object[] uiObject : uiObjects )
		{
			String[] keys = (String[])uiObject[0];
			UIResource uiResource = (UIResource)uiObject[1];

			for( String key : keys )
			{
				defaults.put( key, uiResource );
			}
		}

		// Replaces the system look and feel's tabbed pane delegate with the basic one, then sets
		// the basic delegate's tab keys.
		defaults.put( "TabbedPaneUI", "javax.swing.plaf.basic.BasicTabbedPaneUI" );
		defaults.put( "TabbedPane.tabsOverlapBorder", new Boolean( true ) );
		defaults.put( "TabbedPane.tabsOpaque", new Boolean( false ) );
		defaults.put( "TabbedPane.contentOpaque", new Boolean( false ) );
		defaults.put( "TabbedPane.tabInsets", new Insets( 0, 0, 0, 25 ) );
		defaults.put( "TabbedPane.selectedForeground", new Color( 0, 70, 213 ) );
	}

	/******************************************************************************************************************/
	private Point getApplicationLocation()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Centers the frame: for a 1000 by 700 frame on a 1920 by 1080 screen this gives (460,
		// 190); a frame wider than the screen, such as 1000 on 800, gives -100, which is clamped
		// to 0 so the top-left corner stays visible.
		int xPos = (int)((screenSize.getWidth() - getWidth()) / 2);
		int yPos = (int)((screenSize.getHeight() - getHeight()) / 2);

		xPos = (xPos > 0) ? xPos : 0;
		yPos = (yPos > 0) ? yPos : 0;
		return new Point( xPos, yPos );
	}

	/**
	 * Overrides dispose so that closing the window runs the shutdown procedure; super.dispose is
	 * never called, so the frame either ends through System.exit or stays open when a branch below
	 * returns early.
	 */
	@Override
	public void dispose()
	{
		Logger.getLogger( EvnoVel_2.class.getName()).info(
			"Begin shutdown procedure" );

		// Check unsaved changes
		Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

		// Only ask the user about saving when there is a system loaded and it
		// holds data items
		if( systemID != null
				&& EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats( systemID ).getDataItemsCount() != 0 )
		{
			MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
			// The user's choice decides the path: ACTION_SAVE saves first, ACTION_UNKNOWN cancels
			// closing, and any other choice falls through to shutdown without saving.
			ActionCloseConfigEditorPopUp.ActionState action = new ActionCloseConfigEditorPopUp(JOptionPane.getFrameForComponent( frameworkContentPane )).getAction();
			if (action == ActionCloseConfigEditorPopUp.ActionState.ACTION_SAVE)
			{
				JMenuItem saveMenu = null;
				final ActionSaveConfig actionObj = new ActionSaveConfig( saveMenu, null );
				if( !actionObj.startSave() )
				{
					// The shown screen refused to be left: nothing is saved and the frame stays open.
					return;
				}
				
				// The rest of the shutdown blocks in waitForSave, so it runs on a separate thread
				// and dispose returns at once instead of making the calling thread wait for the
				// save.
				Runnable doReanableTask = new Runnable()
				{
					@Override
					public void run()
					{
						processRemainingCloseAction( actionObj );
					}
				};

				(new Thread( doReanableTask )).start();
				return;
			}
			else
				if (action == ActionCloseConfigEditorPopUp.ActionState.ACTION_UNKNOWN)
				{
					return;
				}
		}

		// Reached when no system is loaded, the system holds no data items, or the user chose
		// neither save nor cancel.
		processRemainingCloseAction(null);
	}

	/**
	 * Synchronized so two callers cannot interleave shutdowns; the first one to finish ends the
	 * JVM. Parts are shut down with the actions element first and the framework last; an exception
	 * stops the remaining steps, but it is logged and the exit still happens.
	 */
	public synchronized void processRemainingCloseAction( ActionSaveConfig actionObj )
	{
		if( actionObj != null )
		{
			Logger.getLogger( EvnoVel_2.class.getName()).info(
				"shutdown waiting for save to finish" );
			// Waits for the save started in dispose, so System.exit does not cut it short.
			actionObj.waitForSave();
		}

		try
		{
			Logger.getLogger( EvnoVel_2.class.getName()).info(
			"shutdown actionsMgrElement" );
			actionsMgrElement.shutdown();
			Logger.getLogger( EvnoVel_2.class.getName()).info(
			"shutdown statusBar" );
			statusBar.shutdown();
			Logger.getLogger( EvnoVel_2.class.getName()).info(
			"shutdown contentBar" );
			contentBar.shutdown();
			Logger.getLogger( EvnoVel_2.class.getName()).info(
			"shutdown menuBar" );
			menuBar.shutdown();
			Logger.getLogger( EvnoVel_2.class.getName()).info(
			"shutdown evnoVelIf" );
			evnoVelIf.shutdown();
		}
		catch( Exception ex )
		{
			Logger.getLogger( EvnoVel_2.class.getName() ).severe(
					"Error Closing! " + ex );
		}

		// Exits with status 0 even after a logged shutdown error.
		System.exit( 0 );
	}

	static public void main( String[] args ) throws Exception
	{
		final MgmtSysMain singleInstance = new MgmtSysMain( args );

		singleInstance.init();

		singleInstance.start();
	}

	/**
	 * Only the north component may be null; the center and south components are always added.
	 */
	private Container buildContentPane( JToolBar northComp, JPanel centerComp, JToolBar southComp )
	{
		JComponent retVal = new GradientRectPanel();
		retVal.setLayout( new BorderLayout() );
		retVal.setOpaque( false );

		if( northComp != null )
		{
			retVal.add( northComp, BorderLayout.NORTH );
		}

		retVal.add( centerComp, BorderLayout.CENTER );
		retVal.add( southComp, BorderLayout.SOUTH );

		return retVal;
	}

	/**
	 * A LineBorder that is also marked as a UIResource, which lets it pass the UIResource cast in
	 * setApplicationLook and sit in UIDefaults; the one-argument form gives thickness 1 with
	 * rounded corners.
	 */
	static public class TSBorderUIResource extends LineBorder implements UIResource
	{
		public TSBorderUIResource( Color lineColor )
		{
			this( lineColor, 1 );
		}

		public TSBorderUIResource( Color lineColor, int thickness )
		{
			this( lineColor, thickness, true );
		}

		public TSBorderUIResource( Color lineColor, int thickness, boolean rounded )
		{
			super( lineColor, thickness, rounded );
		}
	}
}
// MgmtSysMain
