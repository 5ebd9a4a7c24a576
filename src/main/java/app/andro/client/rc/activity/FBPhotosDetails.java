/*
 * Shows one Facebook photo with its author, date and caption, and like, comment and share buttons,
 * plus a pane that lists likers or comments page by page. onCreate takes the photo id from the
 * intent, copies it into the inherited postId, builds two display options and, when a token
 * exists, starts PhotoDetailsTask through loadPhoto. bindPostDetails fills the header from the
 * photo JSON and wires the buttons. bindLikes and bindComments parse a first response or a later
 * page into the shared items list and cursor fields, then render them into listContainer.
 * loadLikeCount and loadCommentCount fetch summary-only counts, and onDataUpdated reruns both.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.extras.DatetimeComparator;
import ak.andro.client.rc.extras.FbPostViewBuilder;
import ak.andro.client.rc.extras.ShareUtils;
import ak.andro.client.rc.prefs.UserPrefs;
import ak.andro.util.DialogUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class FBPhotosDetails extends BaseActivity
{
    ImageView avatarView;
    TextView userNameView;
    TextView dateView;
    TextView messageView;
    ImageView photoView;
    String photoId = null;
    String message = null;
    Button likeCountButton;
    Button commentCountButton;
    Button shareCountButton;
    FrameLayout activityPane;
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions photoOptions;
    LinearLayout listContainer;
    View loadMoreView;
    /**
     * The id read from the detail response. It is used to build the full image URL.
     */
    String objectId = null;
    /**
     * The "after" and "before" cursors from the last page parsed by bindLikes or bindComments.
     * Both methods overwrite the same pair, so the cursors belong to whichever list loaded last.
     */
    String afterCursor = null;
    String beforeCursor = null;
    /**
     * Shared by bindLikes and bindComments. It is recreated only on a new call, so later pages
     * append to the existing list.
     */
    ArrayList items;
    HashMap item;
    View headerView;
    Button loadMoreButton;
    FrameLayout loadingPane;
    /**
     * Built from photoId in bindPostDetails.
     */
    String postLink;
    /**
     * Each of these five task fields is cancelled in onDestroy when it is non-null.
     */
    PhotoDetailsTask photoTask = null;
    PhotoLikesTask likesTask = null;
    LikesPageTask moreLikesTask = null;
    PhotoCommentsTask commentsTask = null;
    CommentsPageTask moreCommentsTask = null;

    private void bindViews()
    {
        avatarView = (ImageView) findViewById(R.id.imgPhotoDetailsAvatar);
        userNameView = (TextView) findViewById(R.id.tvPhotoDetailsUserName);
        dateView = (TextView) findViewById(R.id.tvPhotoDetailsDateTime);
        messageView = (TextView) findViewById(R.id.tvPhotoDetailsMessage);
        photoView = (ImageView) findViewById(R.id.img_photo_details_image);
        likeCountButton = (Button) findViewById(R.id.btn_fb_item_like_count);
        commentCountButton = (Button) findViewById(R.id.btn_fb_item_comment_count);
        shareCountButton = (Button) findViewById(R.id.btn_fb_item_share_count);
        activityPane = (FrameLayout) findViewById(R.id.flPhotoActivityPane);
    }

    private void loadPhoto()
    {
        if (DialogUtils.isNetworkConnected(context)) {
            hideNoNetwork();
            showLoader();
            photoTask = new PhotoDetailsTask(this);
            photoTask.execute();
        } else {
            hideContainer();
            hideLoader();
            showNoNetwork();
        }
    }

    private void hideLoader()
    {
        FrameLayout appLoader = (FrameLayout) findViewById(R.id.flAppLoader);
        appLoader.setVisibility(View.GONE);
    }

    private void showNoNetwork()
    {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_no_network_container);
        container.setVisibility(View.VISIBLE);
    }

    private void hideNoNetwork()
    {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_no_network_container);
        container.setVisibility(View.GONE);
    }

    private void hideContainer() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_activity_container);
        container.setVisibility(View.GONE);
    }

    /**
     * The query uses summary=1 with limit=0, so the response carries only the total count and no
     * like entries. PhotoLikesCountCallback receives the result together with the button to
     * update. postId must already be set.
     */
    public void loadLikeCount(Button likesButton) {
            //it is a facebook request
            Bundle params = new Bundle();
            params.putString("summary", "1");
            params.putString("limit", "0");

            //Creating a request to get the like count
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + postId + "/likes", params, HttpMethod.GET, new PhotoLikesCountCallback(this, likesButton));
            // executeBatchAsync sends the request in the background and returns at once, so the
            // button updates later through the callback.
            GraphRequest.executeBatchAsync(request);

        }

    /**
     * A null result leaves every view untouched. Unlike parsePhotos, this method requires "from",
     * "created_time" and "id": if one is missing, it throws and logs, and the views and listeners
     * after that point stay unset.
     */
    public void bindPostDetails(String result)
    {
        try {
            if (result != null) {
                JSONObject photo = new JSONObject(result);
                JSONObject fromJSON = photo.getJSONObject("from");
                userNameView.setText(fromJSON.getString("name"));
                String datetime = photo.get("created_time").toString();
                // The input pattern's Z matches numeric offsets such as +0000, which is the form
                // used in the response's created_time.
                datetime = ShareUtils.reformatDate(datetime, "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd yyyy hh:mm a");
                dateView.setText(datetime);
                // Without a "name", the caption view is hidden. message then prefers the "message"
                // field and otherwise copies the caption view's current text.
                if (photo.has("name"))
                    messageView.setText(photo.getString("name"));
                else
                    messageView.setVisibility(View.GONE);
                if (photo.has("message"))
                    message = photo.getString("message");
                else
                    message = messageView.getText().toString();
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));

                // The avatar always shows the fb_id_rc account's 100x100 picture, not the picture
                // of the "from" user.
                imageLoader.displayImage("https://graph.facebook.com/" + getString(R.string.fb_id_rc) + "/picture?width=100&height=100", avatarView, avatarOptions);
                // objectId comes from the response, while postLink below is built from photoId.
                objectId = photo.getString("id");
                imageLoader.displayImage("https://graph.facebook.com/" + objectId + "/picture", photoView, photoOptions);
                photoView.setOnClickListener(new PhotoFullScreenClickListener(this));

                String likeCount = "0";
                // Only the presence of "likes" is checked, so a likes object without
                // summary.total_count throws here. The pane listener is attached only when likes
                // exist, so with none, tapping the count does nothing.
                if (photo.has("likes")) {
                    likeCount = photo.getJSONObject("likes").getJSONObject("summary").getString("total_count").toString();
                    likeCountButton.setOnClickListener(likesClickListener);
                }
                likeCountButton.setText(likeCount);


                // Comments follow the same rule as likes: "0" with no listener when the key is
                // missing, and a throw when summary.total_count is missing.
                String commentCount = "0";
                if (photo.has("comments")) {
                    commentCount = photo.getJSONObject("comments").getJSONObject("summary").getString("total_count").toString();
                    commentCountButton.setOnClickListener(commentsClickListener);
                }
                commentCountButton.setText(commentCount);

                // The share listener is always attached, and the like count is then refreshed
                // through a separate count request.
                postLink = "http://www.facebook.com/" + photoId;
                shareCountButton.setOnClickListener(shareClickListener);
                loadLikeCount(likeCountButton);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.logError(getClass(), "BindPostDetails JSONException", e.toString());
        }
    }

    // Code for likes
    public View.OnClickListener shareClickListener = new PhotoShareClickListener(this);
    public View.OnClickListener likesClickListener = new PhotosLikesPaneClickListener(this);

    /**
     * When isNew is true, the response must nest data and paging under "likes". When it is false,
     * data sits at the top level and paging is optional. A later page with no paging hides load
     * more and leaves the cursors unchanged.
     */
    public void bindLikes(String result, Boolean isNew) {
        if (result != null) {
            try {
                if (isNew)
                    items = new ArrayList();
                JSONObject response = new JSONObject(result);
                JSONObject paging;
                JSONArray likes;
                JSONObject likesObject;
                if (isNew) {
                    likesObject = response.getJSONObject("likes");
                    paging = likesObject.getJSONObject("paging");
                    likes = likesObject.getJSONArray("data");
                } else {
                    if (response.has("paging")) {
                        likes = response.getJSONArray("data");
                        paging = response.getJSONObject("paging");
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                        likes = response.getJSONArray("data");
                        paging = null;
                    }
                }

                // A page with fewer than 10 entries is treated as the last one. For example, 7
                // likes hides the load-more view.
                if (likes.length() < 10) {
                    loadMoreView.setVisibility(View.GONE);
                }
                for (int i = 0; i < likes.length(); i++) {
                    item = new HashMap();
                    JSONObject like = likes.getJSONObject(i);
                    // Entries with a missing or empty name are dropped, so items can grow by fewer
                    // entries than the page returned.
                    if (like.has("name") && like.get("name").toString().length()>0) {
                        item.put("id", like.get("id"));
                        item.put("name",like.get("name"));
                        items.add(item);
                    }
                }
                if (paging != null) {
                    // Both cursors are read with getString, so a cursors object missing "after" or
                    // "before" throws. The rows parsed before that point are still rendered below.
                    JSONObject cursors = paging.getJSONObject("cursors");
                    afterCursor = cursors.getString("after");
                    beforeCursor = cursors.getString("before");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(getClass(), "BindLikes JSONException", e.toString());
            }
            // Rendering happens only when items is non-empty. The load-more view is appended after
            // the rows, the loading pane is hidden, and the button is rewired to fetch the next
            // likes page.
            if (items.size() > 0) {
                FbPostViewBuilder builder = new FbPostViewBuilder();
                builder.showLikes(context, items, listContainer);
                listContainer.addView(loadMoreView);
                loadMoreButton.setVisibility(View.VISIBLE);
                loadingPane.setVisibility(View.GONE);
                loadMoreButton.setOnClickListener(new PhotosLikesLoadMoreListener(this));
            }

        }
    }

    /**
     * This mirrors loadLikeCount for /comments: summary=1 and limit=0 return only the total, which
     * is delivered to PhotoCommentsCountCallback with the button.
     */
    public void loadCommentCount(Button commentsButton) {
            //it is a facebook request
            Bundle params = new Bundle();
            params.putString("summary", "1");
            params.putString("limit", "0");

            //Creating a request to get the comment count
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + postId + "/comments", params, HttpMethod.GET, new PhotoCommentsCountCallback(this, commentsButton));
            GraphRequest.executeBatchAsync(request);

        }

    // Code for Comments

    public View.OnClickListener commentsClickListener = new PhotosCommentsPaneClickListener(this);

    /**
     * The response shapes are the same as in bindLikes, with "comments" as the wrapper on a new
     * call. Each comment requires id, from.id, from.name, message and created_time; if one is
     * missing, the loop stops at that entry.
     */
    public void bindComments(String result, Boolean isNewCall) {
        if (result != null) {
            try {
                if (isNewCall)
                    items = new ArrayList();
                JSONObject response = new JSONObject(result);
                JSONObject paging;
                JSONArray comments;
                JSONObject commentsObject;
                if (isNewCall) {
                    commentsObject = response.getJSONObject("comments");
                    paging = commentsObject.getJSONObject("paging");
                    comments = commentsObject.getJSONArray("data");
                } else {
                    if (response.has("paging")) {
                        comments = response.getJSONArray("data");
                        paging = response.getJSONObject("paging");
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                        comments = response.getJSONArray("data");
                        paging = null;
                    }
                }

                if (comments.length() < 10) {
                    loadMoreView.setVisibility(View.GONE);
                }
                for (int i = 0; i < comments.length(); i++) {
                    item = new HashMap();
                    JSONObject comment = comments.getJSONObject(i);

                    item.put("id", comment.get("id"));
                    JSONObject fromJSON = comment.getJSONObject("from");
                    item.put("authorId", fromJSON.getString("id"));
                    item.put("author", fromJSON.getString("name"));
                    item.put("message", comment.get("message"));
                    item.put("datetime", comment.getString("created_time"));
                    items.add(item);
                }
                if (paging != null) {
                    JSONObject cursors = paging.getJSONObject("cursors");
                    afterCursor = cursors.getString("after");
                    beforeCursor = cursors.getString("before");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtils.logError(getClass(), "BindComments JSONException", e.toString());
            }
            if (items.size() > 0) {
                FbPostViewBuilder builder = new FbPostViewBuilder();
                DatetimeComparator datetimeComparator = new DatetimeComparator();
                // The accumulated list is re-sorted on every page before rendering, in whatever
                // order DatetimeComparator defines.
                Collections.sort(items, datetimeComparator);
                builder.showComments(context, items, listContainer);
                listContainer.addView(loadMoreView);
                loadMoreButton.setVisibility(View.VISIBLE);
                loadingPane.setVisibility(View.GONE);
                // The load-more button is rewired to fetch comments, replacing the likes listener
                // if the likes pane was used before.
                loadMoreButton.setOnClickListener(new PhotosCommentsLoadMoreListener(this));
            }

        }
    }


    @Override
    public void onDataUpdated()
    {
        loadLikeCount(likeCountButton);
        loadCommentCount(commentCountButton);
    }

    @Override
    // Create Activity
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so it already holds true while the base class's
        // onCreate runs.
        fbActionsEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_photos_details);
        activity = this;
        context = this;

        bindViews();
        setupToolbar(true);

        // Extract the photo id from extras passed by caller
        Bundle extraPars = getIntent().getExtras();
        if (extraPars != null) {
            photoId = extraPars.getString("photoId");
            // postId mirrors photoId for the count requests and stays unchanged when the intent
            // has no extras.
            postId = photoId;
        }

        // initializing image loader
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(UserPrefs.isCacheEnabled(context))
                .cacheOnDisk(UserPrefs.isCacheEnabled(context))
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // This differs from avatarOptions only in never caching on disk. Memory caching still
        // follows the user preference.
        photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(UserPrefs.isCacheEnabled(context))
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        loadAd();

        if (AccessToken.getCurrentAccessToken() != null)
            loadPhoto();
        else {
            // If no token is current, a tracker is created and the token is checked once more.
            // Otherwise nothing loads in onCreate.
            new PhotosDetailsTokenTracker(this);
            if (AccessToken.getCurrentAccessToken() != null)
                loadPhoto();
        }
        AppClass appClass = (AppClass) getApplication();
        appClass.trackScreen("Album Photo Details");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts a task that is already running, and the null checks cover
        // tasks that never started.
        if (photoTask != null)
            photoTask.cancel(true);
        if (likesTask != null)
            likesTask.cancel(true);
        if (moreLikesTask != null)
            moreLikesTask.cancel(true);
        if (commentsTask != null)
            commentsTask.cancel(true);
        if (moreCommentsTask != null)
            moreCommentsTask.cancel(true);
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
