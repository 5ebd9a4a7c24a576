/*
 * Orders maps by their "start" timestamp, newest first, because compareByStart compares the second
 * map's time against the first. Each value is parsed with or without a trailing Z, chosen for each
 * map by ShareUtils.isValidDate. The Z is matched as literal text, so both forms are read in the
 * device zone.
 */
package ak.andro.client.rc.extras;

import ak.andro.util.DialogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class StartTimeComparator implements Comparator {

    public int compareByStart(HashMap hashMap1, HashMap hashMap2) {

        // The format is chosen for each map's "start" value: with or without the trailing Z.
        DateFormat sdf = ShareUtils.isValidDate(hashMap1.get("start").toString(), "yyyy-MM-dd'T'HH:mm:ss'Z'") ?
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") :
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        DateFormat sdf2 = ShareUtils.isValidDate(hashMap2.get("start").toString(), "yyyy-MM-dd'T'HH:mm:ss'Z'") ?
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") :
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // If a parse throws, the value keeps its construction time here; if the first parse fails,
        // the second is never tried, so unparseable starts sort as about now.
        Date gameStartTime1 = new Date();
        Date gameStartTime2 = new Date();
        try {
            gameStartTime1 = sdf.parse(hashMap1.get("start").toString());
            gameStartTime2 = sdf2.parse(hashMap2.get("start").toString());
        } catch (Exception e) {
            DialogUtils.logError(this.getClass(), "error", e.toString());
        }

        // Reversed operands: a later lhs yields a negative value, so it sorts earlier.
        return (gameStartTime2.compareTo(gameStartTime1));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByStart((HashMap) lhs, (HashMap) rhs);
    }
}
