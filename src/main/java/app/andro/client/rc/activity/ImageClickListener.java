/*
 * Opens FullScreenImage for the one image path captured when the listener was made, passing the
 * post message along as its title.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final FBPostDetails postDetails;
    final String imagePath;

    ImageClickListener(FBPostDetails postDetails, String imagePath) {
        this.postDetails = postDetails;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        Intent fullScreenIntent = new Intent(FBPostDetails.ownContext,
                FullScreenImage.class);
        fullScreenIntent.putExtra("path", imagePath);
        fullScreenIntent.putExtra("title", postDetails.postMessage);
        // The intent is built with the static ownContext, but the activity is started from
        // FBPostDetails itself.
        postDetails.startActivity(fullScreenIntent);
    }

}
