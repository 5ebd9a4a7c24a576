/*
 * Caches the text, image and action views of one list row so they are looked up only once, and
 * keeps the adapter that created it.
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.extras.AspectRatioImageView;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the child views of one row. PostsAdapter.getView keeps it in the row's view tag.
 */
class FavoriteViewHolder {
    final PostsAdapter adapter;
    TextView messageView;
    TextView authorView;
    AspectRatioImageView imageView;
    TextView datetimeView;
    TextView commentView;
    TextView likesView;
    LinearLayout actionsLayout;

    FavoriteViewHolder(PostsAdapter adapter) {
        this.adapter = adapter;
    }
}
