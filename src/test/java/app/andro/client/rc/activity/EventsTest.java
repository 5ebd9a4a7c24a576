/*
 * Drives the event list and event details screens. The list shows 20 rows first, pulls in the
 * rest, drops events with no name and orders rows by start time, newest first. Details show the
 * start date and time, write NA for an empty end time, and on a map tap either show a toast or
 * start a geo view intent, depending on whether the maps app is installed and whether the place
 * has coordinates. The later tests bind JSON directly, because their page loads fail.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import ak.andro.client.rc.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EventsTest extends ScreenTestBase {

    /**
     * Reads the text of the TextView with the given id on the details screen.
     */
    private static String text(FBEventDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsSortedByStartPageIntoDetailsWhoseMapOpensOrSaysMapsAreMissing() throws Exception {
        JSONArray events = new JSONArray();
        // Start day is i*7%26+1; since 7 and 26 share no factor, i = 1..26 covers days 1..26 once
        // each (for example, i=1 gives day 8, i=4 gives day 3 and i=26 gives day 1).
        for (int i = 1; i <= 26; i++) {
            // Listed newest created first; start days shuffled; event 26 has no name.
            events.put(new JSONObject("{attending_count:9,description:'D',end_time:'2016-06-30T10:00:00+0000',"
                    + "place:{name:'Hall',location:{city:'Portland',latitude:45.5,longitude:-122.6}}}")
                    .put("id", "6" + (100 + i)).put("name", i == 26 ? null : "Event " + i)
                    .put("created_time", String.format("2016-04-%02dT10:00:00+0000", 30 - i))
                    .put("start_time", String.format("2016-05-%02dT19:00:00+0000", i * 7 % 26 + 1)));
        }
        loadPage(new JSONObject().put("events", events), 1);

        FBEvents list = launch(FBEvents.class);
        ListView rows = list.listView;
        // First page of 20; the pull brings in the remaining named events.
        assertEquals(20, rows.getCount());
        assertTrue(pull(list.pullToRefreshList));
        // 26 events minus the nameless event 26 gives 25 rows.
        assertEquals(25, rows.getCount());
        // All stamps share one format and offset, so string order matches time order; every pair
        // comes out strictly descending, across both pages.
        for (int i = 1; i < 25; i++) {
            String later = ((HashMap) rows.getItemAtPosition(i - 1)).get("start").toString();
            String start = ((HashMap) rows.getItemAtPosition(i)).get("start").toString();
            assertTrue(later.compareTo(start) > 0);
        }
        rows.performItemClick(null, 0, 0);
        FBEventDetails details = launch(FBEventDetails.class, nextStarted());
        String name = text(details, R.id.tvEventName);
        assertEquals(((HashMap) rows.getItemAtPosition(0)).get("name"), name);
        // The top row has the latest start: day 26 comes from i=11 (77%26=25), so it is Event 11
        // on May 26; day 1 belonged to the dropped event.
        assertEquals("May 26 2016", text(details, R.id.tvEventStartDate));
        // The clock reads 19:00, as written in the start time.
        assertEquals("19:00", text(details, R.id.tvEventStartTime));
        assertEquals("Portland", text(details, R.id.tvEventCity));

        details.findViewById(R.id.imgEventLocationMap).performClick();
        // With no maps package installed, the tap shows only the error toast.
        assertEquals(details.getString(R.string.error_no_gmaps), ShadowToast.getTextOfLatestToast());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Once a package with this name is installed, the same tap starts a view intent instead.
        shadowOf(app.getPackageManager()).installPackage(maps);
        details.findViewById(R.id.imgEventLocationMap).performClick();
        Intent geo = nextStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI repeats the coordinates in the query and labels them with a fixed prefix
        // followed by the event name.
        assertEquals("geo:45.5,-122.6?q=45.5,-122.6(Northwind Press - " + name + ")", geo.getDataString());
    }

    @Test
    public void eventRowsSkipNamelessDefaultCoverAndPlaceAndStopPagingWithoutNext() throws Exception {
        // The page is missing: the first and next pages fail; the test binds its own page.
        loadPage(null, 1);
        FBEvents list = launch(FBEvents.class);
        // A fresh list means parseEvents binds only these rows.
        list.events = new ArrayList();
        // The event with id 0 has no name and is dropped, leaving 2 rows.
        list.parseEvents("{data:[{id:'1',name:'A',start_time:'2016-05-01T10:00:00'},{id:'0',start_time:''},"
                + "{id:'2',name:'B',start_time:'2016-06-01T10:00:00',cover:{source:'c'},place:{name:'P'}}],paging:{}}");
        assertEquals(2, list.listView.getCount());
        // B starts later, on Jun 1, so it comes first; it takes its cover source and place name,
        // and since the place has no location, no latitude key is added.
        HashMap later = (HashMap) list.listView.getItemAtPosition(0);
        assertEquals("c", later.get("picture"));
        assertEquals("P", later.get("location"));
        assertEquals(false, later.containsKey("latitude"));
        HashMap earlier = (HashMap) list.listView.getItemAtPosition(1);
        // With no cover the picture is empty, and with no place there is no location key at all.
        assertEquals("", earlier.get("picture"));
        assertEquals(false, earlier.containsKey("location"));
        // No next page: no pull.
        pull(list.pullToRefreshList);
        // Without a next link, the pull starts no paging task.
        assertNull(list.pendingTask);
        FBEvents paged = launch(FBEvents.class);
        paged.parseEvents("{data:[{id:'1',name:'A',start_time:''}],paging:{next:'x?after=C'}}");
        pull(paged.pullToRefreshList);
        // The cursor is taken from the after parameter of the next link; that load fails, so the
        // single row remains.
        assertEquals("C", paged.pendingTask.cursor);
        assertEquals(1, paged.listView.getCount());
    }

    @Test
    public void detailsShowNaForMissingTimesAndNoMapWithoutCoordinates() throws Exception {
        // The event is missing: its load fails; the test binds its own event.
        loadPage(null, 1);
        FBEventDetails details = launch(FBEventDetails.class);
        // The start uses the Z form, the end is empty, and the place has no location.
        details.bindEvent("{name:'E',start_time:'2016-06-10T19:00:00Z',end_time:'',attending_count:3,description:'D',place:{name:'Hall'}}");
        // The Z stamp is read and shown as Jun 10 at 19:00.
        assertEquals("Jun 10 2016", text(details, R.id.tvEventStartDate));
        assertEquals("19:00", text(details, R.id.tvEventStartTime));
        // An empty end time is shown as NA.
        assertEquals("NA", text(details, R.id.tvEventEndDate));
        assertEquals("Hall", text(details, R.id.tvEventLocation));
        details.findViewById(R.id.imgEventLocationMap).performClick();
        // With no coordinates, the tap shows this toast, even though no maps app is installed.
        assertEquals("Oops\n\nLooks like there are no cordinates available for this event's location", ShadowToast.getTextOfLatestToast());
    }
}
