package com.gg.reader.api.utils;

import java.util.Date;
import java.util.TimeZone;

/**
 * Readers keep UTC epoch time. A Date already holds UTC milliseconds, so both ways only carry the
 * instant; the zone matters when the Date is shown.
 */
public class DateTimeUtils {
    public static long UtcFromTimeZone(Date local, TimeZone tz) {
        return local.getTime();
    }

    public static Date fromUtcToTimeZone(long utcMs, TimeZone tz) {
        return new Date(utcMs);
    }
}
