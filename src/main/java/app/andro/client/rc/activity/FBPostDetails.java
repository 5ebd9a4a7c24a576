/*
 * Shows one Facebook post in detail, fetched by the id in the launching intent, and lets the user
 * open lists of its likes or comments, share it, and mark it as a favorite. onCreate opens the
 * favorites store and configures image loading. It starts PostDetailsFetchTask right away when an
 * access token exists; otherwise it creates a PostAccessTokenTracker first. bindPostDetails fills
 * the header from the post JSON. bindLikes and bindComments append pages into listContainer,
 * sharing the items list and the afterCursor/beforeCursor pair between the first page and later
 * "load more" pages. Background tasks are kept in fields so onDestroy can cancel them, and the
 * favorites DAO stays open from onCreate until onDestroy.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AppClass;

import ak.andro.client.rc.extras.DatetimeComparator;
import ak.andro.client.rc.extras.FbPostViewBuilder;
import ak.andro.client.rc.extras.ShareUtils;
import ak.andro.client.rc.favorites.FavoritesDao;
import ak.andro.util.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBPostDetails extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the context for the favorites store, network
     * checks, image loader configuration and the list view builder.
     */
    static Context ownContext;
    String postLink;
    LinearLayout listContainer;
    View footerView;
    /**
     * Rows of the list currently shown: replaced by a new list on an initial bind and appended to
     * by later pages. Like rows hold "id" and "name"; comment rows hold id, authorId, author,
     * message and datetime.
     */
    ArrayList items;
    /**
     * Map filled for the current entry inside the bindLikes or bindComments loop.
     */
    HashMap item;
    View headerView;
    Button loadMoreButton;
    FrameLayout progressPane;
    FavoritesDao favorites;
    /**
     * The task fields are kept only so that onDestroy can cancel whichever of them were started.
     */
    PostDetailsFetchTask loadTask;
    PostLikesTask likesTask;
    PostLikesFetchTask moreLikesTask;
    PostCommentsTask commentsTask;
    PostCommentsFetchTask moreCommentsTask;
    Activity ownActivity;
    /**
     * Post id from the "postId" intent extra; it stays null when the intent has no extras, and it
     * also forms the share link.
     */
    String currentPostId = null;
    /**
     * Set only for photo posts, from their "object_id".
     */
    String objectId = null;

    /**
     * Caches in memory and on disk; imageOptionsAlt below is the same except it skips the disk
     * cache.
     */
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions imageOptionsAlt;
    ImageView avatar;
    TextView userName;
    TextView dateTime;
    TextView messageView;
    ImageView postImage;
    Button likeCountButton;
    Button commentCountButton;
    Button shareCountButton;
    ImageButton favoriteButton;
    FrameLayout activityPane;
    String postMessage;


    //post details passed to the favorites store
    HashMap postData = null;


    /**
     * Graph API paging cursors of the most recent page bound; each bind whose page has paging
     * overwrites both.
     */
    String afterCursor = null;
    String beforeCursor = null;

    /**
     * Assigned to the favorite, share, like-count and comment-count buttons in bindPostDetails.
     */
    public View.OnClickListener favoriteListener = new FavoriteClickListener(this);

    public View.OnClickListener shareListener = new ShareClickListener(this);

    public View.OnClickListener likeListener = new LikesPaneClickListener(this);

    public View.OnClickListener commentListener = new CommentsPaneClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        fbActionsEnabled = true;
        super.onCreate(savedInstanceState);

        // Initializes the Facebook SDK before the AccessToken and GraphRequest calls further down.
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_fb_post_details);


        ownActivity = this;
        ownContext = this;
        activity = this;
        context = this;

        // Opened here so bindPostDetails can look the post up with findByFbId; onDestroy closes
        // it.
        favorites = new FavoritesDao(ownContext);
        favorites.open();

        bindViews();

        //setup toolbar
        setupToolbar(true);

        // Without extras, currentPostId stays null and postId is left unchanged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentPostId = extras.getString("postId");
            postId = currentPostId;
        }

        //image display options
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url).showImageOnFail(R.drawable.image_for_empty_url).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        //global image loader configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ownContext)
                .defaultDisplayImageOptions(imageOptions)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // Initializes the shared ImageLoader singleton with imageOptions as its default display
        // options.
        ImageLoader.getInstance().init(config);

        bindViews();

        //alternate image display options
        imageOptionsAlt = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url).showImageOnFail(R.drawable.image_for_empty_url).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        loadAd();
        // With a token already present the post loads at once. Otherwise a tracker is created and
        // the token is checked again, so a token that arrived in between still triggers the load.
        if (AccessToken.getCurrentAccessToken() != null) {
            loadPost();
        } else {
            new PostAccessTokenTracker(this);
            if (AccessToken.getCurrentAccessToken() != null) {
                loadPost();
            }
        }
        // Reports this screen to the app's analytics under the name "Post Details".
        AppClass appClass = (AppClass) getApplication();
        appClass.trackScreen("Post Details");
    }

    /**
     * Looks up the post header views; it must run after setContentView, because findViewById finds
     * nothing before the layout is set.
     */
    private void bindViews() {
        avatar = (ImageView) findViewById(R.id.imgPostDetailsAvatar);
        userName = (TextView) findViewById(R.id.tvPostDetailsUserName);
        dateTime = (TextView) findViewById(R.id.tvPostDetailsDateTime);
        messageView = (TextView) findViewById(R.id.tvPostDetailsMessage);
        postImage = (ImageView) findViewById(R.id.img_post_details_image);
        likeCountButton = (Button) findViewById(R.id.btn_fb_item_like_count);
        commentCountButton = (Button) findViewById(R.id.btn_fb_item_comment_count);
        shareCountButton = (Button) findViewById(R.id.btn_fb_item_share_count);
        favoriteButton = (ImageButton) findViewById(R.id.btn_fb_item_favorite);
        activityPane = (FrameLayout) findViewById(R.id.flPostActivityPane);
    }

    @Override
    protected void onDestroy() {
        //cancel background tasks
        super.onDestroy();
        // Closes the favorites store, then cancels every task that was created, with interruption
        // allowed.
        favorites.close();
        if (this.loadTask != null) {
            loadTask.cancel(true);
        }

        if (this.likesTask != null) {
            likesTask.cancel(true);
        }

        if (this.moreLikesTask != null) {
            moreLikesTask.cancel(true);
        }


        if (this.commentsTask != null) {
            commentsTask.cancel(true);
        }

        if (this.moreCommentsTask != null) {
            moreCommentsTask.cancel(true);
        }
    }

    /**
     * When a network is available, it hides the no-network panel, shows the loader and starts
     * PostDetailsFetchTask; any exception from creating or starting the task is swallowed.
     * Offline, it hides the main container and loader and shows the no-network panel instead.
     */
    private void loadPost() {
        if (DialogUtils.isNetworkConnected(ownContext)) {
            //first hide no network layout
            hideNoNetwork();
            //otherwise fetch post
            showLoader();
            try {
                loadTask = new PostDetailsFetchTask(this);
                loadTask.execute();
            } catch (Exception ignored) {
            }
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
        FrameLayout networkContainer = (FrameLayout) findViewById(R.id.fl_no_network_container);
        networkContainer.setVisibility(View.VISIBLE);
    }

    private void hideNoNetwork() {
        FrameLayout networkContainer = (FrameLayout) findViewById(R.id.fl_no_network_container);
        networkContainer.setVisibility(View.GONE);
    }

    private void hideContainer() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_activity_container);
        container.setVisibility(View.GONE);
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

    /**
     * summary=1 with limit=0 asks the Graph API for the like total only, with no like entries. The
     * request goes to /{postId}/likes with the current token and runs asynchronously, and the
     * callback receives the button to update.
     */
    public void fetchLikeCount(final Button button) {
        Bundle params = new Bundle();
        params.putString("summary", "1");
        params.putString("limit", "0");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + postId + "/likes",
                params,
                HttpMethod.GET, new LikesCountCallback(this, button)
        );


        GraphRequest.executeBatchAsync(request);
    }

    /**
     * A null post is ignored. "from", "created_time" and "type" are required; a post without
     * "message" shows none. If any required one is missing, the JSONException stops binding
     * partway, and the views and listeners after that point stay unset.
     */
    public void bindPostDetails(String post) {
        try {
            if (post != null) {
                JSONObject postObject = new JSONObject(post);

                JSONObject postAuthor = postObject.getJSONObject("from");
                userName.setText(postAuthor.getString("name"));
                // created_time is parsed with the Graph pattern yyyy-MM-dd'T'HH:mm:ssZ and shown
                // as month, day, year and 12-hour time with AM/PM.
                dateTime.setText(ShareUtils.reformatDate(postObject.get("created_time").toString(), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd yyyy hh:mm a"));

                //get message
                postMessage = postObject.has("message") ? postObject.getString("message") : "";

                messageView.setText(postMessage);

                imageLoader.init(ImageLoaderConfiguration.createDefault(ownContext));

                // The avatar is always the picture of the page in R.string.fb_id_rc at 100x100,
                // not a picture of the post author.
                imageLoader.displayImage("https://graph.facebook.com/" + getString(R.string.fb_id_rc) + "/picture?width=100&height=100", avatar, imageOptions);

                // Only "photo" posts (case-insensitive) show an image, built from object_id. A
                // photo post without object_id throws here, which ends binding before the counts
                // and listeners.
                if(postObject.getString("type").equalsIgnoreCase("photo")) {
                    postImage.setVisibility(View.VISIBLE);
                    objectId = postObject. getString("object_id");
                    String imageUrl = "http://graph.facebook.com/" + objectId + "/picture?type=normal";
                    imageLoader.displayImage(imageUrl, postImage, imageOptions);

                    // The click listener receives the same URL that was loaded into postImage.
                    postImage.setOnClickListener(new ImageClickListener(this, imageUrl));
                }
                else {
                    postImage.setVisibility(View.GONE);
                }

                //resolve like count
                String likeCount = "0";
                // The count is read from likes.summary.total_count and stays "0" when the post has
                // no "likes" object.
                if (postObject.has("likes")) {
                    JSONObject likes = postObject.getJSONObject("likes");
                    JSONObject likesSummary = likes.getJSONObject("summary");
                    likeCount = likesSummary.getString("total_count").toString();
                }
                likeCountButton.setOnClickListener(likeListener);
                likeCountButton.setText(likeCount);

                //resolve comment count
                String commentCount = "0";
                // Comment count works the same way, from comments.summary.total_count, defaulting
                // to "0".
                if (postObject.has("comments")) {
                    JSONObject comments = postObject.getJSONObject("comments");
                    JSONObject commentsSummary = comments.getJSONObject("summary");
                    commentCount = commentsSummary.getString("total_count").toString();
                }
                commentCountButton.setOnClickListener(commentListener);
                commentCountButton.setText(commentCount);

                //share link
                postLink = "http://www.facebook.com/" + currentPostId;
                shareCountButton.setOnClickListener(shareListener);

                //set metadata to pass entire post details to Favorites DAO
                postData = new HashMap();
                // Optional fields OBJECT_ID, PICTURE and LINK fall back to "". AUTHOR and
                // OBJECT_CREATION_DATE are copied from the views, so the date is stored in its
                // display format.
                postData.put("PAGE_ID", getString(R.string.fb_id_rc));
                postData.put("FB_ID", postObject.getString("id"));
                postData.put("OBJECT_ID", postObject.has("object_id") ? postObject.getString("object_id") : "");
                postData.put("MESSAGE", postMessage);
                postData.put("PICTURE", postObject.has("picture") ? postObject.getString("picture") : "");
                postData.put("LINK", postObject.has("link") ? postObject.getString("link") : "");
                postData.put("TYPE", postObject.getString("type"));
                postData.put("AUTHOR", userName.getText().toString());
                postData.put("EXTRAS", "");
                postData.put("OBJECT_CREATION_DATE", dateTime.getText().toString());


                //now process Favorite adding logic
                favoriteButton.setOnClickListener(favoriteListener);
                //look up the favorite by FB ID
                if (favorites.findByFbId((String) postData.get("FB_ID")) != null) {
                    // Tag "111" marks the button as already favorited; when the post is not
                    // stored, the icon and tag keep their layout values.
                    favoriteButton.setImageResource(R.mipmap.fb_icon_favorite_marked);
                    favoriteButton.setTag("111");
                }

                // Refreshes the like count with a separate Graph request once binding has
                // finished.
                fetchLikeCount(likeCountButton);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.logError(this.getClass(), "BindPostDetails JSONException", e.toString());
        }
    }

    /**
     * With initial true, input is the post JSON wrapping a "likes" object that must contain both
     * data and paging, and items starts empty. With initial false, input is one page holding data
     * and possibly paging, and its entries are added to the existing items.
     */
    public void bindLikes(final String input, Boolean initial) {
        if (input != null) {
            JSONArray postsArray = null;
            try {
                if (initial) {
                    items = new ArrayList();
                }
                JSONObject feed = new JSONObject(input);
                JSONObject paging = null;
                if (initial) {
                    JSONObject likesObject = feed.getJSONObject("likes");
                    paging = likesObject.getJSONObject("paging");
                    postsArray = likesObject.getJSONArray("data");
                } else {
                    // A later page without paging is treated as the last one, so the load-more
                    // footer is hidden.
                    if (feed.has("paging")) {
                        postsArray = feed.getJSONArray("data");
                        paging = feed.getJSONObject("paging");
                    } else {
                        footerView.setVisibility(View.GONE);
                        postsArray = feed.getJSONArray("data");
                    }
                }

                // Fewer than 10 entries also counts as the last page; for example, a page of 7
                // likes hides the footer even when paging is present.
                if (postsArray.length() < 10) {
                    footerView.setVisibility(View.GONE);
                }
                for (int i = 0; i < postsArray.length(); i++) {
                    item = new HashMap();
                    //extract each like that has a name
                    JSONObject post = postsArray.getJSONObject(i);
                    // Likes that lack a name, or have an empty one, are skipped and do not count
                    // toward the rows shown.
                    if (post.has("name") && post.get("name").toString().length() > 0) {
                        item.put("id", post.get("id"));
                        item.put("name", post.get("name"));
                        items.add(item);
                    }
                }

                // Stores the cursors for the next page request; a paging object without cursors,
                // after or before throws, leaving the previous values.
                if (paging != null) {
                    JSONObject cursors = paging.getJSONObject("cursors");
                    afterCursor = cursors.getString("after");
                    beforeCursor = cursors.getString("before");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(this.getClass(), "BindLikes JSONException", e.toString());
            }
            // This block also runs after a JSONException, with whatever rows were added before the
            // failure. The accumulated items go to FbPostViewBuilder with listContainer, and
            // footerView is appended after them.
            if (items.size() > 0) {
                FbPostViewBuilder facebookResultView = new FbPostViewBuilder();
                facebookResultView.showLikes(ownContext, items, listContainer);
                listContainer.addView(footerView);
                loadMoreButton.setVisibility(View.VISIBLE);
                progressPane.setVisibility(View.GONE);

                //setup listner events for footer
                loadMoreButton.setOnClickListener(new LoadMoreLikesClickListener(this));
            }
        }
    }

    /**
     * Same count-only request as fetchLikeCount, made against /{postId}/comments.
     */
    public void fetchCommentCount(final Button button) {
        Bundle params = new Bundle();
        params.putString("summary", "1");
        params.putString("limit", "0");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + postId + "/comments",
                params,
                HttpMethod.GET,
                new CommentCountCallback(this, button)
        );


        GraphRequest.executeBatchAsync(request);
    }

    /**
     * Follows the same initial/page shapes as bindLikes, using the "comments" object on the first
     * call.
     */
    public void bindComments(final String input, Boolean initial) {
        if (input != null) {
            JSONArray postsArray = null;
            try {

                if (initial) {
                    items = new ArrayList();
                }
                JSONObject feed = new JSONObject(input);
                JSONObject paging = null;
                if (initial) {
                    JSONObject commentsObject = feed.getJSONObject("comments");
                    paging = commentsObject.getJSONObject("paging");
                    postsArray = commentsObject.getJSONArray("data");
                } else {
                    if (feed.has("paging")) {
                        postsArray = feed.getJSONArray("data");
                        paging = feed.getJSONObject("paging");
                    } else {
                        footerView.setVisibility(View.GONE);
                        postsArray = feed.getJSONArray("data");
                    }
                }

                if (postsArray.length() < 10) {
                    footerView.setVisibility(View.GONE);
                }
                for (int i = 0; i < postsArray.length(); i++) {
                    item = new HashMap();
                    //extract each comment
                    JSONObject post = postsArray.getJSONObject(i);

                    // Every comment must have id, from.id, from.name, message and created_time. A
                    // missing one throws, which stops parsing at that entry and keeps the rows
                    // added before it.
                    item.put("id", post.get("id"));
                    JSONObject author = post.getJSONObject("from");
                    item.put("authorId", author.getString("id"));
                    item.put("author", author.getString("name"));
                    item.put("message", post.get("message"));
                    item.put("datetime", post.getString("created_time"));

                    items.add(item);
                }

                if (paging != null) {
                    JSONObject cursors = paging.getJSONObject("cursors");
                    afterCursor = cursors.getString("after");
                    beforeCursor = cursors.getString("before");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(this.getClass(), "BindComments JSONException", e.toString());
            }
            if (items.size() > 0) {
                DatetimeComparator dtc = new DatetimeComparator();
                // All accumulated comments, across every page loaded so far, are re-sorted with
                // DatetimeComparator before they are shown.
                Collections.sort(items, dtc);
                FbPostViewBuilder facebookResultView = new FbPostViewBuilder();
                facebookResultView.showComments(ownContext, items, listContainer);
                listContainer.addView(footerView);
                loadMoreButton.setVisibility(View.VISIBLE);
                progressPane.setVisibility(View.GONE);

                //setup listner events for footer
                loadMoreButton.setOnClickListener(new LoadMoreCommentsClickListener(this));
            }
        }
    }

    /**
     * Refreshes both counts through two independent asynchronous Graph requests, with no fixed
     * order between their callbacks.
     */
    @Override
    public void onDataUpdated() {
        fetchLikeCount(likeCountButton);
        fetchCommentCount(commentCountButton);
    }
}
