/*
 * Loads the first page of up to twenty events for the page whose id is the fb_id_rc string
 * resource. onPreExecute resets the activity's events list. loadEvents then makes a blocking Graph
 * GET to "/<id>/events" on the background thread, and EventsResponseCallback copies the JSON text
 * into responseJson. showEvents hides the loader and passes that text, or null, to parseEvents.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.util.ArrayList;

/**
 * Retrieves events from
 * Facebook.
 */
class EventsLoadTask extends AsyncTask<Context, Void, Void> {

    String responseJson = null;
    final FBEvents events;

    EventsLoadTask(final FBEvents events) {
        this.events = events;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the list is replaced before any response
        // is parsed.
        events.events = new ArrayList<>();
    }

    protected Void loadEvents(Context... params) {
        Bundle parameters =  new Bundle();
        parameters.putString("fields", "id,name,start_time,end_time,cover,picture,place,type");
        parameters.putString("limit","20");

        // The page id comes from resources, e.g. an id "42" gives the path "/42/events".
        String graphPath = events.getString(R.string.fb_id_rc) + "/events";
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + graphPath,
                parameters,
                HttpMethod.GET,
                new EventsResponseCallback(this)
                );
        request.executeAndWait();
        return null;
    }

    protected void showEvents(Void result) {
        ((FrameLayout) events.findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
        events.parseEvents(responseJson);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadEvents(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showEvents(result);
    }
}
