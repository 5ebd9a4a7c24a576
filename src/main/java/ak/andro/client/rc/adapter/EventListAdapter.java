/*
 * Binds a list of event maps to rows of the item_fb_event layout. A holder is created when a row
 * is inflated and is found again through the view tag. getView then fills in the name, optional
 * location and privacy, start and end times, and an optional picture loaded with the supplied
 * ImageLoader and DisplayImageOptions. Each map must hold "name", "start", "end" and "picture"
 * keys, because their values are read with toString without a presence check.
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.ShareUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class EventListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, not copied, so edits to the caller's list change what getCount and
	 * getView report; each element is cast to HashMap.
	 */
	ArrayList items;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	@SuppressWarnings("rawtypes")
	public EventListAdapter(Context context, ArrayList items,
			DisplayImageOptions options, ImageLoader imageLoader) {

		super();
		this.context = context;
		this.items = items;
		this.options = options;
		this.imageLoader = imageLoader;
	}

	public HashMap getItemMap(int i) {

		return (HashMap) items.get(i);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int i) {

		return getItemMap(i);
	}

	@Override
	public long getItemId(int i) {

		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {

		EventViewHolder holder = null;

		// A null view means no recycled row is available, so a new layout is inflated and a fresh
		// holder is stored in its tag; otherwise the holder already on the recycled view is
		// reused.
		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_fb_event, group, false);

			holder = new EventViewHolder(this);
			view.setTag(holder);
		} else {
			holder = (EventViewHolder) view.getTag();
		}

		// The child views are looked up again on every call, recycled or not, so the holder fields
		// always point into the current view.
		holder.message = (TextView) view.findViewById(R.id.item_event_message);
		holder.location = (TextView) view
				.findViewById(R.id.item_event_location);
		holder.privacy = (TextView) view.findViewById(R.id.item_event_privacy);
		holder.start = (TextView) view.findViewById(R.id.item_event_start);
		holder.end = (TextView) view.findViewById(R.id.item_event_end);
		holder.image = (ImageView) view.findViewById(R.id.item_event_image);

		HashMap item = (HashMap) items.get(i);
		holder.message.setText(item.get("name").toString());

		// Location and privacy are optional. A missing key hides the field with GONE, so a
		// recycled row does not keep the previous event's text; privacy is shown uppercased, e.g.
		// "open" becomes "OPEN".
		if (item.containsKey("location")) {
			holder.location.setText(item.get("location").toString());
			holder.location.setVisibility(View.VISIBLE);
		} else {
			holder.location.setVisibility(View.GONE);
		}
		if (item.containsKey("privacy")) {
			holder.privacy
					.setText(item.get("privacy").toString().toUpperCase());
			holder.privacy.setVisibility(View.VISIBLE);
		} else {
			holder.privacy.setVisibility(View.GONE);
		}

		// The start time is tried first against the pattern with the +SSSS suffix and then against
		// the pattern without it. The first pattern that ShareUtils.isValidDate accepts is used to
		// reformat the value into "MMM dd yyyy HH:mm". An empty string, or one matching neither
		// pattern, shows "NA".
		if (item.get("start").toString().length() > 0
				&& ShareUtils.isValidDate(item.get("start").toString(),
						"yyyy-MM-dd'T'HH:mm:ss+SSSS")) {
			holder.start.setText(ShareUtils.reformatDateNoZone(item
					.get("start").toString(), "yyyy-MM-dd'T'HH:mm:ss+SSSS",
					"MMM dd yyyy HH:mm"));
		} else if (item.get("start").toString().length() > 0
				&& ShareUtils.isValidDate(item.get("start").toString(),
						"yyyy-MM-dd'T'HH:mm:ss")) {
			holder.start.setText(ShareUtils.reformatDateNoZone(item
					.get("start").toString(), "yyyy-MM-dd'T'HH:mm:ss",
					"MMM dd yyyy HH:mm"));
		} else {
			holder.start.setText("NA");
		}

		// The end time follows the same two-pattern fallback as the start time and likewise ends
		// in "NA".
		if (item.get("end").toString().length() > 0
				&& ShareUtils.isValidDate(item.get("end").toString(),
						"yyyy-MM-dd'T'HH:mm:ss+SSSS")) {
			holder.end.setText(ShareUtils.reformatDateNoZone(item
					.get("end").toString(), "yyyy-MM-dd'T'HH:mm:ss+SSSS",
					"MMM dd yyyy HH:mm"));
		} else if (item.get("end").toString().length() > 0
				&& ShareUtils.isValidDate(item.get("end").toString(),
						"yyyy-MM-dd'T'HH:mm:ss")) {
			holder.end.setText(ShareUtils.reformatDateNoZone(item
					.get("end").toString(), "yyyy-MM-dd'T'HH:mm:ss",
					"MMM dd yyyy HH:mm"));
		} else {
			holder.end.setText("NA");
		}

		// An empty picture URL hides the image view. Otherwise the loader is initialised with a
		// default configuration for this context before the image is displayed in the row.
		if (item.get("picture").toString().length() > 0) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			imageLoader.displayImage(item.get("picture").toString(), holder.image, options);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return view;
	}
}
