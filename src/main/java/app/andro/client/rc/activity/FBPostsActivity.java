/*
 * Shows a list of Facebook posts built from Graph API JSON, with pull-to-refresh paging. onCreate
 * sets up views and image options, then calls loadPosts once an access token exists. loadPosts
 * starts FBPostsLoadTask. bindPosts turns each page's JSON into HashMaps, appends them to the
 * shared posts list, and records the paging URLs. It then creates or refreshes the adapter over
 * that same list. Both loader tasks are kept in fields so onDestroy can cancel them.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.adapter.MixedPostAdapter;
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
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBPostsActivity extends BaseActivity {

    /**
     * Built once in onCreate and handed to every MixedPostAdapter created in bindPosts.
     */
    private DisplayImageOptions imageOptions;
    ListView listView;
    PullToRefreshListView pullToRefreshView;
    MixedPostAdapter adapter;
    /**
     * Scratch map, replaced with a fresh HashMap for each JSON item in bindPosts, so entries
     * already in posts are never overwritten.
     */
    HashMap post;
    ArrayList posts;
    /**
     * Set by bindPosts from paging.next. A null value after a page means it was the last one, and
     * pull-to-refresh is disabled.
     */
    String nextPageUrl = null;
    String previousPageUrl = null;
    AccessToken accessToken; // facebook
    /**
     * Kept only so onDestroy can cancel a task that is still running.
     */
    FBPostsLoadTask postsTask = null;
    FBPostsMoreTask refreshTask = null;

    private void initViews() {
        pullToRefreshView = findViewById(R.id.lvFBPosts);
        // The inner ListView of the pull-to-refresh wrapper. The adapter, scroll restore and click
        // listener are attached here, not on the wrapper.
        listView = pullToRefreshView.getRefreshableView();
    }

    private void loadPosts() {
        // When offline, no task starts, so bindPosts is not reached from here and the list stays
        // as it was.
        if (DialogUtils.isNetworkConnected(context)) {
            hideNoNetwork();
            showLoader();
            postsTask = new FBPostsLoadTask(this);
            postsTask.execute();
        } else {
            hideContent();
            hideLoader();
            showNoNetwork();
        }
    }

    final void hideLoader() {
        // Views are looked up by id on every call rather than cached.
        FrameLayout flAppLoader = findViewById(R.id.flAppLoader);
        flAppLoader.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        FrameLayout flNoNetworkContainer = findViewById(R.id.fl_no_network_container);
        flNoNetworkContainer.setVisibility(View.VISIBLE);
    }

    private void hideNoNetwork() {
        FrameLayout flNoNetworkContainer = findViewById(R.id.fl_no_network_container);
        flNoNetworkContainer.setVisibility(View.GONE);
    }

    final void showContent() {
        LinearLayout lContentContainer = findViewById(R.id.ll_activity_container);
        lContentContainer.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        LinearLayout lContentContainer = findViewById(R.id.ll_activity_container);
        lContentContainer.setVisibility(View.GONE);
    }

    public void bindPosts(String json) {
        // A null body changes nothing: no posts, paging URLs or listeners are touched.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsondata = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsondata.length(); i++) {
                    JSONObject jsonData = jsondata.getJSONObject(i);
                    post = new HashMap();
                    // Items without a "message" key are skipped entirely.
                    if (jsonData.has("message")) {
                        boolean isExists = false;
                        // Linear scan by id over all posts held so far. If a page repeats an id
                        // already shown, that item is not added again, so reloading the same page
                        // adds no duplicates.
                        for (Object object : posts) {
                            if (((HashMap) object).get("id").equals(jsonData.getString("id"))) {
                                isExists = true;
                                break;
                            }
                        }
                        if (isExists == false) {
                            post.put("id", jsonData.getString("id"));
                            post.put("message", jsonData.getString("message"));
                            JSONObject fromObject = jsonData.getJSONObject("from");
                            // For the app's own id, "author" is the page name from fb_name_rc.
                            if(fromObject.get("id").equals(getString(R.string.app_id))) {
                                post.put("author", getString(R.string.fb_name_rc));
                            } else {
                                post.put("author", fromObject.getString("name"));
                            }
                            // Only photos and videos get a picture. Photos get a URL built from
                            // object_id, videos take the "picture" field as given, and other types
                            // store the key with a null value.
                            if (jsonData.getString("type").equals("photo")) {
                                String picture = "http://graph.facebook.com/" + jsonData.getString("object_id").toString() + "/picture?type=normal";
                                post.put("picture", picture);
                            } else if (jsonData.getString("type").equals("video")) {
                                post.put("picture", jsonData.getString("picture").toString());
                            } else {
                                post.put("picture", null);
                            }
                            post.put("type", jsonData.getString("type"));
                            post.put("datetime", jsonData.getString("created_time"));

                            // Stays "0" unless likes.summary.total_count is present. For example,
                            // {"likes":{"data":[]}} with no summary yields "0".
                            String likeCount = "0";
                            if (jsonData.has("likes")) {
                                if (jsonData.getJSONObject("likes").has("summary")) {
                                    if (jsonData.getJSONObject("likes").getJSONObject("summary").has("total_count")) {
                                        likeCount = jsonData.getJSONObject("likes").getJSONObject("summary").getString("total_count").toString();
                                    }
                                }
                            }
                            post.put("likeCount", likeCount);
                            String commentCount = "0";
                            if (jsonData.has("comments")) {
                                if (jsonData.getJSONObject("comments").has("summary")) {
                                    if (jsonData.getJSONObject("comments").getJSONObject("summary").has("total_count")) {
                                        commentCount = jsonData.getJSONObject("comments").getJSONObject("summary").getString("total_count").toString();
                                    }
                                }
                            }
                            post.put("commentCount", commentCount);
                            posts.add(post);
                        }
                    }
                }
                // Read after all items are parsed. If "paging" is missing, the exception skips
                // both URL updates, leaving the previous page's values.
                JSONObject pagingObject = jsonObject.getJSONObject("paging");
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
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSONException", e.toString());
            }
            // With no posts at all, the adapter and listeners are left unset.
            if (posts.size() > 0) {
                // Captured before the data change so the same row can be scrolled back into view
                // afterwards.
                int cPos = listView.getFirstVisiblePosition();
                // No child views means the list has not been filled yet, so a new adapter is
                // created. Otherwise the existing adapter already wraps the same posts list and
                // only needs notifying.
                if (listView.getChildCount() <= 0) {
                    adapter = new MixedPostAdapter(context, posts, imageOptions, imageLoader);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A new refresh listener is set each time another page exists. Once no next URL
                // comes back, pulling is switched off.
                if (nextPageUrl != null) {
                    pullToRefreshView.setOnRefreshListener(new PostsRefreshListener(this));
                } else {
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // The restore to cPos is queued twice, as a posted runnable and as a pre-draw
                // listener. Each bindPosts call registers another pre-draw listener.
                listView.post(new ScrollToPositionRunnable(this, cPos));
                listView.getViewTreeObserver().addOnPreDrawListener(new ScrollOnPreDrawListener(this, cPos)
                );
                listView.setOnItemClickListener(new PostsItemClickListener(this));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before AccessToken is read below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_fb_posts);
        activity = this;
        context = this;
        initViews();
        setupToolbar(false);

        // Memory and disk caching follow the user's preference. RGB_565 stores 2 bytes per pixel
        // instead of 4, halving bitmap memory.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(UserPrefs.isCacheEnabled(context))
                .cacheOnDisk(UserPrefs.isCacheEnabled(context))
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            loadPosts();
        } else {
            // With no token at first, a tracker is created and the token is read once more. If it
            // is still null, nothing is loaded here.
            new PostAccessTokenTracker(this);
            accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                loadPosts();
            }
        }
        loadAd();
        AppClass app = (AppClass) getApplication();
        app.trackScreen("Posts List");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null field means that task was never started, for example when offline.
        if (postsTask != null) {
            postsTask.cancel(true);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics activity tracking is started and stopped in pairs with onStart and onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
