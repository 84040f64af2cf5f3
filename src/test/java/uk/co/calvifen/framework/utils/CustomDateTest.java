/*
 * Tests CustomDate's two static helpers: "Second" cuts the clock to a whole second while another
 * precision keeps milliseconds, and formatting is done in Europe/London time.
 */
package uk.co.calvifen.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CustomDateTest {

    @Test
    public void secondCutsTheCurrentTimeToTheWholeSecond() {
        long before = System.currentTimeMillis();
        long second = CustomDate.getLongDateTime("Second");
        long milliSecond = CustomDate.getLongDateTime("MilliSecond");
        assertEquals(0, second % 1000);
        // Cutting can take off up to 999 ms, so second may fall before the earlier reading, but by
        // less than a second, and it never passes the later millisecond reading.
        assertTrue(second > before - 1000 && second <= milliSecond);
        assertTrue(milliSecond >= before && milliSecond <= System.currentTimeMillis());
    }

    // UK time: UTC+1 all through 1970, which RunTime's 3,600,000 ms rests on; UTC in winter and
    // UTC+1 in summer now.
    @Test
    public void formatsInUkTime() {
        // 5,400,000 minus 3,600,000 is 1,800,000 ms after the epoch, which is 00:30:00 UTC and
        // shows as 1:30:00 at UTC+1.
        assertEquals("1:30:00", CustomDate.convertDateTime(5400 * 1000 - 3600000, "H:mm:ss"));
        assertEquals("2026-01-15 12:00", CustomDate.convertDateTime(1768478400000L, "yyyy-MM-dd HH:mm"));
        assertEquals("2026-07-15 13:00", CustomDate.convertDateTime(1784116800000L, "yyyy-MM-dd HH:mm"));
    }
}
