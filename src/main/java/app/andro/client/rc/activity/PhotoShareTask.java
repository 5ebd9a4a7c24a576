/*
 * Downloads an image from a URL on a worker thread and passes the bitmap, with the photo's
 * message, to the share helper, keeping a modal spinner up meanwhile. The dialog is built in the
 * constructor from the photo screen's context, shown in onPreExecute and dismissed in
 * onPostExecute before sharing starts.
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

class PhotoShareTask extends AsyncTask<String,Integer,Bitmap> {

    final ProgressDialog progressDialog;

    final FBPhotosDetails photoDetails;
    PhotoShareTask(FBPhotosDetails photoDetails) {
        this.photoDetails = photoDetails;
        progressDialog = new ProgressDialog(photoDetails.context);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        // Touches outside the dialog do not close it, so the spinner stays up until the download
        // ends.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap = null;
        // args[0] must be the image URL; try-with-resources closes the stream, and any error
        // leaves bitmap null, which is still handed on to the share call.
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
        ShareUtils.shareImage(photoDetails.activity, bitmap,photoDetails.message, "",
                photoDetails.getString(R.string.share_post_header), true);
    }

}
