/*
 * Toggles whether the shown post is stored as a favorite, using the favorite button's tag as the
 * current state. Adding inserts the post data; removing looks the entry up by the post's FB_ID and
 * deletes it by its stored id. The tag and icon change only when the store call succeeds, so a
 * failed insert or delete leaves the button as it was and only shows a toast.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.favorites.Favorite;

import android.view.View;
import android.widget.Toast;

class FavoriteClickListener implements View.OnClickListener {

    final FBPostDetails postDetails;
    FavoriteClickListener(FBPostDetails postDetails) { this.postDetails = postDetails; }

    @Override
    public void onClick(View view) {
        // Without loaded post data there is nothing to store or look up, so both actions are
        // refused.
        if (postDetails.postData != null) {
            String favTag = postDetails.favoriteButton.getTag().toString();
            // "100" marks a post that is not yet a favorite, "111" one that is
            if(favTag.equals("100")) {
                // A null return from insert is treated as failure.
                if (postDetails.favorites.insert(postDetails.postData)!=null) {
                    Toast.makeText(FBPostDetails.ownContext, "Added to favorite", Toast.LENGTH_SHORT).show();
                    postDetails.favoriteButton.setTag("111");
                    postDetails.favoriteButton.setImageResource(R.mipmap.fb_icon_favorite_marked);
                } else {
                    Toast.makeText(FBPostDetails.ownContext, "Unable to mark as favorite", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Deletion needs the stored row id, so the favorite is first found by the post's
                // Facebook id.
                String fbid = (String)postDetails.postData.get("FB_ID");
                Favorite favorite = postDetails.favorites.findByFbId(fbid);
                if(postDetails.favorites.deleteById(favorite.getId())) {
                    postDetails.favoriteButton.setImageResource(R.mipmap.fb_icon_favorite);
                    postDetails.favoriteButton.setTag("100");
                    Toast.makeText(FBPostDetails.ownContext, "Removed from favorite", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FBPostDetails.ownContext, "Unable to remove favorite", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(FBPostDetails.ownContext, "No details available to mark as favorite", Toast.LENGTH_LONG).show();
        }
    }

}
