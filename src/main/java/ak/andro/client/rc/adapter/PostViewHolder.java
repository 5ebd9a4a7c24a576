/*
 * Holds the views of one post row, including the actions layout, so PostListAdapter can retrieve
 * them from the row's tag when the row is recycled.
 */
package ak.andro.client.rc.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder {

	final PostListAdapter adapter;

	TextView message;
	TextView author;
	TextView datetime;
	TextView comments;
	TextView likes;
	ImageView image;
	LinearLayout actions;

	PostViewHolder(PostListAdapter adapter) {

		this.adapter = adapter;
	}
}
