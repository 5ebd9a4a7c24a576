/*
 * Opens FBPhotosDetails for a tapped photo row. The row's item is read from the images list view
 * as a map of strings, and its "id" entry is passed on as the "photoId" extra.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Handles details loading
 * when an item in the list is
 * clicked.
 */
class ImagesItemClickListener implements AdapterView.OnItemClickListener {

    final FBImages images;

    ImagesItemClickListener(final FBImages images) {
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) images.listView.getItemAtPosition(position);

        Intent intent = new Intent(images.context, FBPhotosDetails.class);
        // The row map must hold an "id" key, because get would return null and toString would
        // throw.
        intent.putExtra("photoId", item.get("id").toString());

        images.startActivity(intent);
    }
}
