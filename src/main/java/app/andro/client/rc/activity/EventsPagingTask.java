/*
 * Fetches the next page of twenty events after a pull to refresh. onPreExecute cuts the paging
 * cursor out of the activity's nextPageUrl. loadNextEvents sends that cursor as the "after"
 * parameter in a blocking Graph GET, and EventsPagingCallback stores the JSON text in
 * responseJson. showNextEvents ends the refresh animation and passes the text to parseEvents.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Retrieves the next page of events
 * from Facebook.
 */
class EventsPagingTask extends AsyncTask<Context, Void, Void> {

    String responseJson = null;
    final FBEvents events;
    String cursor = null;

    EventsPagingTask(final FBEvents events) {
        this.events = events;
    }

    @Override
    protected void onPreExecute() {
        // nextPageUrl must be non-null here, or indexOf throws on the UI thread.
        int index = events.nextPageUrl.indexOf("after=");
        // Everything after "after=" becomes the cursor, and 6 is the length of "after=". For
        // ".../events?limit=20&after=XYZ" the cursor is "XYZ", and any parameter that follows
        // stays in it. If "after=" is absent, indexOf gives -1 and substring(5) keeps the URL from
        // its sixth character.
        cursor = events.nextPageUrl.substring(index + 6);
        ak.andro.log.AppLog.log(getClass(), "page", "length : " + cursor);
    }

    protected Void loadNextEvents(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,start_time,end_time,cover,picture,place,description,type");
        parameters.putString("limit", "20");
        parameters.putString("after", cursor);

        String graphPath = events.getString(R.string.fb_id_rc) + "/events";
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + graphPath,
                parameters,
                HttpMethod.GET,
                new EventsPagingCallback(this)
                );
        request.executeAndWait();
        return null;
    }

    protected void showNextEvents(Void result) {
        events.pullToRefreshList.onRefreshComplete();
        events.parseEvents(responseJson);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadNextEvents(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showNextEvents(result);
    }
}
