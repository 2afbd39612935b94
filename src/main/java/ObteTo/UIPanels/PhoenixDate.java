package ObteTo.UIPanels;

import java.util.Calendar;

/**
 * A calendar day: day of month, month (1-12) and four-digit year. Two dates are equal when all
 * three are.
 */
public class PhoenixDate
{
    private int day;
    private int month;
    private int year;

    public PhoenixDate(int day, int month, int year)
    {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * @return the day the calendar is set to
     */
    public static PhoenixDate getCurrentByCalendar(Calendar calendar)
    {
        // Calendar months count from 0.
        return new PhoenixDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    public int getDay()
    {
        return day;
    }

    public int getMonth()
    {
        return month;
    }

    public int getYear()
    {
        return year;
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof PhoenixDate))
        {
            return false;
        }
        PhoenixDate other = (PhoenixDate)o;
        return day == other.day && month == other.month && year == other.year;
    }

    @Override
    public int hashCode()
    {
        return (year * 100 + month) * 100 + day;
    }
}
