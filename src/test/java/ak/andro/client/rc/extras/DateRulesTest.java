/*
 * Checks the ShareUtils date helpers and the two map comparators under a fixed device zone and
 * locale, so the expected clock strings always come out the same. Before each test, the JVM-wide
 * default zone is set to Asia/Kolkata and the default locale to US, and after each test both are
 * put back. The helper maps wraps each value in its own single-key map, and values reads that key
 * back in list order, so a sort can be asserted as a plain list.
 */
package ak.andro.client.rc.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /**
     * Pattern with a numeric offset, matching stamps such as "2016-05-25T10:00:00+0000".
     */
    private static final String GRAPH = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Filled in by the setup method so that restore can put back the defaults, which are
     * process-wide; otherwise later tests in the same JVM would still run in Kolkata.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void inKolkata() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // Kolkata is UTC+5:30, so 10:00 UTC is shown as 15:30 local time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Fixes month names such as "May" whatever the host locale is.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * Builds one map per value, all under the same key and in argument order; this is the shape
     * the comparators sort.
     */
    private static List<HashMap> maps(String key, String... values) {
        List<HashMap> list = new ArrayList<>();
        for (String value : values) {
            HashMap map = new HashMap();
            map.put(key, value);
            list.add(map);
        }
        return list;
    }

    /**
     * Adds null for a map that lacks the key, so the output length always equals the list size.
     */
    private static List<Object> values(String key, List<HashMap> maps) {
        List<Object> out = new ArrayList<>();
        for (HashMap map : maps) {
            out.add(map.get(key));
        }
        return out;
    }

    @Test
    public void reformatDateReadsUtcAndNoZoneKeepsTheClock() {
        // Read as UTC, shown in the device zone (+5:30), 12-hour clock with no AM/PM.
        assertEquals("May 25 2016 03:30", ShareUtils.reformatDate("2016-05-25T10:00:00+0000", GRAPH, "MMM dd yyyy hh:mm"));
        // 10:00 +0000 plus 5:30 gives 15:30 with HH; with hh, the line above gives 03:30.
        assertEquals("May 25 2016 15:30", ShareUtils.reformatDate("2016-05-25T10:00:00+0000", GRAPH, "MMM dd yyyy HH:mm"));
        // With no offset in the input, no zone shift applies, so 10:00 stays 10:00.
        assertEquals("10:00", ShareUtils.reformatDateNoZone("2016-05-25T10:00:00", "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        // Empty or unreadable input gives an empty string rather than an exception, in both
        // helpers.
        assertEquals("", ShareUtils.reformatDate("", GRAPH, "HH:mm"));
        assertEquals("", ShareUtils.reformatDate("soon", GRAPH, "HH:mm"));
        assertEquals("", ShareUtils.reformatDateNoZone("soon", "yyyy-MM-dd", "HH:mm"));
    }

    @Test
    public void isValidDateAcceptsEmptyAndTrailingText() {
        String zulu = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        // An empty string counts as valid.
        assertTrue(ShareUtils.isValidDate("", zulu));
        assertTrue(ShareUtils.isValidDate("2016-06-10T19:00:00Z", zulu));
        // Text after a full match of the pattern does not make the value invalid.
        assertTrue(ShareUtils.isValidDate("2016-06-10T19:00:00Zextra", zulu));
        // The pattern expects the literal character Z, so a numeric offset fails here.
        assertFalse(ShareUtils.isValidDate("2016-06-10T19:00:00+0000", zulu));
    }

    @Test
    public void datetimeSortsOldestFirstAndStartNewestFirst() {
        // Graph times (+0000), as the comments panes hold them, and Z times sort alike.
        List<HashMap> comments = maps("datetime", "2016-05-24T13:00:00+0000", "2016-05-23T09:00:00Z", "2016-05-24T12:00:00+0000");
        Collections.sort(comments, new DatetimeComparator());
        // The values are compared as instants across both forms: May 23 09:00Z comes before May 24
        // 12:00 and 13:00 +0000.
        assertEquals(Arrays.asList("2016-05-23T09:00:00Z", "2016-05-24T12:00:00+0000", "2016-05-24T13:00:00+0000"),
                values("datetime", comments));
        // A value that cannot be read sorts first.
        comments = maps("datetime", "2016-05-24T13:00:00+0000", "2016-05-23T09:00:00Z", "soon");
        Collections.sort(comments, new DatetimeComparator());
        // "soon" cannot be parsed and goes ahead of every readable value.
        assertEquals(Arrays.asList("soon", "2016-05-23T09:00:00Z", "2016-05-24T13:00:00+0000"), values("datetime", comments));

        // Graph times (+0000) fail the Z form, so the plain form reads them.
        List<HashMap> events = maps("start", "2016-05-20T14:00:00+0000", "2016-07-02T10:00:00+0000", "2016-06-10T19:00:00+0000");
        Collections.sort(events, new StartTimeComparator());
        // Newest start comes first: Jul 2, then Jun 10, then May 20.
        assertEquals(Arrays.asList("2016-07-02T10:00:00+0000", "2016-06-10T19:00:00+0000", "2016-05-20T14:00:00+0000"),
                values("start", events));
        List<HashMap> zulu = maps("start", "2016-05-20T14:00:00Z", "2016-07-02T10:00:00Z");
        Collections.sort(zulu, new StartTimeComparator());
        assertEquals(Arrays.asList("2016-07-02T10:00:00Z", "2016-05-20T14:00:00Z"), values("start", zulu));
    }
}
