package ObteTo.UIPanels;

import BootUp.LocaleManager;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A month calendar in which the user picks one date (single selection) or several. Arrow buttons
 * step to the previous and next month; selecting a date programmatically shows its month.
 */
public class PhoenixDatePicker extends JPanel
{
    private static final int CELLS = 42; // six weeks of seven days

    private List<PhoenixDate> selectedDates;
    private boolean singleSelectionOnly;
    /** first day of the month shown */
    private Calendar shownMonth;

    private JLabel monthLabel;
    private JLabel[] dayNameLabels;
    private JToggleButton[] dayButtons;

    public PhoenixDatePicker()
    {
        super(new BorderLayout());

        selectedDates = new ArrayList<PhoenixDate>();
        singleSelectionOnly = false;
        shownMonth = Calendar.getInstance(LocaleManager.getInstance().getLocale());
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);

        JButton previousButton = new BasicArrowButton(SwingConstants.WEST);
        previousButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                shownMonth.add(Calendar.MONTH, -1);
                refresh();
            }
        });
        JButton nextButton = new BasicArrowButton(SwingConstants.EAST);
        nextButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                shownMonth.add(Calendar.MONTH, 1);
                refresh();
            }
        });
        monthLabel = new JLabel("", SwingConstants.CENTER);

        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setOpaque(false);
        headerPanel.add(previousButton, BorderLayout.WEST);
        headerPanel.add(monthLabel, BorderLayout.CENTER);
        headerPanel.add(nextButton, BorderLayout.EAST);
        add(headerPanel, BorderLayout.NORTH);

        JPanel daysPanel = new JPanel(new GridLayout(7, 7));
        daysPanel.setOpaque(false);
        dayNameLabels = new JLabel[7];
        for(int i = 0; i < 7; i++)
        {
            dayNameLabels[i] = new JLabel("", SwingConstants.CENTER);
            daysPanel.add(dayNameLabels[i]);
        }
        dayButtons = new JToggleButton[CELLS];
        for(int i = 0; i < CELLS; i++)
        {
            final int cell = i;
            dayButtons[i] = new JToggleButton();
            dayButtons[i].setMargin(new Insets(0, 0, 0, 0));
            dayButtons[i].setFont(dayButtons[i].getFont().deriveFont(Font.PLAIN, 10f));
            dayButtons[i].addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    dayClicked(cell);
                }
            });
            daysPanel.add(dayButtons[i]);
        }
        add(daysPanel, BorderLayout.CENTER);

        refresh();
    }

    /**
     * @param singleSelectionOnly true to allow only one selected date
     */
    public void setSingleSelectionOnly(boolean singleSelectionOnly)
    {
        this.singleSelectionOnly = singleSelectionOnly;
        if(singleSelectionOnly && selectedDates.size() > 1)
        {
            selectedDates.subList(1, selectedDates.size()).clear();
            refreshOnEventThread();
        }
    }

    /**
     * Makes the date the only selected one and shows its month.
     */
    public void setDateSelected(PhoenixDate date)
    {
        selectedDates.clear();
        selectedDates.add(date);
        showMonthOf(date);
    }

    /**
     * Adds the date to the selection (replacing it in single selection) and shows its month.
     */
    public void addDateSelected(PhoenixDate date)
    {
        if(singleSelectionOnly)
        {
            selectedDates.clear();
        }
        if(!selectedDates.contains(date))
        {
            selectedDates.add(date);
        }
        showMonthOf(date);
    }

    /**
     * @return the selected dates (PhoenixDate objects) in the order they were selected
     */
    public List<PhoenixDate> getSelectedDates()
    {
        return new ArrayList<PhoenixDate>(selectedDates);
    }

    private void showMonthOf(PhoenixDate date)
    {
        shownMonth.set(date.getYear(), date.getMonth() - 1, 1);
        refreshOnEventThread();
    }

    private void dayClicked(int cell)
    {
        PhoenixDate date = getDateOfCell(cell);
        if(singleSelectionOnly)
        {
            selectedDates.clear();
            selectedDates.add(date);
        }
        else if(selectedDates.contains(date))
        {
            selectedDates.remove(date);
        }
        else
        {
            selectedDates.add(date);
        }
        refresh();
    }

    /**
     * @return the date in the cell, or null when the cell lies outside the month shown
     */
    private PhoenixDate getDateOfCell(int cell)
    {
        int day = cell - getFirstCellOffset() + 1;
        if(day < 1 || day > shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH))
        {
            return null;
        }
        return new PhoenixDate(day, shownMonth.get(Calendar.MONTH) + 1, shownMonth.get(Calendar.YEAR));
    }

    /**
     * @return the cell of the first of the month: its distance from the locale's first weekday
     */
    private int getFirstCellOffset()
    {
        return (shownMonth.get(Calendar.DAY_OF_WEEK) - shownMonth.getFirstDayOfWeek() + 7) % 7;
    }

    private void refreshOnEventThread()
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            refresh();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    refresh();
                }
            });
        }
    }

    private void refresh()
    {
        Locale locale = LocaleManager.getInstance().getLocale();
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        monthLabel.setText(symbols.getMonths()[shownMonth.get(Calendar.MONTH)] + " " + shownMonth.get(Calendar.YEAR));

        // Weekday names start from the locale's first day of the week (Calendar.SUNDAY is 1).
        String[] weekdays = symbols.getShortWeekdays();
        for(int i = 0; i < 7; i++)
        {
            int weekday = (shownMonth.getFirstDayOfWeek() - 1 + i) % 7 + 1;
            dayNameLabels[i].setText(weekdays[weekday].substring(0, 1));
        }

        for(int i = 0; i < CELLS; i++)
        {
            PhoenixDate date = getDateOfCell(i);
            // Cells outside the month keep their place in the grid but are not shown.
            dayButtons[i].setVisible(date != null);
            if(date != null)
            {
                dayButtons[i].setText(String.valueOf(date.getDay()));
                dayButtons[i].setSelected(selectedDates.contains(date));
            }
        }
    }
}
