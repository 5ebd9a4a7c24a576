package app.andro.client.rc.activity;

import android.content.Intent;
import android.view.View;

/**
 * Displays the photo in the
 * full screen view.
 */
class PhotoFullScreenClickListener implements View.OnClickListener {

    final FBPhotosDetails details;

    PhotoFullScreenClickListener(final FBPhotosDetails details) {
        this.details = details;
    }

    /**
     * Passes the graph picture URL for objectId, e.g. "123" gives ".../123/picture", and the
     * message text as the title.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details.context, FullScreenImage.class);
        intent.putExtra("path", "https://graph.facebook.com/" + details.objectId + "/picture");
        intent.putExtra("title", details.messageView.getText().toString());
        details.startActivity(intent);
    }
}
