/*
 * Opens the image screen for a tapped album, passing the album's id and name read from that row's
 * map.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

class AlbumClickListener implements AdapterView.OnItemClickListener {
        final FBAlbums albums;

        AlbumClickListener(FBAlbums albums) {
            this.albums = albums;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            ListView lView = albums.listView;
            // The item at the tapped position must be a HashMap holding both id and name; a
            // missing entry throws when toString is called on null.
            HashMap<String, Object> album = (HashMap<String, Object>) lView.getItemAtPosition(position);
            Intent intent = new Intent(albums.context, FBImages.class);
            intent.putExtra("albumId", album.get("id").toString());
            intent.putExtra("albumName", album.get("name").toString());
            albums.startActivity(intent);
        }
    }
