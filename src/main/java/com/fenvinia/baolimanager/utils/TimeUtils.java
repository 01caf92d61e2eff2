/*
 * Builds the string lists that date pickers show: the five most recent years with the newest
 * first, the months 1 to 12, and the days of a given month. It also checks whether a date text
 * falls on today or later. The lists hold numbers as strings without leading zeros, which matches
 * the "yyyy-M-d" pattern that the date check parses.
 */
package com.fenvinia.baolimanager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间工具: the lists of the date pickers, and the check of a chosen date
 */
public class TimeUtils {

    /**
     * The length of the year list: for a current year Y it holds Y, Y-1, Y-2, Y-3 and Y-4.
     */
    private static final int YEARS = 5;

    /**
     * The current year first, then the years before it.
     */
    public static List<String> getCurrentYearList() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<String>();
        for (int i = 0; i < YEARS; i++) {
            years.add(String.valueOf(year - i));
        }
        return years;
    }

    public static List<String> getMonths() {
        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        return months;
    }

    /**
     * month is 1-based as the picker shows it, while Calendar counts months from 0, hence month -
     * 1 below.
     */
    public static List<String> getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 define the
        // date. getActualMaximum then gives 28 to 31, for example 29 for February of a leap year.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        List<String> days = new ArrayList<String>();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(String.valueOf(i));
        }
        return days;
    }

    /**
     * True when the date ("yyyy-M-d HH:mm:ss") is today or later.
     */
    public static boolean compareTwoDate(String time) {
        // The cut-off is midnight at the start of today, so any time earlier today still counts as
        // today or later.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        try {
            // A text that doesn't match the pattern gives false, the same result as a past date.
            return !new SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(time).before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }
}
