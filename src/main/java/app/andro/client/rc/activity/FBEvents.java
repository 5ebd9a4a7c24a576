/*
 * Lists events returned as Graph API JSON in a pull-to-refresh list ordered by start time.
 * onCreate builds the image options. When an access token is available, loadEvents shows the
 * loader and starts an EventsLoadTask, or it shows the no-network view when offline. parseEvents
 * takes one page, appends each named event as a string map to the shared events list, stores the
 * paging URLs, re-sorts the whole list, and then creates or refreshes the adapter.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.adapter.EventListAdapter;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.extras.StartTimeComparator;
import ak.andro.util.DialogUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBEvents extends BaseActivity {


	private DisplayImageOptions displayOptions;
	HashMap event;
	AccessToken accessToken;
	ListView listView;
	PullToRefreshListView pullToRefreshList;
	EventListAdapter adapter;
	/**
	 * Accumulates every page and is re-sorted in place after each one, so entries from a later
	 * page can move ahead of earlier ones.
	 */
	ArrayList events;
	EventsLoadTask eventsTask = null;
	EventsPagingTask pendingTask = null;
	/**
	 * Becomes null once a page arrives without a next link, which disables pull-to-refresh.
	 */
	String nextPageUrl = null;
	String previousPageUrl = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fb_events);
		activity = this;
		context = this;
		bindViews();
		setupToolbar(false);
		// Caching here is always on, both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url).showImageOnFail(R.drawable.image_for_empty_url).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// When no token is current, an EventsTokenTracker is created and the token is read again;
		// if it is still null, onCreate loads nothing.
		accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			loadEvents();
		} else {
			new EventsTokenTracker(this);
			accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) {
				loadEvents();
			}
		}
		loadAd();
		AppClass application = (AppClass) getApplication();
		application.trackScreen("Events List");

	}

	private void bindViews() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lvFBList);
		listView = pullToRefreshList.getRefreshableView();
	}

	/**
	 * Offline, the content and the loader are hidden so only the no-network view remains, and no
	 * task is started.
	 */
	private void loadEvents() {
		if (DialogUtils.isNetworkConnected(context)) {
			hideNoNetwork();
			showLoader();
			eventsTask = new EventsLoadTask(this);
			eventsTask.execute();

		} else {
			hideContainer();
			hideLoader();
			showNoNetwork();
		}
	}

	/**
	 * Hides the loading screen
	 */
	private void hideLoader() {
		((FrameLayout) findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
	}

	/**
	 * Show the No network error message, if the network connectivity is not available.
	 */
	private void showNoNetwork() {
		((FrameLayout) findViewById(R.id.fl_no_network_container)).setVisibility(View.VISIBLE);
	}

	/**
	 * Hide No network view
	 */
	private void hideNoNetwork() {
		((FrameLayout) findViewById(R.id.fl_no_network_container)).setVisibility(View.GONE);
	}

	/**
	 * Hides the activity content
	 */
	private void hideContainer() {
		((LinearLayout) findViewById(R.id.ll_activity_container)).setVisibility(View.GONE);
	}

	/**
	 * Null input changes nothing.
	 */
	public void parseEvents(String eventsJson) {
		if (eventsJson != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(eventsJson);
				final JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject eventObject = data.getJSONObject(i);
					event = new HashMap<String, String>();
					// Events without a name are dropped. Optional fields default to an empty
					// string, so every stored map has the id, name, picture, start, end and
					// privacy keys; the event's type is stored under privacy.
					if (eventObject.has("name")) {
						event.put("id", eventObject.getString("id"));
						event.put("name", eventObject.getString("name"));
						if (eventObject.has("cover")) {
							JSONObject coverObject = eventObject.getJSONObject("cover");
							event.put("picture", coverObject.getString("source"));
						} else {
							event.put("picture", "");
						}
						event.put("start", eventObject.has("start_time") ? eventObject.getString("start_time") : "");
						event.put("end", eventObject.has("end_time") ? eventObject.getString("end_time") : "");
						event.put("privacy", eventObject.has("type") ? eventObject.getString("type") : "");
						// The location, latitude and longitude keys exist only when the event has
						// a place, and the coordinates only when that place also has a location
						// object.
						if (eventObject.has("place")) {
							JSONObject placeObject = eventObject.getJSONObject("place");
							event.put("location", placeObject.has("name") ? placeObject.getString("name") : "");
							if (placeObject.has("location")) {
								JSONObject geoObject = placeObject.getJSONObject("location");
								event.put("latitude", geoObject.has("latitude") ? geoObject.getString("latitude") : "");
								event.put("longitude", geoObject.has("longitude") ? geoObject.getString("longitude") : "");
							}
						}
						events.add(event);
					}
				}

				final JSONObject pagingObject = jsonObject.getJSONObject("paging");
				if (pagingObject.has("next")) {
					nextPageUrl = pagingObject.getString("next");
				} else {
					nextPageUrl = null;
				}
				if (pagingObject.has("previous")) {
					previousPageUrl = pagingObject.getString("previous");
				} else {
					previousPageUrl = null;
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				DialogUtils.logError(getClass(), "JSONException", e.toString());
			}

			if (events.size() > 0) {
				StartTimeComparator comparator = new StartTimeComparator();
				// Sorting covers the whole accumulated list and runs before the adapter is created
				// or notified, so the adapter always sees sorted data.
				Collections.sort(events, comparator);
				// Captured before the list view is bound or notified and passed to
				// EventsScrollRunnable.
				final int currentFirstVisibleItem = listView.getFirstVisiblePosition();
				// No child views means nothing is bound yet, so the adapter is created over the
				// shared list; later pages only notify it.
				if (listView.getChildCount() <= 0) {
					adapter = new EventListAdapter(context, events, displayOptions, imageLoader);
					listView.setAdapter(adapter);

				} else {
					adapter.notifyDataSetChanged();
				}

				// Any next link enables pull-to-refresh, with no minimum number of items.
				if (nextPageUrl != null) {
					pullToRefreshList.setOnRefreshListener(new EventsRefreshListener(this));
				} else {
					pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				listView.setOnItemClickListener(new EventsItemClickListener(this));
				listView.post(new EventsScrollRunnable(this, currentFirstVisibleItem));

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the screen cancels both the first-page task and the paging task.
		if (eventsTask != null) {
			eventsTask.cancel(true);
		}
		if (pendingTask != null) {
			pendingTask.cancel(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
