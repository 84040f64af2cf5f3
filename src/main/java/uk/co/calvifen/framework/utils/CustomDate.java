package uk.co.calvifen.framework.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomDate {

    static Logger logger = LogManager.getLogger(CustomDate.class);

    // The current time in epoch milliseconds; "Second" cuts it to the whole second.
    public static long getLongDateTime(String precision) {
        long now = System.currentTimeMillis();
        return precision.equalsIgnoreCase("Second") ? now - now % 1000 : now;
    }

    // Formats an instant in UK time, which was UTC+1 all through 1970.
    public static String convertDateTime(long millis, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("Europe/London")).format(Instant.ofEpochMilli(millis));
    }
}
