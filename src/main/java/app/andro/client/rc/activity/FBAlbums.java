/*
 * Lists the albums returned as Graph API JSON in a pull-to-refresh list. onCreate builds the image
 * options, then, when an access token is available, loadAlbums shows the loader and starts a
 * FetchAlbumsTask, or shows the no-network view when offline. parseAlbums takes one page of JSON
 * and appends each qualifying album as a string map to the shared albums list. It then stores the
 * paging URLs and either creates the adapter for the first page or refreshes it for later ones.
 * Whether pull-to-refresh stays enabled depends on the item count and nextPageUrl.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.adapter.PostListAdapter;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.prefs.UserPrefs;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBAlbums extends BaseActivity {
	private DisplayImageOptions displayOptions;
	HashMap album;
	AccessToken accessToken;
	ListView listView;
	PullToRefreshListView pullToRefreshList;
	PostListAdapter adapter;
	/**
	 * Grows across pages, because parseAlbums only appends to it, so the adapter built over this
	 * list sees every page loaded so far.
	 */
	ArrayList albums;
	FetchAlbumsTask albumsTask = null;
	FetchMoreAlbumsTask pendingTask = null;
	/**
	 * Set from the paging object of the most recent page; null means that page had no next link.
	 */
	String nextPageUrl = null;
	String previousPageUrl = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_albums);
		activity = this;
		context = this;
		bindViews();
		setupToolbar(false);
		// Memory and disk caching both follow UserPrefs.isCacheEnabled as read when the screen is
		// created; RGB_565 keeps decoded bitmaps at two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url).showImageOnFail(R.drawable.image_for_empty_url).cacheInMemory(UserPrefs.isCacheEnabled(context)).cacheOnDisk(UserPrefs.isCacheEnabled(context)).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// When no token is current, an AlbumsTokenTracker is created and the token is read again;
		// if it is still null, nothing is loaded from onCreate.
		accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			loadAlbums();
		} else {
			new AlbumsTokenTracker(this);
			accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) {
				loadAlbums();
			}
		}
		loadAd();
		AppClass application = (AppClass) getApplication();
		application.trackScreen("Albums");

	}

	private void bindViews() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lvFBAlbums);
		listView = pullToRefreshList.getRefreshableView();
	}

	/**
	 * Offline, the content and the loader are hidden so only the no-network view remains, and no
	 * task is started.
	 */
	private void loadAlbums() {
		if (DialogUtils.isNetworkConnected(context)) {
			hideNoNetwork();
			showLoader();
			albumsTask = new FetchAlbumsTask(this);
			albumsTask.execute();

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
	 * Null input leaves the list and the views untouched.
	 */
	public void parseAlbums(String albumsJson) {
		if (albumsJson != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(albumsJson);
				final JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject albumsObject = data.getJSONObject(i);
					// A fresh map is made on each iteration, so every list entry is a distinct
					// object even though the field is reused.
					album = new HashMap<String, String>();
					// Albums without a name or of type "wall" are skipped. Any key read with
					// getString that is missing, such as type, throws and jumps to the catch.
					// Albums already added from this page then stay, but the paging URLs keep
					// their previous values.
					if (albumsObject.has("name") && !albumsObject.getString("type").equals("wall")) {
						album.put("id", albumsObject.getString("id"));
						album.put("name", albumsObject.getString("name"));
						JSONObject profileObject = albumsObject.getJSONObject("from");
						// For an album whose "from" id equals R.string.app_id, the author is the
						// page name from R.string.fb_name_rc. For any other album it is the profile's
						// name string.
						if (profileObject.get("id").equals(getString(R.string.app_id))) {
							album.put("author", getString(R.string.fb_name_rc));
						} else {
							album.put("author", profileObject.getString("name"));
						}
						// The picture URL is built from the album id rather than read from the
						// response.
						album.put("picture", "http://graph.facebook.com/" + albumsObject.get("id") + "/picture");
						album.put("type", albumsObject.getString("type"));
						album.put("datetime", albumsObject.getString("updated_time"));
						// The count stays "0" unless the full likes.summary.total_count path
						// exists; the comment count below works the same way.
						String likeCount = "0";
						if (albumsObject.has("likes") && albumsObject.getJSONObject("likes").has("summary") && albumsObject.getJSONObject("likes").getJSONObject("summary").has("total_count")) {
							likeCount = albumsObject.getJSONObject("likes").getJSONObject("summary").getString("total_count").toString();
						}
						album.put("likeCount", likeCount);
						String commentCount = "0";
						if (albumsObject.has("comments") && albumsObject.getJSONObject("comments").has("summary") && albumsObject.getJSONObject("comments").getJSONObject("summary").has("total_count")) {
							commentCount = albumsObject.getJSONObject("comments").getJSONObject("summary").getString("total_count").toString();
						}
						album.put("commentCount", commentCount);
						albums.add(album);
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

			// The views are only touched when at least one album exists overall, so an empty first
			// page leaves the list without an adapter.
			if (albums.size() > 0) {
				// Captured before the data changes and handed to both the scroll runnable and the
				// pre-draw listener below.
				final int currentFirstVisibleItem = listView.getFirstVisiblePosition();
				// No child views means the list has not been bound yet, so the adapter is created;
				// otherwise the existing adapter is notified about the same list.
				if (listView.getChildCount() <= 0) {
					adapter = new PostListAdapter(context, albums, displayOptions, imageLoader);
					listView.setAdapter(adapter);

				} else {
					adapter.notifyDataSetChanged();
				}

				// Integer division: 19 albums gives 0 and disables pull-to-refresh, while 25 gives
				// 1, so the refresh listener is set if a next page URL also exists.
				if (adapter.getCount() / 20 >= 1 && nextPageUrl != null) {
					pullToRefreshList.setOnRefreshListener(new AlbumsRefreshListener(this));
				} else {
					pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				listView.post(new AlbumsScrollRunnable(this, currentFirstVisibleItem));
				listView.setOnItemClickListener(new AlbumClickListener(this));
				listView.getViewTreeObserver().addOnPreDrawListener(new ScrollPreDrawListener(this, currentFirstVisibleItem));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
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
