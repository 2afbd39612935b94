package ObteTo.UIPanels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lets the user pick a time of day (hours, minutes, seconds). After start() the shown time ticks
 * on once a second, like a clock; as soon as the user edits the time the clock stops, so the
 * entered time is kept until start() is called again.
 */
public class PhoenixTimePicker extends JPanel
{
    private static Logger logger = Logger.getLogger(PhoenixTimePicker.class.getName());

    private JSpinner spinner;
    private SpinnerDateModel model;
    private Timer timer;
    /** true while the time is changed by the clock or by setTime rather than by the user */
    private boolean internalChange;

    public PhoenixTimePicker()
    {
        super(new GridBagLayout());

        model = new SpinnerDateModel(new Date(), null, null, Calendar.SECOND);
        spinner = new JSpinner(model);
        spinner.setEditor(new JSpinner.DateEditor(spinner, "HH:mm:ss"));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(spinner, constraints);

        timer = new Timer(1000, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setInternally(new Date(model.getDate().getTime() + 1000));
            }
        });

        // A change the user makes (typing or the arrows) stops the clock.
        model.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if(!internalChange)
                {
                    timer.stop();
                }
            }
        });
        // Typing stops it as well, so the clock does not overwrite the text being typed.
        ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                timer.stop();
            }
        });
    }

    /**
     * Starts the clock from the time shown.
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
     * @return the time shown, including an edit the user has typed but not yet committed
     */
    public PhoenixTime getTime()
    {
        try
        {
            spinner.commitEdit();
        }
        catch(ParseException e)
        {
            // text that does not parse is dropped and the last valid time is used
            logger.fine("Time text does not parse: " + e.getMessage());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(model.getDate());
        return PhoenixTime.convertCalendar(calendar);
    }

    /**
     * Shows the given time; a running clock ticks on from it.
     */
    public void setTime(PhoenixTime time)
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, time.getSecond());
        if(SwingUtilities.isEventDispatchThread())
        {
            setInternally(calendar.getTime());
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    setInternally(calendar.getTime());
                }
            });
        }
    }

    private void setInternally(Date date)
    {
        internalChange = true;
        try
        {
            model.setValue(date);
        }
        finally
        {
            internalChange = false;
        }
    }
}
