/*
 * Caches one event row's views; EventListAdapter keeps it in the row's tag and reuses it when the
 * row is recycled.
 */
package ak.andro.client.rc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder {

	final EventListAdapter adapter;

	TextView message;
	TextView location;
	TextView privacy;
	TextView start;
	TextView end;

	ImageView image;

	EventViewHolder(EventListAdapter adapter) {

		this.adapter = adapter;
	}
}
