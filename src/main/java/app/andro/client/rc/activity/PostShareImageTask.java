/*
 * Downloads an image from a URL on a worker thread and shares the bitmap with the post's message,
 * keeping a modal spinner up meanwhile. The dialog is built when the task is created, from the
 * static ownContext, shown in onPreExecute and dismissed in onPostExecute before the share call.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.ShareUtils;
import ak.andro.util.DialogUtils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

class PostShareImageTask extends AsyncTask<String,Integer,Bitmap> {

    /**
     * Built as a field initializer, so ownContext must already be set when the task is
     * constructed.
     */
    final ProgressDialog progressDialog = new ProgressDialog(FBPostDetails.ownContext);

    final FBPostDetails postDetails;
    PostShareImageTask(FBPostDetails postDetails) { this.postDetails = postDetails; }

    @Override
    protected void onPreExecute() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap = null;
        // args[0] must be the image URL; try-with-resources closes the stream, and any failure
        // leaves bitmap null, which is still passed on.
        try (InputStream in = new URL(args[0]).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            DialogUtils.logError(this.getClass(), "ShareImageTask",e.toString());
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap bitmap) {
        progressDialog.dismiss();
        ShareUtils.shareImage(postDetails.activity, bitmap,postDetails.postMessage, "",
                postDetails.getString(R.string.share_post_header), true);
    }

}
