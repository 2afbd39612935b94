package ObteTo.UITypes;

import BootUp.LocaleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A label showing a date and time that keeps ticking once a second after start(). It starts at
 * the current time; update(Calendar) makes it show another date and time (e.g. a unit's clock),
 * from which it goes on ticking.
 */
public class JCalendarLabel extends JLabel implements ActionListener
{
    private Calendar calendar;
    private Timer timer;

    public JCalendarLabel()
    {
        calendar = Calendar.getInstance();
        // The timer runs on the event dispatch thread, so the text is always changed there.
        timer = new Timer(1000, this);
        showCalendar();
    }

    /**
     * Starts the clock ticking.
     */
    public void start()
    {
        timer.start();
    }

    /**
     * Stops the clock.
     */
    public void stop()
    {
        timer.stop();
    }

    /**
     * Shows the given date and time; a running clock ticks on from it.
     */
    public void update(Calendar newCalendar)
    {
        calendar = (Calendar)newCalendar.clone();
        showCalendar();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        calendar.add(Calendar.SECOND, 1);
        showCalendar();
    }

    private void showCalendar()
    {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, LocaleManager.getInstance().getLocale());
        setText(format.format(calendar.getTime()));
    }
}
