package ObteTo.UIPanels;

import java.util.Calendar;

/**
 * A time of day: hour (0-23), minute and second.
 */
public class PhoenixTime
{
    private int hour;
    private int minute;
    private int second;

    public PhoenixTime(int hour, int minute, int second)
    {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * @return the time of day the calendar is set to
     */
    public static PhoenixTime convertCalendar(Calendar calendar)
    {
        return new PhoenixTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public int getHour()
    {
        return hour;
    }

    public int getMinute()
    {
        return minute;
    }

    public int getSecond()
    {
        return second;
    }
}
