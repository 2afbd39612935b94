/*
 * Edits a time of day in a spinner and writes it back to one data attribute. The constructor
 * installs a date model starting at the current time that steps by minute, and an editor that
 * shows hours, minutes and AM/PM. paintUpdate loads values in "hh:mm:ss a" form. focusGained
 * records the value, and focusLost commits the edit and sends it only when it differs from that
 * recorded value. The two focus handlers must run in that order for the change check to work.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;

/**
 *   Allow for setting the time of day.
 *
 *
 */
public class SpinnerTimeController extends BaseController implements FocusListener
{
    private JSpinner spinner;
    private SpinnerModel spinnerModel;
    private Date origValue;
    /**
     * Whether the spinner is disabled only because the data last reported the entry disabled.
     */
    private boolean disabledByData;

    public SpinnerTimeController(BaseElement_2 controllerPeer, Object widget, ControllerDefinition[] columnvect, ControllerDefinition[] indexvect)
    {
        super(controllerPeer, widget, columnvect, indexvect);
        spinner = (JSpinner) widget;
        SimpleDateFormat timeFormat = new SimpleDateFormat( "hh:mm a" );
        Calendar calendar = new GregorianCalendar();   // now
        spinnerModel = new SpinnerDateModel( calendar.getTime(),
                null, null,
                Calendar.MINUTE);
        origValue = null;
        spinner.setModel( spinnerModel );
        spinner.setEditor( new JSpinner.DateEditor(spinner, timeFormat.toPattern()) );
    }

    /**
     * Parses for example "03:15:00 PM" and sets the spinner. A value that does not parse leaves
     * the spinner unchanged and reports nothing.
     */
    protected synchronized void paintUpdate(GuiDataEntry entry)
    {
        SimpleDateFormat timeFormat = new SimpleDateFormat( "hh:mm:ss a" );
        Date date;
        try
        {
            date = timeFormat.parse(entry.getAttributeValue());
            spinnerModel.setValue( date );
        }
        catch (ParseException e)
        {
        }
    }

    protected void paintDefaults()
    {
    }

    /**
     *  Disables the spinner when the entry is not enabled.
     *
     * @param entry
     */
    protected void paintDisplay(GuiDataEntry entry)
    {
        // Treats the spinner as otherwise enabled if enabled now or disabled only by data. Data
        // can therefore disable and later re-enable it, but it cannot enable a spinner that was
        // disabled elsewhere.
        boolean origEnable = spinner.isEnabled() || disabledByData;
        disabledByData = origEnable && !entry.isEnabled();
        spinner.setEnabled(origEnable && entry.isEnabled());
    }

    protected void addRegisteredCallbacks()
    {
        // Focus events come from the editor's text field, so this relies on the editor being a
        // JSpinner.DefaultEditor, which the constructor's DateEditor is.
        JFormattedTextField jTextField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        jTextField.addFocusListener( this );
    }

    protected void removeRegisteredCallbacks()
    {
        JFormattedTextField jTextField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        jTextField.removeFocusListener( this );
    }

    public void focusGained(FocusEvent e)
    {
        origValue = (Date) spinnerModel.getValue();
    }

    public void focusLost(FocusEvent evt)
    {
        try
        {
            // Pushes typed text into the model first. A ParseException skips the send and is
            // logged.
            spinner.commitEdit();
            Date value = (Date) spinnerModel.getValue();
            // No change since focus was gained means nothing is sent.
            if ( value.equals(origValue))
                return;

            ControllerDefinition fdef = ((ArrayList<ControllerDefinition>) dataList).get( 0);
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime( value );
            NameVal valInfo = fdef.getElemNameValObj();
            int minute = calendar.get( Calendar.MINUTE );
            // Calendar.HOUR is 0 to 11 and seconds are always ":00". For example, 15:07 gives
            // "3:07:00 PM" and 12:05 gives "0:05:00 PM". Only the minute is zero padded.
            valInfo.setValue( calendar.get(Calendar.HOUR) + ":" +
                    (( minute > 9 ) ? minute : "0" + minute) + ":00" + " " +
                    ((calendar.get( Calendar.AM_PM ) == 0 ) ? "AM" : "PM") );
            setData();
        }
        catch (ParseException ex)
        {
            Logger.getLogger(SpinnerTimeController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
