/*
 * Plain JUnit checks of two date helpers: counting whole years between dates, and formatting
 * milliseconds as a clock string.
 */
package com.elretor.photo360silfie.editorcleaner.free.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateUtilsTest {

    /**
     * clear() zeroes every field, milliseconds included, so built dates differ only by the given
     * day. month is zero-based, like the Calendar constants passed in.
     */
    private static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        return c.getTime();
    }

    @Test
    public void yearDifferenceCountsOnlyWholeYearsAroundTheAnniversary() {
        Date start = date(2010, Calendar.MAY, 10);
        // One day before the tenth anniversary still counts 9, and on the day itself the count
        // becomes 10.
        assertEquals(9, DateUtils.getDiffYears(start, date(2020, Calendar.MAY, 9)));
        assertEquals(10, DateUtils.getDiffYears(start, date(2020, Calendar.MAY, 10)));
        assertEquals(9, DateUtils.getDiffYears(start, date(2020, Calendar.APRIL, 30)));
        assertEquals(10, DateUtils.getDiffYears(start, date(2020, Calendar.JUNE, 1)));
    }

    @Test
    public void millisecondsFormatAsHoursMinutesSecondsWithoutWrapping() {
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s. 90000000 ms is 25 h, and the hours are
        // shown as 25 rather than wrapped.
        assertEquals("01:02:05", DateUtils.getTimeFromMilliSeconds(3725000L));
        assertEquals("25:00:00", DateUtils.getTimeFromMilliSeconds(90000000L));
    }
}
