/*
 * Loads one video post through the Graph API and lays it out, then serves the lists of likers and
 * commenters page by page. onCreate reads the video id, builds the image options and calls
 * loadVideo once a token is available; bindVideoDetails then fills the header, wires the preview
 * to playback and attaches the count-button listeners. bindLikes and bindComments take first and
 * later pages and share items, item and the two cursors, so the screen builds one list at a time.
 * Separate summary-only requests refresh the like and comment totals after binding and whenever
 * onDataUpdated is called.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.extras.DatetimeComparator;
import ak.andro.client.rc.extras.FbPostViewBuilder;
import ak.andro.client.rc.extras.ShareUtils;
import ak.andro.util.DialogUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one video post. It shows the poster, date, text and preview image, fills the
 * like/comment/share buttons, and lists pages of likers or comments in listContainer. Every
 * background task it starts is kept in a field so onDestroy can cancel it.
 */
public class FBVideoDetails extends BaseActivity {
    /**
     * Header, preview and count views, all looked up by initViews from activity_fb_video_details.
     */
    ImageView avatarView;
    ImageView detailImageView;
    TextView userNameView;
    TextView dateTimeView;
    TextView messageView;
    Button likeCountButton;
    Button commentCountButton;
    Button shareCountButton;
    FrameLayout activityPane;
    VideoView videoView;
    /**
     * Used by bindLikes and bindComments, which append rows to listContainer and re-add footerView
     * after them.
     */
    LinearLayout listContainer;
    View footerView;
    View headerView;
    Button loadMoreButton;
    FrameLayout progressContainer;

    /**
     * Taken from the "videoId" extra; it also builds postUrl and, copied into postId, the likes
     * and comments request paths.
     */
    String videoId = null;
    String description;
    /**
     * Cursors from the last bound page; likes and comments write the same pair, so they describe
     * whichever list was loaded last.
     */
    String previousCursor = null;
    String afterCursor = null;
    /**
     * Preview URL kept from the details response after binding.
     */
    String pictureUrl = null;
    /**
     * Public link for sharing, set in bindVideoDetails just before the share listener is attached.
     */
    String postUrl = null;
    VideoDetailsTask videoLoadTask = null;
    VideoLikesTask likesTask = null;
    VideoCommentsTask commentsTask = null;
    VideoCommentsPageTask moreCommentsTask = null;
    VideoLikesPageTask moreLikesTask = null;
    /**
     * Read in onCreate; while it is null, loadVideo is not called from there.
     */
    AccessToken accessToken; // facebook
    /**
     * Rows shared by bindLikes and bindComments; a first page replaces the list, a later page
     * appends to it.
     */
    ArrayList items;
    /**
     * Scratch map for the entry being parsed; a new map per entry keeps the rows in items
     * separate.
     */
    HashMap item;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions emptyImageOptions;

    /**
     * Must run after setContentView, since these ids are looked up in that layout; it sets only
     * the header, count and video views.
     */
    private void initViews() {
        avatarView = findViewById(R.id.imgVideoDetailsAvatar);
        userNameView = findViewById(R.id.tvVideoDetailsUserName);
        dateTimeView = findViewById(R.id.tvVideoDetailsDateTime);
        messageView = findViewById(R.id.tvVideoDetailsMessage);
        detailImageView = findViewById(R.id.img_video_details_image);
        likeCountButton = findViewById(R.id.btn_fb_item_like_count);
        commentCountButton = findViewById(R.id.btn_fb_item_comment_count);
        shareCountButton = findViewById(R.id.btn_fb_item_share_count);
        activityPane = findViewById(R.id.flVideoActivityPane);
        videoView = findViewById(R.id.vwFacebookVideo);
    }

    /**
     * With a connection, this starts the detail fetch and keeps the task for cancellation. Without
     * one, it hides the content and the loader and shows the no-network panel instead.
     */
    private void loadVideo() {
        // The connection is checked once per call; without one, no task is created and
        // videoLoadTask keeps its previous value.
        if (DialogUtils.isNetworkConnected(context)) {
            hideNoNetwork();
            showLoader();
            // A new task per call; the field keeps only the latest one, which is the one onDestroy
            // cancels.
            videoLoadTask = new VideoDetailsTask(this);
            videoLoadTask.execute();

        } else {
            hideContent();
            hideLoader();
            showNoNetwork();
        }
    }

    /**
     * This only hides the app loader frame. The offline path calls it so the loader does not stay
     * drawn over the no-network panel.
     */
    private void hideLoader() {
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

    /**
     * Hides the whole content block; nothing in this class makes it visible again.
     */
    private void hideContent() {
        LinearLayout lContentContainer = findViewById(R.id.ll_activity_container);
        lContentContainer.setVisibility(View.GONE);
    }

    // facebook
    public void loadLikeCount(Button likeButton) {
        // summary=1 with limit=0 asks for the total count only, with no liker entries in the
        // response.
        Bundle params = new Bundle();
        params.putString("summary", "1");
        params.putString("limit", "0");
        // Returns at once; the callback gets the response along with the button to update, so the
        // new count appears later.
        GraphRequest.executeBatchAsync(new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + postId + "/likes",
                params,
                HttpMethod.GET,
                new VideoLikesSummaryCallback(this, likeButton)
        ));
    }

    /**
     * A null response leaves the views untouched. A missing required field ("from", "picture",
     * "source", the count summaries) throws JSONException, which is logged. Views bound before
     * that point keep their new values, and the later ones stay as they were.
     */
    public void bindVideoDetails(String json) {
        try {
            if (json != null) {
                // A malformed string throws here, before any view is touched.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject fromObject = jsonObject.getJSONObject("from");
                userNameView.setText(fromObject.getString("name"));
                // get(...).toString() turns created_time into text whatever its JSON type before
                // it is reformatted.
                String fbDateStr = jsonObject.get("created_time").toString();
                // Turns the Graph created_time into month-name, day, year and 12-hour clock text
                // for display.
                String showDate = ShareUtils.reformatDate(fbDateStr, "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd yyyy hh:mm a");
                dateTimeView.setText(showDate);
                // "description" wins over "message". If neither is present, description keeps its
                // previous value.
                if (jsonObject.has("description")) {
                    description = jsonObject.getString("description");
                } else if (jsonObject.has("message")) {
                    description = jsonObject.getString("message");
                }
                // On a first bind with neither field present, description is still null.
                messageView.setText(description);
                ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
                // The loader is initialised with default settings right before its first use on
                // this screen.
                imageLoader.init(configuration);
                // The avatar is the page whose id is in fb_id_rc, at 100x100 pixels, not the
                // poster named in "from".
                String avatarUrl = "https://graph.facebook.com/" + getString(R.string.fb_id_rc) + "/picture?width=100&height=100";
                imageLoader.displayImage(avatarUrl, avatarView, imageOptions);
                pictureUrl = jsonObject.getString("picture");
                String videoUrl = jsonObject.getString("source");
                // The preview uses the same options as the avatar, so both show the stub while
                // loading and the empty-URL image on failure.
                imageLoader.displayImage(pictureUrl, detailImageView, imageOptions);
                detailImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The preview image stands in for the video. Tapping it hands the "source" URL to
                // VideoPlayClickListener.
                detailImageView.setOnClickListener(new VideoPlayClickListener(this, videoUrl));
                // Attached on each bind, so a completion callback exists before any playback can
                // start from the preview tap.
                videoView.setOnCompletionListener(new VideoCompletionListener(this));
                // Counts default to "0" when the field is absent. In that case the like button
                // gets no click listener.
                String likeCount = "0";
                if (jsonObject.has("likes")) {
                    JSONObject likesCountObject = jsonObject.getJSONObject("likes");
                    // total_count is kept as text, e.g. "42", exactly as the button will show it.
                    likeCount = likesCountObject.getJSONObject("summary").getString("total_count").toString();
                    likeCountButton.setOnClickListener(likeClickListener);
                }
                likeCountButton.setText(likeCount);
                String commentCount = "0";
                if (jsonObject.has("comments")) {
                    JSONObject commentCountObject = jsonObject.getJSONObject("comments");
                    commentCount = commentCountObject.getJSONObject("summary").getString("total_count").toString();
                    // The comment list is reachable only when the total is above zero.
                    int commCount = Integer.parseInt(commentCount);
                    // e.g. a total of "3" makes the button open the list, while "0" leaves it
                    // without a listener.
                    if (commCount > 0)
                        commentCountButton.setOnClickListener(commentClickListener);
                }
                commentCountButton.setText(commentCount);
                // Built from videoId, not from the response.
                postUrl = "http://www.facebook.com/" + videoId;
                // The share button gets its listener on every successful bind, unlike the like and
                // comment buttons.
                shareCountButton.setOnClickListener(shareClickListener);
                // The like count from the details response is replaced by a separate summary-only
                // request.
                loadLikeCount(likeCountButton);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.logError(getClass(), "BindVideoDetails JSONException", e.toString());
        }
    }

    /**
     * First-page responses nest the list under "likes". Later pages carry "data" and "paging" at
     * the root. A later page with no "paging" is the last one, so the footer is hidden. On later
     * pages, new entries are appended to the list made by the first-page call.
     */
    public void bindLikes(String json, Boolean firstPage) {
        // A null response changes nothing, including the footer and the list.
        if (json != null) {
            JSONArray jsondata;
            try {
                if (firstPage) {
                    items = new ArrayList();
                }
                JSONObject jsonObject = new JSONObject(json);
                JSONObject pagingObject = null;
                if (firstPage) {
                    JSONObject likesObject = jsonObject.getJSONObject("likes");
                    // On a first page "paging" is required; if it is missing the page adds no rows
                    // and the cursors stay as they were.
                    pagingObject = likesObject.getJSONObject("paging");
                    jsondata = likesObject.getJSONArray("data");
                } else if (jsonObject.has("paging")) {
                    jsondata = jsonObject.getJSONArray("data");
                    pagingObject = jsonObject.getJSONObject("paging");
                } else {
                    footerView.setVisibility(View.GONE);
                    jsondata = jsonObject.getJSONArray("data");
                }
                // Fewer than 10 entries on a page is taken to mean nothing follows, so the
                // load-more footer is hidden.
                if(jsondata.length() < 10) {
                    // e.g. a page of 7 hides the footer, while exactly 10 keeps it even when no
                    // more entries exist.
                    footerView.setVisibility(View.GONE);
                }
                for (int i = 0; i < jsondata.length(); i++) {
                    item = new HashMap();
                    JSONObject jsonData = jsondata.getJSONObject(i);
                    // Entries with a missing or empty name are dropped, so the shown list can be
                    // shorter than the page.
                    if (jsonData.has("name") && jsonData.get("name").toString().length() > 0) {
                        item.put("id", jsonData.get("id"));
                        item.put("name", jsonData.get("name"));
                        items.add(item);
                    }
                }
                // The after/before cursors are kept for the next and previous page requests. The
                // last page leaves them as they were.
                if (pagingObject != null) {
                    JSONObject pagingCursors = pagingObject.getJSONObject("cursors");
                    // Both cursors are required once paging exists; a missing one throws after
                    // this page's rows were already added.
                    afterCursor = pagingCursors.getString("after");
                    previousCursor = pagingCursors.getString("before");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(getClass(), "BindLikes JSONException", e.toString());
            }
            // Runs after the try, so rows parsed before a JSONException are still shown.
            if (items.size() > 0) {
                // The whole accumulated list is passed each time, not just the rows of this page.
                new FbPostViewBuilder().showLikes(context, items, listContainer);
                // The footer is re-added after the rows so it stays at the bottom of the list.
                listContainer.addView(footerView);
                // Returns the footer to its idle state: the button shown and the progress
                // container hidden.
                loadMoreButton.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                // A fresh listener on each bind replaces the previous one on the same button.
                loadMoreButton.setOnClickListener(new VideoLikesMoreClickListener(this));
            }
        }
    }

    /**
     * Summary-only request for the comment total, the same as loadLikeCount.
     */
    public void loadCommentCount(Button commentButton) {
        Bundle params = new Bundle();
        params.putString("summary", "1");
        params.putString("limit", "0");
        // Uses the same postId as the likes request, so both counts refer to the same video.
        GraphRequest.executeBatchAsync(new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + postId + "/comments",
                params,
                HttpMethod.GET,
                new VideoCommentsSummaryCallback(this, commentButton)
        ));
    }

    /**
     * Same paging shape as bindLikes. Every comment needs "id", "from" and "message". One entry
     * that lacks them stops the loop, and the entries read before it are kept.
     */
    public void bindComments(String json, Boolean firstPage) {
        if (json != null) {
            JSONArray jsondata;
            try {
                if (firstPage) {
                    items = new ArrayList();
                }
                JSONObject jsonObject = new JSONObject(json);
                JSONObject pagingObject = null;
                if (firstPage) {
                    JSONObject commentsObject = jsonObject.getJSONObject("comments");
                    // As in bindLikes, a first page without paging throws and adds no rows.
                    pagingObject = commentsObject.getJSONObject("paging");
                    jsondata = commentsObject.getJSONArray("data");
                } else if (jsonObject.has("paging")) {
                    jsondata = jsonObject.getJSONArray("data");
                    pagingObject = jsonObject.getJSONObject("paging");
                } else {
                    footerView.setVisibility(View.GONE);
                    jsondata = jsonObject.getJSONArray("data");
                }
                // The same 10-entry rule as bindLikes: e.g. 9 comments hide the footer, 10 keep
                // it.
                if(jsondata.length() < 10) {
                    footerView.setVisibility(View.GONE);
                }
                for (int i = 0; i < jsondata.length(); i++) {
                    item = new HashMap();
                    JSONObject jsonData = jsondata.getJSONObject(i);
                    // message is taken with get, so any value type passes as long as the key
                    // exists; the other fields read here must be present.
                    item.put("id", jsonData.get("id"));
                    JSONObject fromObject = jsonData.getJSONObject("from");
                    item.put("authorId", fromObject.getString("id"));
                    item.put("author", fromObject.getString("name"));
                    item.put("message", jsonData.get("message"));
                    // datetime holds the raw created_time text, the value the sort below orders
                    // by.
                    item.put("datetime", jsonData.getString("created_time"));
                    items.add(item);

                }
                if (pagingObject != null) {
                    JSONObject pagingCursors = pagingObject.getJSONObject("cursors");
                    // The cursors overwrite the pair left by any earlier likes or comments page.
                    afterCursor = pagingCursors.getString("after");
                    previousCursor = pagingCursors.getString("before");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(getClass(), "BindComments JSONException", e.toString());
            }
            if (items.size() > 0) {
                // The sort runs over all accumulated pages, so comments from different pages are
                // ordered together by "datetime".
                DatetimeComparator dateCompare = new DatetimeComparator();
                Collections.sort(items, dateCompare);
                new FbPostViewBuilder().showComments(context, items, listContainer);
                listContainer.addView(footerView);
                loadMoreButton.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                // Load more for comments gets its own listener type, replacing any likes listener
                // left on the shared button.
                loadMoreButton.setOnClickListener(new VideoCommentsMoreClickListener(this));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place when the base class's onCreate runs.
        fbActionsEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_video_details);
        // activity and context are set before initViews and loadVideo, which read context for the
        // network check and the image loader.
        activity = this;
        context = this;
        // Needs the layout set above so findViewById finds the header views.
        initViews();
        setupToolbar(true);

        // postId mirrors videoId and is what the likes and comments requests are built from.
        // Without the extra, both stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With a bundle but no "videoId" key, videoId and postId are both null.
            videoId = extras.getString("videoId");
            postId = videoId;
        }

        // imageOptions is the set passed for the avatar and preview images. The two sets differ
        // only in the second boolean flag.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        emptyImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // With a token, loading starts at once. Otherwise a tracker is created and the token is
        // checked once more. If it is still absent, no load starts from onCreate.
        accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            loadVideo();
        } else {
            // Nothing here keeps a reference to the tracker.
            new VideoDetailsTokenTracker(this);
            accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                loadVideo();
            }
        }
        // The ad loads whether or not the video load started.
        loadAd();

        AppClass app = (AppClass) getApplication();
        // Reports the screen under the name "Post Video Details".
        app.trackScreen("Post Video Details");
    }

    /**
     * cancel(true) may interrupt work in progress. The task fields are not cleared afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoLoadTask != null) {
            // Only tasks that were started are cancelled; the others are still null.
            videoLoadTask.cancel(true);
        }
        if (likesTask != null) {
            likesTask.cancel(true);
        }
        if (commentsTask != null) {
            commentsTask.cancel(true);
        }
        if (moreCommentsTask != null) {
            moreCommentsTask.cancel(true);
        }
        if (moreLikesTask != null) {
            moreLikesTask.cancel(true);
        }
    }

    /**
     * These listeners are created at field initialisation. bindVideoDetails attaches them only
     * when the matching data is present.
     */
    public View.OnClickListener shareClickListener = new VideoShareClickListener(this);

    /**
     * Re-queries both summary counts so the buttons show the current totals.
     */
    @Override
    public void onDataUpdated() {
        // Both requests are asynchronous; each button changes only when its callback runs.
        loadLikeCount(likeCountButton);
        loadCommentCount(commentCountButton);
    }

    public View.OnClickListener likeClickListener = new VideoLikesClickListener(this);

    public View.OnClickListener commentClickListener = new VideoCommentsClickListener(this);

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when the screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
