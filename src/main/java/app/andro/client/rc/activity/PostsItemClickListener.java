/*
 * Opens a detail screen for a tapped post row. The row's "type" value chooses the video screen for
 * "video" and the post screen for anything else, and the row's "id" goes along as the extra.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PostsItemClickListener implements AdapterView.OnItemClickListener {
    final FBPostsActivity activity;

    PostsItemClickListener(FBPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows must be HashMaps with non-null "type" and "id" entries, because both are
        // dereferenced below.
        HashMap<String, Object> selectedItem = (HashMap<String, Object>) activity.listView.getItemAtPosition(position);
        if (selectedItem.get("type").equals("video")) {
            // The extra key differs by target: the video screen gets "videoId" and the post screen
            // gets "postId".
            Intent intent = new Intent(activity.context, FBVideoDetails.class);
            intent.putExtra("videoId", selectedItem.get("id").toString());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, FBPostDetails.class);
            intent.putExtra("postId", selectedItem.get("id").toString());
            activity.startActivity(intent);
        }
    }
}
