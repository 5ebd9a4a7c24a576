/*
 * Holds the views of one item_fb_posts row, including the aspect-ratio image, so MixedPostAdapter
 * can reach them through the row's tag.
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.extras.AspectRatioImageView;

import android.widget.TextView;

class MixedPostViewHolder {

    final MixedPostAdapter adapter;

    TextView message;
    TextView author;
    TextView datetime;
    TextView comments;
    TextView likes;
    AspectRatioImageView media;

    MixedPostViewHolder(MixedPostAdapter adapter) {

        this.adapter = adapter;
    }

}
