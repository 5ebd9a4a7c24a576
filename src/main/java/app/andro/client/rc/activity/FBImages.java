/*
 * Shows the photos of one Facebook album in a pull-to-refresh list. onCreate builds the image
 * display options, reads the album id from the intent extras and, when an access token is
 * available, calls loadPhotos, which checks the network and starts an ImagesLoadTask. parsePhotos
 * takes a Graph JSON response, appends one map per photo to the shared photos list, stores the
 * paging cursors, then attaches or refreshes the adapter. The refresh, scroll, click and pre-draw
 * helpers are built with this activity as their argument.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.adapter.PhotoListAdapter;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.prefs.UserPrefs;
import ak.andro.util.DialogUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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

public class FBImages extends BaseActivity {
    private DisplayImageOptions imageOptions;
    /**
     * The "after" cursor from the last parsed page. It is set to null when the cursors object
     * lacks "after", and pull to refresh stays off while it is null.
     */
    String nextCursor = null;
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    /**
     * Per-photo maps appended by parsePhotos. The adapter is built over this same list, so
     * appending and then calling notifyDataSetChanged shows the new rows.
     */
    ArrayList photos;
    PhotoListAdapter adapter;
    HashMap photoMap;
    /**
     * The "before" cursor from the last parsed page. It is reset to null when absent, in the same
     * way as nextCursor.
     */
    String previousCursor = null;
    AccessToken accessToken;
    /**
     * Filled from the "albumId" intent extra. It stays null when the intent carries no extras.
     */
    String albumId = null;
    String albumTitle = null;
    // Photo task
    ImagesLoadTask loadTask;
    ImagesPagingTask pagingTask;

    private void bindViews() {
        // This uses findViewById, so it must run after setContentView. listView is read by
        // parsePhotos and must be set before the first result arrives.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvFBAlbums);
        listView = pullToRefreshListView.getRefreshableView();
    }

    /**
     * With a network, it hides the offline banner, shows the loader and runs a fresh
     * ImagesLoadTask. Without one, it hides the whole content container and the loader and shows
     * the offline banner, so no request is made.
     */
    private void loadPhotos() {
        if (DialogUtils.isNetworkConnected(context)) {
            hideNoNetwork();
            showLoader();
            loadTask = new ImagesLoadTask(this);
            loadTask.execute();
        } else {
            hideContainer();
            hideLoader();
            showNoNetwork();
        }
    }

    private void hideLoader() {
        FrameLayout appLoader = (FrameLayout) findViewById(R.id.flAppLoader);
        appLoader.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_no_network_container);
        container.setVisibility(View.VISIBLE);
    }

    private void hideNoNetwork() {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_no_network_container);
        container.setVisibility(View.GONE);
    }

    private void hideContainer() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_activity_container);
        container.setVisibility(View.GONE);
    }

    /**
     * A null result is ignored. Only entries under "photos.data" that contain a "picture" key
     * become rows; other entries are skipped silently. Each row map holds id, an optional name,
     * author, picture URL, source, datetime and the like and comment counts as strings.
     */
    public void parsePhotos(String result) {
        if (result != null) {
            try {
                JSONObject response = new JSONObject(result);
                JSONArray data = response.getJSONObject("photos").getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject photo = data.getJSONObject(i);
                    // A new map is needed for each photo because the list stores references.
                    // Reusing one map would make every row show the last photo.
                    photoMap = new HashMap();
                    if (photo.has("picture")) {
                        photoMap.put("id", photo.getString("id"));
                         if (photo.has("name"))
                             photoMap.put("name",photo.getString("name"));
                        // A missing "from" becomes an empty object, so optString returns ""
                        // instead of throwing, and the author is then "".
                        JSONObject fromJSON = photo.has("from") ? photo.getJSONObject("from") : new JSONObject();
                        // Photos whose "from" id equals the app_id string get the fixed fb_name_rc
                        // display name instead of the name in the response.
                        if (fromJSON.optString("id").equals(getString(R.string.app_id))) {
                            photoMap.put("author", getString(R.string.fb_name_rc));
                        } else {
                            photoMap.put("author", fromJSON.optString("name"));
                        }
                        // The thumbnail URL is built from the photo id. The "picture" field is
                        // only checked for presence.
                        photoMap.put("picture", "http://graph.facebook.com/" + photo.get("id") + "/picture");
                        // get("source") throws when the key is absent. This ends the loop and
                        // skips the cursor update, but photos already added stay in the list.
                        photoMap.put("source", photo.get("source"));
                        photoMap.put("datetime", photo.optString("updated_time"));

                        String likeCount = "0";
                        // The count is read only when the full likes.summary.total_count path
                        // exists, so a partial object falls back to "0" instead of throwing. For
                        // example, {"summary":{"total_count":5}} gives "5".
                        if (photo.has("likes") && photo.getJSONObject("likes").has("summary") && photo.getJSONObject("likes").getJSONObject("summary").has("total_count")) {
                            likeCount = photo.getJSONObject("likes").getJSONObject("summary").getString("total_count").toString();
                        }
                        photoMap.put("likeCount", likeCount);

                        String commentCount = "0";
                        if (photo.has("comments") && photo.getJSONObject("comments").has("summary") && photo.getJSONObject("comments").getJSONObject("summary").has("total_count")) {
                            commentCount = photo.getJSONObject("comments").getJSONObject("summary").getString("total_count").toString();
                        }
                        photoMap.put("commentCount", commentCount);
                        photos.add(photoMap);
                    }
                }
                // The cursors change only when "paging.cursors" exists; otherwise both keep the
                // previous page's values. A missing "paging" throws here and also leaves them
                // unchanged.
                JSONObject paging = response.getJSONObject("photos").getJSONObject("paging");
                if (paging.has("cursors")) {
                    JSONObject cursors = paging.getJSONObject("cursors");
                    if (cursors.has("after"))
                        nextCursor = cursors.getString("after");
                    else
                        nextCursor = null;
                    if (cursors.has("before"))
                        previousCursor = cursors.getString("before");
                    else
                        previousCursor = null;
                }
            } catch (JSONException e) {
                // Parse errors are logged and swallowed. The code below still shows whatever rows
                // were added before the failure.
                e.printStackTrace();
                Log.e("JSONException", e.toString());
            }
            if (photos.size() > 0) {
                // The first visible row is captured before the adapter changes, so the scroll
                // runnable and the pre-draw listener can restore the position after new rows
                // arrive.
                int scrollPosition = listView.getFirstVisiblePosition();
                // A new adapter is made and attached only while the list has no child views. Once
                // rows exist, the attached adapter, which holds the same list, is notified instead.
                if (listView.getChildCount() <= 0) {
                    adapter = new PhotoListAdapter(context, photos, imageOptions, imageLoader);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // code to enable/disable pull to refresh
                if ((adapter.getCount() / 20 >= 1) && (nextCursor != null)) {
                    pullToRefreshListView.setOnRefreshListener(new ImagesRefreshListener(this));
                } else
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);


                // post defers the scroll restore until the list has processed the adapter change.
                listView.post(new ImagesScrollRunnable(this,scrollPosition));
                listView.setOnItemClickListener(new ImagesItemClickListener(this));

                // Setup the ViewTreeObserver
                listView.getViewTreeObserver().addOnPreDrawListener(new ImagesPreDrawListener(this,scrollPosition));
            }

        }
    }

    @Override
    /**
     * Create Activity and load content
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.activity_fb_albums);
        // context must be assigned before loadPhotos and parsePhotos run, because both use it.
        activity = this;
        context = this;
        bindViews();
        setupToolbar(false);
        Bundle extraPars = getIntent().getExtras();
        if (extraPars != null) {
            albumId = extraPars.getString("albumId");
        }
        // initializing image loader
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(UserPrefs.isCacheEnabled(context))
                .cacheOnDisk(UserPrefs.isCacheEnabled(context))
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // If no token is current, a token tracker is created and the token is read once more. If
        // it is still null, onCreate requests nothing.
        accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null)
            loadPhotos();
        else {
            new ImagesTokenTracker(this);
            accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null)
                loadPhotos();
        }

        // Ad loading and screen tracking run whether or not photos were requested.
        loadAd();
        AppClass appClass = (AppClass) getApplication();
        appClass.trackScreen("Albums Photo List");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics start and stop reports match the activity's visible lifetime from onStart
        // to onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
