/*
 * Shows the details of a single event. onCreate reads the event id from the "eventId" intent
 * extra. When an access token is available, loadEvent starts an EventDetailsLoadTask, or it shows
 * the no-network view when offline. bindEvent parses the event JSON and fills the name, dates,
 * times, attendance, description, cover and place views. It also stores a geo URI as the tag of
 * the map image, which GoToLocation later reads to open the location in the maps app.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.extras.AspectRatioImageView;
import ak.andro.client.rc.extras.ShareUtils;
import ak.andro.util.DialogUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class FBEventDetails extends BaseActivity {
	private DisplayImageOptions displayOptions;
	AspectRatioImageView coverImage;
	String eventId = null;
	AccessToken accessToken;
	private TextView startDateView;
	private TextView endDateView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView attendingView;
	private TextView nameView;
	private ImageView locationMap;
	private TextView locationView;
	private TextView cityView;
	private TextView descriptionView;
	EventDetailsLoadTask eventTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_event_details);
		activity = this;
		context = this;

		bindViews();
		setupToolbar(true);
		// The cover is cached in memory but never on disk, and only a loading placeholder is
		// configured.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		bindViews();
		// Without extras, eventId stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = extras.getString("eventId");

		}

		// When no token is current, an EventDetailsTokenTracker is created and the token is read
		// again; if it is still null, onCreate loads nothing.
		accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			loadEvent();
		} else {
			new EventDetailsTokenTracker(this);
			accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) {
				loadEvent();
			}
		}
		loadAd();
		AppClass application = (AppClass) getApplication();
		application.trackScreen("Event Details");

	}

	private void bindViews() {
		startDateView = (TextView) findViewById(R.id.tvEventStartDate);
		endDateView = (TextView) findViewById(R.id.tvEventEndDate);
		startTimeView = (TextView) findViewById(R.id.tvEventStartTime);
		endTimeView = (TextView) findViewById(R.id.tvEventEndTime);
		attendingView = (TextView) findViewById(R.id.tvEventAttending);
		nameView = (TextView) findViewById(R.id.tvEventName);
		locationMap = (ImageView) findViewById(R.id.imgEventLocationMap);
		locationView = (TextView) findViewById(R.id.tvEventLocation);
		cityView = (TextView) findViewById(R.id.tvEventCity);
		descriptionView = (TextView) findViewById(R.id.tvEventDescription);
		coverImage = (AspectRatioImageView) findViewById(R.id.img_event_details_image);
		applyIconFont();
	}

	/**
	 * Applies the icon font to the time and attendance icons
	 */
	private void applyIconFont() {
		// The glyph strings below are private-use code points, so they render as icons only with
		// this asset font applied.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fontello.ttf");
		TextView iconStartTime = (TextView) findViewById(R.id.icon_start_time);
		iconStartTime.setTypeface(typeface);
		iconStartTime.setText("\uE88A");
		TextView iconEndTime = (TextView) findViewById(R.id.icon_end_time);
		iconEndTime.setTypeface(typeface);
		iconEndTime.setText("\uE88A");
		TextView iconAttending = (TextView) findViewById(R.id.icon_attending);
		iconAttending.setTypeface(typeface);
		iconAttending.setText("\uE80C");
	}

	/**
	 * Offline, the content and the loader are hidden so only the no-network view remains, and no
	 * task is started.
	 */
	private void loadEvent() {

		if (DialogUtils.isNetworkConnected(context)) {
			hideNoNetwork();
			showLoader();
			eventTask = new EventDetailsLoadTask(this);
			eventTask.execute();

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
	 * Uses the tapped view's tag as the URI to open, which is the geo URI bindEvent stored on the
	 * map image. A missing or empty tag gives the no-coordinates toast. A tag without the maps app
	 * installed gives the error_no_gmaps toast instead.
	 */
	public void GoToLocation(View v) {
		if (v.getTag() != null && v.getTag().toString().length() > 0) {
			if (isMapsInstalled()) {
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(v.getTag().toString()));
				startActivity(mapIntent);
			} else {
				Toast.makeText(context, getString(R.string.error_no_gmaps), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "Oops\n\nLooks like there are no cordinates available for this event's location", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Asks the package manager for the maps app's application info; the NameNotFoundException
	 * thrown when that package is absent turns into false.
	 */
	public boolean isMapsInstalled() {
		boolean isInstalled = false;
		try {
			getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			isInstalled = true;

		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	public void bindEvent(String eventJson) {
		try {
			if (eventJson != null) {
				JSONObject jsonObject = new JSONObject(eventJson);
				nameView.setText(jsonObject.getString("name"));
				// The start time is tried first against the pattern with a literal trailing Z and
				// then without it; an empty or unmatched value shows "NA" for both date and time.
				// A matching value is reformatted twice, once to "MMM dd yyyy" for the date view
				// and once to "HH:mm" for the time view.
				if (jsonObject.getString("start_time").length() > 0 && ShareUtils.isValidDate(jsonObject.getString("start_time"), "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
					startDateView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("start_time"), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM dd yyyy"));
					startTimeView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("start_time"), "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm"));
				} else if (jsonObject.getString("start_time").length() > 0 && ShareUtils.isValidDate(jsonObject.getString("start_time"), "yyyy-MM-dd'T'HH:mm:ss")) {
					startDateView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("start_time"), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd yyyy"));
					startTimeView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("start_time"), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
				} else {
					startDateView.setText("NA");
					startTimeView.setText("NA");
				}
				// The end time uses the same two-pattern fallback. getString throws here if
				// end_time is absent, which skips every view after this point.
				if (jsonObject.getString("end_time").length() > 0 && ShareUtils.isValidDate(jsonObject.getString("end_time"), "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
					endDateView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("end_time"), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM dd yyyy"));
					endTimeView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("end_time"), "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm"));
				} else if (jsonObject.getString("end_time").length() > 0 && ShareUtils.isValidDate(jsonObject.getString("end_time"), "yyyy-MM-dd'T'HH:mm:ss")) {
					endDateView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("end_time"), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd yyyy"));
					endTimeView.setText(ShareUtils.reformatDateNoZone(jsonObject.getString("end_time"), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
				} else {
					endDateView.setText("NA");
					endTimeView.setText("NA");
				}
				// getString throws when attending_count or description is missing, and the catch
				// then leaves every later view, including the cover and place, unfilled.
				attendingView.setText(jsonObject.getString("attending_count"));
				descriptionView.setText(jsonObject.getString("description"));
				if (jsonObject.has("cover")) {
					JSONObject coverObject = jsonObject.getJSONObject("cover");
					imageLoader.init(ImageLoaderConfiguration.createDefault(context));
					imageLoader.displayImage(coverObject.getString("source").toString(), coverImage, displayOptions);
					// The cover view is made visible only when the response contains a cover
					// object.
					coverImage.setVisibility(View.VISIBLE);
				}
				if (jsonObject.has("place")) {
					JSONObject placeObject = jsonObject.getJSONObject("place");
					locationView.setText(placeObject.getString("name"));
					// The city and coordinates are read only when the place has a location object.
					// Without both latitude and longitude, the map tag stays unset and
					// GoToLocation reports that no coordinates are available.
					if (placeObject.has("location")) {
						JSONObject cityObject = placeObject.getJSONObject("location");
						cityView.setText(cityObject.getString("city"));
						if (cityObject.has("latitude") && cityObject.has("longitude")) {
							// The tag follows the geo URI form: the coordinates parsed as doubles
							// come before the query, then the same coordinates as raw strings,
							// then a label in parentheses made of a fixed prefix and the event
							// name.
							locationMap.setTag("geo:" + cityObject.getDouble("latitude") + "," + cityObject.getDouble("longitude") + "?q=" + cityObject.getString("latitude") + "," + cityObject.getString("longitude") + "(Northwind Press - " + jsonObject.getString("name") + ")");
						}
					}
				}
			}

		} catch (final JSONException e) {
			// Only logged; views filled before the error keep their new values.
			e.printStackTrace();
			DialogUtils.logError(getClass(), "BindPostDetails JSONException", e.toString());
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
