/*
 * Opens the video details screen for any tapped row in the videos list, passing the row's "id" as
 * the "videoId" extra.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class VideosItemClickListener implements AdapterView.OnItemClickListener {
    final FBVideos activity;

    VideosItemClickListener(FBVideos activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows must be HashMaps with a non-null "id", because it is dereferenced below.
        HashMap<String, Object> selectedItem = (HashMap<String, Object>) activity.listView.getItemAtPosition(position);
        Intent intent = new Intent(activity.context, FBVideoDetails.class);
        intent.putExtra("videoId", selectedItem.get("id").toString());
        activity.startActivity(intent);
    }
}
