/*
 * Fetches one Facebook event's details in the background and shows them in the event details
 * activity. doInBackground runs loadEventDetails, which makes a blocking Graph GET for the
 * activity's eventId, and EventDetailsResponseCallback copies the JSON text into responseJson.
 * onPostExecute then runs showEventDetails on the UI thread. That method hides the loader, reveals
 * the details layout and hands responseJson to bindEvent.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Handles the loading of event
 * details from Facebook.
 */
class EventDetailsLoadTask extends AsyncTask<Context, Void, Void> {

    final FBEventDetails details;
    /**
     * Stays null unless the callback received a JSON body, and bindEvent then receives null.
     */
    String responseJson = null;

    EventDetailsLoadTask(final FBEventDetails details) {
        this.details = details;
    }

    @Override
    protected void onPreExecute() {

    }

    protected Void loadEventDetails(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,start_time,end_time,attending_count,name,place,description,cover");
        String graphPath = details.eventId;
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + graphPath,
                parameters,
                HttpMethod.GET,
                new EventDetailsResponseCallback(this)
        );
        // executeAndWait blocks and runs the callback before it returns, so responseJson is set
        // before onPostExecute reads it.
        request.executeAndWait();
        return null;
    }

    protected void showEventDetails(Void result) {
        ((FrameLayout) details.findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
        ((LinearLayout) details.findViewById(R.id.llEventDetails)).setVisibility(View.VISIBLE);
        details.bindEvent(responseJson);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadEventDetails(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showEventDetails(result);
    }
}
