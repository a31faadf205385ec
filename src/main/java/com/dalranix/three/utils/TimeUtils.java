package com.dalranix.three.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the current month for the wallet pages.
 */
public class TimeUtils {

    /**
     * The current month as "yyyy-MM", e.g. "2024-03".
     */
    public static String getDateYm() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /**
     * The current month as "yyyy年MM月".
     */
    public static String getDateYmText() {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
    }

    /**
     * The current date, for getSupportBeginDayOfMonth.
     */
    public static Date getDateYmm() {
        return new Date();
    }

    /**
     * The first day of the date's month as "yyyy-MM-dd".
     */
    public static String getSupportBeginDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * The last day of the month as "yyyy-MM-dd", e.g. ("2024", "02") gives "2024-02-29".
     */
    public static String getSupportEndDayofMonth(String year, String month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, Integer.parseInt(year.trim()));
        c.set(Calendar.MONTH, Integer.parseInt(month.trim()) - 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
