/*
 * Shows the page's videos in a pull-to-load list built from Graph API JSON. onCreate starts the
 * first fetch once a token is available; bindVideos takes each page's response, appends its rows
 * to entries, records the next-page URL and either creates the adapter or notifies it. After every
 * page the refresh, item-click and scroll-restore hooks are set again, and onDestroy cancels the
 * fetch tasks that were started.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.adapter.VideoListAdapter;
import ak.andro.client.rc.extras.AppClass;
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

/**
 * Lists the page's videos. Each page is appended to entries, and pull-to-load stays on while a
 * further page exists.
 */
public class FBVideos extends BaseActivity {

    /**
     * Given to the adapter for the thumbnails: stub while loading, placeholder for empty or failed
     * URLs, memory and disk caching.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Scratch map for the video being parsed; a new one per entry keeps the rows separate.
     */
    HashMap video;
    AccessToken accessToken;
    ListView listView;
    PullToRefreshListView pullToRefresh;
    VideoListAdapter adapter;
    /**
     * Every row across all pages; the adapter is given this same list, so appending and then
     * notifying is enough to show new rows.
     */
    ArrayList entries;
    /**
     * Kept so onDestroy can cancel them; null until started.
     */
    FetchVideosTask videosTask = null;
    VideosPagingTask paginationTask = null;
    /**
     * URL of the next page from the last good response; null turns pull-to-load off.
     */
    String nextPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The events layout holds the same pull-to-refresh list.
        setContentView(R.layout.activity_fb_events);
        activity = this;
        context = this;
        pullToRefresh = (PullToRefreshListView) findViewById(R.id.lvFBList);
        // The rows live in the inner ListView; the wrapper handles the pull gesture.
        listView = pullToRefresh.getRefreshableView();
        setupToolbar(false);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url).showImageOnFail(R.drawable.image_for_empty_url).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            loadVideos();
        } else {
            // If the token is still null after the tracker is made, this method starts no load.
            new VideosTokenTracker(this);
            accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                loadVideos();
            }
        }
        loadAd();
        AppClass application = (AppClass) getApplication();
        application.trackScreen("Videos List");
    }

    /**
     * Starts the first page only when a connection exists. Otherwise it hides the content and the
     * loader and shows the no-network view.
     */
    private void loadVideos() {
        if (DialogUtils.isNetworkConnected(context)) {
            ((FrameLayout) findViewById(R.id.fl_no_network_container)).setVisibility(View.GONE);
            showLoader();
            // The latest first-page task replaces any earlier one in the field.
            videosTask = new FetchVideosTask(this);
            videosTask.execute();
        } else {
            ((LinearLayout) findViewById(R.id.ll_activity_container)).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.fl_no_network_container)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one page of videos. A missing description shows as "" and a missing count as "0".
     * A JSONException keeps the videos already added and the earlier next-page URL.
     */
    public void bindVideos(String videosJson) {
        if (videosJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(videosJson);
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject videoObject = data.getJSONObject(i);
                    video = new HashMap<String, String>();
                    video.put("id", videoObject.getString("id"));
                    // Missing fields other than description, likes and comments throw and stop the
                    // page at that video.
                    video.put("desc", videoObject.has("description") ? videoObject.getString("description") : "");
                    video.put("author", videoObject.getJSONObject("from").getString("name"));
                    video.put("picture", videoObject.getString("picture"));
                    video.put("datetime", videoObject.getString("created_time"));
                    // Counts are read from summary.total_count as text, e.g. "12", and the same
                    // path serves comments below.
                    video.put("likeCount", videoObject.has("likes") ? videoObject.getJSONObject("likes").getJSONObject("summary").getString("total_count") : "0");
                    video.put("commentCount", videoObject.has("comments") ? videoObject.getJSONObject("comments").getJSONObject("summary").getString("total_count") : "0");
                    entries.add(video);
                }
                // Read after the loop, so a page without paging still keeps all its videos.
                JSONObject pagingObject = jsonObject.getJSONObject("paging");
                nextPage = pagingObject.has("next") ? pagingObject.getString("next") : null;
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(getClass(), "JSONException", e.toString());
            }

            if (entries.size() > 0) {
                // Captured before the adapter changes so the list can be put back on the same row
                // afterwards.
                final int currentFirstVisibleItem = listView.getFirstVisiblePosition();
                // No child views means the list was never filled, so the first page creates the
                // adapter and later pages only notify it.
                if (listView.getChildCount() <= 0) {
                    adapter = new VideoListAdapter(context, entries, displayOptions, imageLoader);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Paging is on whenever a next URL exists.
                if (nextPage != null) {
                    // A new listener is set for each page that has a successor.
                    pullToRefresh.setOnRefreshListener(new VideosRefreshListener(this));
                } else {
                    // Nothing in this class turns the mode back on after the last page.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                listView.setOnItemClickListener(new VideosItemClickListener(this));
                // Posted so the selection runs after the list has handled the new data; e.g. if
                // row 12 was first visible, row 12 is selected again.
                listView.post(new VideosScrollRunnable(this, currentFirstVisibleItem));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videosTask != null) {
            // cancel(true) may interrupt a running fetch; the fields are left as they are.
            videosTask.cancel(true);
        }
        if (paginationTask != null) {
            paginationTask.cancel(true);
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
