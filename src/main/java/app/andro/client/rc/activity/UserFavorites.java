/*
 * Lists the posts saved as favorites, in the reverse of the order the store returns them. The
 * activity opens a FavoritesDao in onCreate and closes it in onDestroy. loadFavorites reads every
 * stored post. It either fills the list with a PostsAdapter and attaches
 * FavoriteItemClickListener, or shows the empty-favorites frame. When a result arrives for request
 * code 100, the list is read again from the store.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.adapter.PostsAdapter;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.favorites.FavoritesDao;
import ak.andro.client.rc.prefs.UserPrefs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Collections;
import java.util.List;

public class UserFavorites extends BaseActivity {
    String pageUrl = null;
    String cursor = null;

    ListView favoritesList;
    FavoritesDao favoritesStore;
    LinearLayout containerLayout;

    private DisplayImageOptions imageOptions;
    /**
     * onActivityResult compares against this value, and only results that carry 100 trigger a
     * reload.
     */
    int requestCode = 100;

    private void bindViews() {
        favoritesList = (ListView) findViewById(R.id.lvFavorites);
        containerLayout = (LinearLayout) findViewById(R.id.ll_activity_container);
    }

    public void loadFavorites() {
        // The loader frame is hidden again in both branches below.
        showLoader();
        // The store must already be open, so this may run only between open in onCreate and close
        // in onDestroy.
        List posts = favoritesStore.findAll();

        if (posts.size() > 0) {
            ((FrameLayout) findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.flNoFavorite)).setVisibility(View.GONE);
            favoritesList.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
            // Reverses in place: a stored order A, B, C is shown as C, B, A.
            Collections.reverse(posts);
            // Each reload builds a new adapter that replaces the previous one.
            PostsAdapter adapter = new PostsAdapter(context, posts, imageOptions, imageLoader);
            favoritesList.setAdapter(adapter);
            ak.andro.log.AppLog.log(getClass(), "favorites", "item :" + posts.size());

            favoritesList.setOnItemClickListener(new FavoriteItemClickListener(this));
        } else {

            ((FrameLayout) findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.flNoFavorite)).setVisibility(View.VISIBLE);
            // containerLayout is left as it was in this branch.
            favoritesList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super always runs first, and only request code 100 reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            loadFavorites();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);
        activity = this;
        context = this;

        bindViews();
        setupToolbar(false);
        favoritesStore = new FavoritesDao(context);
        // Opened before the first loadFavorites, which reads from it below.
        favoritesStore.open();
        // Both caches follow the user's cache preference, read once here, so a change applies only
        // when the activity is created again.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(UserPrefs.isCacheEnabled(context))
                .cacheOnDisk(UserPrefs.isCacheEnabled(context))
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) //Image Decoding Type
                .build();

        loadFavorites();
        loadAd();
        ((AppClass) getApplication()).trackScreen("Posts List");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; loadFavorites cannot read from the store after this.
        favoritesStore.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so Analytics sees the span in which the screen
        // is started.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
