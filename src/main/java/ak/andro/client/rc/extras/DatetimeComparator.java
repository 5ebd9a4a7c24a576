package ak.andro.client.rc.extras;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Sorts maps by their "datetime" value, oldest first.
 */
public class DatetimeComparator implements Comparator {

    public int compareByDatetime(HashMap hashMap1, HashMap hashMap2) {

        // The zone suffix (a Graph time's +0000, or Z) is left unread, so both sides are read in
        // the device zone and still compare consistently.
        // A missing or unparseable value sorts first, as the oldest.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date postTime1 = new Date(0);
        Date postTime2 = new Date(0);
        try {
            postTime1 = sdf.parse(hashMap1.get("datetime").toString());
        } catch (Exception e) {
        }
        try {
            postTime2 = sdf.parse(hashMap2.get("datetime").toString());
        } catch (Exception e) {
        }

        return (postTime1.compareTo(postTime2));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDatetime((HashMap) lhs, (HashMap) rhs);
    }
}
