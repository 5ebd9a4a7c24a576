/*
 * Opens a tapped favorite. Its row id is looked up in the favorites store, and its type picks the
 * details screen, which is started for a result using the screen's request code.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.favorites.Favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
        final UserFavorites favorites;

        FavoriteItemClickListener(UserFavorites favorites) {
            this.favorites = favorites;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's row id must match a stored favorite's id; a null result would throw at
            // getType.
            Favorite favorite = favorites.favoritesStore.findById(id);
            Intent intent;
            // Any type other than exactly video opens the post screen instead.
            if (favorite.getType().equals("video")) {
                intent = new Intent(favorites.context, FBVideoDetails.class);
                intent.putExtra("videoId", favorite.getFbId());
                favorites.startActivityForResult(intent, favorites.requestCode);
            }
            else {
                intent = new Intent(favorites.context, FBPostDetails.class);
                intent.putExtra("postId", favorite.getFbId());
                favorites.startActivityForResult(intent, favorites.requestCode);
            }

        }
    }
