package com.elretor.photo360silfie.editorcleaner.free.Utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Contains useful stuff for dates from {@link Calendar} and {@link Date}.
 *
 */
public class DateUtils {
    private static final String TIME_FROMAT_12H = "hh:mm a";
    private static final String TIME_FROMAT_24H = "HH:mm";
    private static final String TRAINING_DATE_FORMAT = "d MMMM yyyy";

    private DateUtils() {
        // no instance needed
    }

    /**
     * Compute the difference in years between 2 Date object.
     *
     * @param d1 the first date
     * @param d2 the second date
     *
     * @return difference between the 2 dates in years
     */
    public static int getDiffYears(final Date d1, final Date d2) {
        // Both calendars use the default time zone, so the month and day comparison follows local
        // dates.
        final Calendar c1 = getCalendar(d1);
        final Calendar c2 = getCalendar(d2);

        int diff = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);

        // Takes one year off when d2 falls before d1's anniversary. Example: d1 on 10 May and d2
        // on 9 May ten calendar years later gives 10 - 1 = 9.
        if ((c1.get(Calendar.MONTH) > c2.get(Calendar.MONTH))
                || ((c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
                    && (c1.get(Calendar.DAY_OF_MONTH) > c2.get(Calendar.DAY_OF_MONTH)))) {
            diff--;
        }

        return diff;
    }


    /**
     * Creates a {@link Calendar} object, initialized with time zone UTC.
     *
     * @return a {@link Calendar} object, initialized with time zone UTC.
     *
     * @see Calendar
     */
    public static Calendar getCalendar() {
        // Uses UTC, while getCalendar(Date) uses the default zone; field values read from the two
        // can differ for the same instant.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Creates a {@link Calendar} object, initialized with the default time zone.
     *
     * @return a {@link Calendar} object, initialized with the default time zone.
     *
     * @see Calendar
     */
    public static Calendar getCalendarCurrentTimezone() {
        return Calendar.getInstance();
    }

    /**
     * Creates a {@link Calendar} object, with the date from the specified {@link Date}.
     *
     * @param date the date to initialize the {@link Calendar} with
     *
     * @return a {@link Calendar} object, initialized with the default time zone and
     * with the date from the specified {@link Date}.
     *
     * @see Calendar
     * @see Date
     */
    public static Calendar getCalendar(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Creates a {@link Calendar} object, with the date from the specified date in <i>timeInMillis</i> format.
     *
     * @param timeInMillis the date in <i>timeInMillis</i> format to initialize the {@link Calendar} with
     *
     * @return a {@link Calendar} object, initialized with time zone UTC and
     * with the date from the specified date in <i>timeInMillis</i> format.
     *
     * @see #getCalendar(Date)
     */
    public static Calendar getCalendar(final long timeInMillis) {
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * Compute the time from Milliseconds.
     *
     * @param ms the duration in milliseconds
     *
     * @return the duration formatted as "HH:mm:ss"
     */
    public static String getTimeFromMilliSeconds(Long ms) {
        // Hours are not wrapped at 24. Example: 3,725,000 ms gives "01:02:05" and 90,000,000 ms
        // gives "25:00:00". A null argument throws NullPointerException on unboxing.
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ms),
                TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms)),
                TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
    }

    /**
     * Creates a {@link Date} object, with today's date.
     *
     * @return a {@link Date} object, with today's date.
     * @see Date
     */
    public static Date getTodayDate() {
        // Holds the current instant; a Date carries no time zone of its own.
        return new Date(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Gets time in milliseconds a date combined with an hour minute and second
     *
     * @param date
     * @param hour
     * @param minute
     * @param second
     *
     * @return the time in milliseconds
     */
    public static long getMillis(final Date date, final int hour, final int minute, final int second) {
        // Fields are set in the default time zone, and the milliseconds field keeps its value from
        // date.
        final Calendar calendar = DateUtils.getCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        return calendar.getTimeInMillis();
    }

    /**
     * Gets training time in either 24 or 12 hour format (depends on your locale preferences)
     *
     * @param context context used to get user's locale preferences
     * @param time the time to format
     */
    public static String getTrainingTime(final Context context, @NonNull final Date time) {
        // if user's hour format preference is 24, return a 24 hours formatted time
        if (DateFormat.is24HourFormat(context)) {
            // Both patterns format in the default locale; the 12-hour pattern adds an AM/PM
            // marker.
            return new SimpleDateFormat(TIME_FROMAT_24H, Locale.getDefault()).format(time);
        } else {
            return new SimpleDateFormat(TIME_FROMAT_12H, Locale.getDefault()).format(time);
        }
    }

    /**
     * Gets training date like "d MMMM yyyy"
     *
     * @param date the date to format
     */
    public static String getTrainingDate(@NonNull final Date date) {
        // The month name is spelled out in the default locale's language.
        return new SimpleDateFormat(TRAINING_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    public static String getFormatedDate(Date date) {
        // Gives 12-hour time with the marker attached directly, then a two-digit day, month and
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma - dd/MM/yy", Locale.getDefault());

        return sdf.format(date);
    }

    // Computes the days, hours and minutes elapsed since the given date; the result is not returned.
    public static void getTimeDifference(Date startDateObj) {

        // Positive when startDateObj lies in the past, negative when it lies in the future.
        long elapsedMillis = getTodayDate().getTime() - startDateObj.getTime();

        // Integer division truncates toward zero. Example: 90,061,000 ms gives day 1, hr 1, min 1.
        int day = (int) (elapsedMillis / (1000 * 60 * 60 * 24));

        int hr = (int) (elapsedMillis - (day * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);

        int min = (int) (elapsedMillis - (day * (1000 * 60 * 60 * 24)) - (hr * 60 * 60 * 1000)) / (1000 * 60);
        // A negative hour count only occurs when startDateObj is in the future; adding 24 moves it
        // into the 0 to 23 range.
        if (hr < 0) {
            hr = hr + 24;
        }

        if (min < 0) {
            float hourFraction = (min / 60.0f);
            min = min + 60;
            hr = (int)(hr + hourFraction);
        }
    }
}
