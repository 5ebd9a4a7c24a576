/*
 * Holds one video row's text views and aspect-ratio thumbnail, so VideoListAdapter can attach it
 * to the row's tag and retrieve it when the row is recycled.
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.extras.AspectRatioImageView;

import android.widget.TextView;

class VideoViewHolder {

    final VideoListAdapter adapter;

    TextView message;
    TextView author;
    TextView datetime;
    TextView comments;
    TextView likes;
    AspectRatioImageView image;

    VideoViewHolder(VideoListAdapter adapter) {

        this.adapter = adapter;
    }

}
