/*
 * Opens FBEventDetails for a tapped event row. The row's item is read from the events list view as
 * a map of strings, and its "id" entry is passed on as the "eventId" extra.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Launches the details
 * activity for an event
 * when a list item is selected.
 */
class EventsItemClickListener implements AdapterView.OnItemClickListener {

    final FBEvents events;

    EventsItemClickListener(final FBEvents events) {
        this.events = events;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) events.listView.getItemAtPosition(position);
        Intent intent = new Intent(events.context, FBEventDetails.class);
        // The row map must hold an "id" key, because get would return null and toString would
        // throw.
        intent.putExtra("eventId", item.get("id").toString());
        events.startActivity(intent);
    }
}
