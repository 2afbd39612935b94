package ObteTo.UITypes;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label that acts as a web/mail link or as an action link. The last call to setUrl or
 * setActionCommand decides which type it is, because each one overwrites type.
 */
public class JHyperlink extends JLabel implements MouseListener {
	
	//type of hyperlink (usual 'website hyperlink' versus 'action hyperlink').
	private static final int TYPE_WEB_HYPERLINK=0;
	private static final int TYPE_ACTION_HYPERLINK=1;
	private static final Color defaultColor = new Color(0, 102, 255);

	private int type;   //0 website hyperlink, 1 action hyperlink.
	boolean drawUnderline = true;

	//action hyperlink vars.
	private String actionCommand;
	
	//web hyperlink vars.
	private String url;

	//it's possible to have more than one action listener and these are held in 'listeners'.
	private Vector listeners = new Vector();
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}	
	
	public void setListeners (Vector listeners) {
		this.listeners = listeners;
	}
	
	public Vector getListeners () {
		return listeners;
	}

	public void setDrawUnderline (boolean drawUnderline) {
		this.drawUnderline = drawUnderline;
	}
	
	public boolean getDrawUnderline () {
		return drawUnderline;
	}
	
	public void setUrl (String url) {
		this.url = url;
		this.type = TYPE_WEB_HYPERLINK;
	}
	
	public String getUrl () {
		return url;
	}
	
	//builds a hyperlink text using default hyperlink colorization.
	public String getHyperlinkText () {
		// Always blue and underlined by HTML, whatever the foreground color or the drawUnderline
		// flag.
		return "<html><font color=\"BLUE\"><u>"  + getText() + "</u></font></html>";
	}
	
	/**
	 * Goes through the (String, String) constructor, so this makes a web hyperlink.
	 */
	public JHyperlink() {
		this("JHyperlink", "");
	}

	public JHyperlink(String text, ActionListener listener) {
		super(text);
		// A null listener is rejected before anything is registered.
		if (listener == null) {
            throw new NullPointerException();
        }
		
		this.type= TYPE_ACTION_HYPERLINK;
		setForeground(defaultColor);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		addMouseListener(this);
		addActionListener(listener);
		//implicit action command equal to default value same as text.
		setActionCommand(text);
    }

    public JHyperlink(Icon icon, ActionListener listener) {
        super(icon);
        if (listener == null) {
            throw new NullPointerException();
        }
        
		this.type= TYPE_ACTION_HYPERLINK;
        setForeground(defaultColor);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
        addMouseListener(this);
        addActionListener(listener);
        //implicit action command equal to default value as hyperlink has icon, so text not defined.
        setActionCommand("");
    }
	
	public JHyperlink(String text, String url) {
		super(text);
		if (url == null) {
			throw new NullPointerException();
		}

		this.type=TYPE_WEB_HYPERLINK;
		setForeground(defaultColor);
		this.url=url;
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		addMouseListener(this);
	}

	public JHyperlink(String text, URL url) {
		super(text);
		if (url == null) {
			throw new NullPointerException();
		}
		
		this.type=TYPE_WEB_HYPERLINK;
		setForeground(defaultColor);
		this.url=url.toString();
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		addMouseListener(this);
	}

	public JHyperlink(Icon icon, String url) {
		super(icon);
		if (url == null) {
			throw new NullPointerException();
		}

		this.type=TYPE_WEB_HYPERLINK;
		setForeground(defaultColor);
		this.url=url;
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		addMouseListener(this);
	}

	//append a new action listener.
	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	//remove an action listener.
	public void removeActionListener(ActionListener listener) {
		listeners.remove(listener);
	}

	//change action command to something different that the text.
	public void setActionCommand(String command) {
		this.actionCommand = command;
		this.type=TYPE_ACTION_HYPERLINK;
	}

	//get action command (will be the same as text, unless it was changed to something different).
	public String getActionCommand() {
		return actionCommand;
	}

	protected void fireActionPerformed(ActionEvent e) {
		// Listeners run in the order they were added. setListeners replaces the whole Vector, and
		// every element must be an ActionListener or the cast throws.
		for (int i=0; i<listeners.size(); i++) {
			((ActionListener)(listeners.elementAt(i))).actionPerformed(e);
		}
	}

	//when mouse clicked, apply action listener or open mail client / web browser with the url.
	public void mouseClicked(MouseEvent event) {
		// Popup-trigger clicks are ignored for both hyperlink types.
		if (!event.isPopupTrigger()) {
			if (type==TYPE_ACTION_HYPERLINK) {
				// 1001 is ActionEvent.ACTION_PERFORMED.
				fireActionPerformed(new ActionEvent(this, 1001, getActionCommand()));
			} else {
				// A web hyperlink needs a non-null url here; isMailtoLink throws on null. URI and
				// I/O failures are only printed.
				if (isMailtoLink(url)) {
					try {
						Desktop.getDesktop().mail(new URI(url));
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					//open the browser at the defined url.
					try {
						Desktop.getDesktop().browse(new URI(url));
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		// draw the hyperlink underline if the flag is set.
		if (drawUnderline) {
			Color col = getForeground();
			FontMetrics fm = getFontMetrics(getFont());
			Rectangle2D r = fm.getStringBounds(getText(), g);
			// draw the underline below the text based on the text height (rounded).
			int xcoord = getHeight()/2 + (int)(r.getHeight()/2);
			// width of the line is based on the string's width (rounded).
			int xwidth = (int)r.getWidth();
			// The line starts at x = 0, so with an icon it is lengthened by the icon width plus
			// the gap to reach the end of the text.
			if (getIcon() != null) xwidth += getIcon().getIconWidth()+getIconTextGap();
			g.setColor(col);
			g.drawLine (0, xcoord, xwidth, xcoord);
		}		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {}
	@Override
	public void mouseExited(MouseEvent arg0) {}
	@Override
	public void mousePressed(MouseEvent arg0) {}
	@Override
	public void mouseReleased(MouseEvent arg0) {}
	
	public static boolean isMailtoLink(String url) {
		// Case-sensitive prefix test; a null url throws NullPointerException.
		return url.startsWith("mailto:");
	}
	
	public static String getMailAddress(String url) {
		if (!isMailtoLink(url)) {
			throw new IllegalArgumentException("url isn't a mailto link.");
		}
		// Returns everything after the first colon, which is the one ending "mailto:".
		return url.substring(url.indexOf(":") + 1, url.length());
	}	
}
