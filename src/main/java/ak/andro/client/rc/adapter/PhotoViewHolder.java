/*
 * Holds the caption, author, time, count and image views of one photo row, so PhotoListAdapter can
 * reuse them through the row's tag.
 */
package ak.andro.client.rc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder {

    final PhotoListAdapter adapter;

    TextView message;
    TextView author;
    TextView datetime;
    TextView comments;
    TextView likes;
    ImageView image;

    PhotoViewHolder(PhotoListAdapter adapter) {

        this.adapter = adapter;
    }

}
