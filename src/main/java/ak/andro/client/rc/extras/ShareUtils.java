/*
 * Static helpers for saving and sharing images, sharing text, showing a notice once per version,
 * and checking or reformatting date strings. saveImageToGallery and shareImage both write the
 * bitmap as a quality-80 JPEG named Image- plus the current milliseconds, in an RC Client folder
 * on external storage, and fall back to MediaStore when the write fails. The date helpers use
 * SimpleDateFormat and return an empty string for empty or unparseable input. reformatDate reads
 * input in UTC unless the pattern has a zone field, while reformatDateNoZone and isValidDate use
 * the device zone.
 */
package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;
import ak.andro.util.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ShareUtils {

    /**
     * Returns true only when the JPEG file was written; the MediaStore fallback does not change
     * that result.
     */
    public static Boolean saveImageToGallery (Context context, Bitmap bitmap) {

        Boolean pictureSaveResult = false;

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/RC Client");
        // mkdir's result is not checked; if the folder can't be made, opening the file throws and
        // the fallback runs.
        myDir.mkdir();

        // The millisecond timestamp keeps names distinct across calls unless two calls fall in the
        // same millisecond.
        String fileName = "Image-" + System.currentTimeMillis() +".jpg";
        File imageFile = new File (myDir, fileName);
        try (FileOutputStream out = new FileOutputStream(imageFile)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

            out.flush();
            out.close();

            pictureSaveResult = true;

        } catch (Exception e){
            e.printStackTrace();
            DialogUtils.logError(context.getClass(), "Download Image", e.toString());
            // The fallback inserts the bitmap with the file name as both title and description;
            // the returned string is not used.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, fileName);
        }

        try {
            // The scan is attempted even after a failed write, so the gallery picks up any file
            // that was written.
            MediaScannerConnection.scanFile(context, new String[] {imageFile.toString()}, null, new ScanCompletedListener());
        } catch (Exception e) {
            DialogUtils.logError(context.getClass(), "MediaScannerConnection", e.toString());
        }

        return pictureSaveResult;
    }

    /**
     * A null date throws on length(); an empty date returns an empty string without parsing.
     */
    public static String reformatDate(String date, String fromPattern, String toPattern) {

        String reformattedDate = "";

        if (date.length() > 0) {
            DateFormat fromDate = new SimpleDateFormat(fromPattern);
            // UTC applies only when fromPattern has no zone field; otherwise the parsed offset
            // wins, and the output is always formatted in the device zone.
            fromDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            DateFormat toDate = new SimpleDateFormat(toPattern);
            Date newDate = new Date();
            try {
                newDate = fromDate.parse(date);
                reformattedDate = toDate.format(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return reformattedDate;

    }

    /**
     * The path is either the written file's URI or the string MediaStore returns; when both fail,
     * the share goes without an image. The caption is built from the optional header, the title
     * and "Link: " plus link, each followed by " - ", then the signature.
     */
    public static void shareImage(Activity activity, Bitmap thumbnail, String title, String link, String content, Boolean isAppNotice) {

        String path;

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/RC Client");
        myDir.mkdir();

        String fileName = "Image-" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(myDir, fileName);
        try (FileOutputStream out = new FileOutputStream(imageFile)) {

            thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);

            out.flush();
            out.close();

            path = Uri.fromFile(imageFile).toString();

        } catch (Exception e) {
            e.printStackTrace();
            path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), thumbnail, content, title);
        }

        // With a null path, EXTRA_STREAM is set to null and the share carries only text.
        Uri screenshotUri = path == null ? null : Uri.parse(path);
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setType("image/*");
        // isAppNotice must be non-null. With it false, title "Goal" and an empty link, the text is
        // "Goal - " followed by the signature.
        String preCaption = isAppNotice ? activity.getString(R.string.share_update_header) + " - " : "";
        preCaption += title.length() > 0 ? title + " - " : "";
        preCaption += link.length() > 0 ? "Link: " + link + " - " : "";
        emailIntent.putExtra(Intent.EXTRA_TEXT, preCaption + activity.getString(R.string.share_signature));
        // content serves as the chooser's title.
        activity.startActivityForResult(Intent.createChooser(emailIntent, content), 321);

    }

    /**
     * The flag is keyed by the app_version string in the rc_client_new preferences, so a new
     * version string finds no flag and shows the notice again.
     */
    public static void showUpdateNoticeOnce(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("rc_client_new", Context.MODE_PRIVATE);
        Boolean firstRun = sharedPreferences.getBoolean(context.getString(R.string.app_version), false);
        if(!firstRun) {
            SharedPreferences.Editor spe = sharedPreferences.edit();
            DialogUtils.showDialog(context, context.getString(R.string.update_title), context.getString(R.string.update_desc), R.mipmap.ic_launcher, true);
            // commit writes at once, right after the dialog opens, so the notice does not return
            // even if the app closes straight away.
            spe.putBoolean(context.getString(R.string.app_version), true).commit();
        }
    }

    /**
     * Unlike shareImage, link goes into the text as it is, and linkText is the value prefixed with
     * "Link: ". For link "a" and an empty linkText, the text is "a - " plus the signature.
     */
    public static void shareText (Context context, String link, String linkText, String content, Boolean isAppNotice) {

        Intent linkIntent = new Intent(android.content.Intent.ACTION_SEND);
        linkIntent.setType("text/plain");
        String preCaption = isAppNotice ? context.getString(R.string.share_update_header) + " - " : "";
        preCaption += link.length() > 0 ? link + " - " : "";
        preCaption += linkText.length() > 0 ? "Link: " + linkText + " - " : "";
        linkIntent.putExtra(Intent.EXTRA_TEXT, preCaption + context.getString(R.string.share_signature));
        context.startActivity(Intent.createChooser(linkIntent, content));
    }

    /**
     * An empty string counts as valid without parsing; otherwise the result is true when the
     * pattern parses from the start of the text, even if text is left over.
     */
    public static boolean isValidDate(String date, String format) {

        boolean isValidDate = true;
        if (date.length() > 0) {
            DateFormat toDate = new SimpleDateFormat(format);
            try {
                toDate.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                isValidDate = false;
            }
        }
        return isValidDate;

    }

    /**
     * Same as reformatDate, but both formats use the device zone, so input without a zone keeps
     * its clock time.
     */
    public static String reformatDateNoZone(String date, String fromPattern, String toPattern) {
        String reformattedDate = "";

        if (date.length() > 0) {
            DateFormat fromDate = new SimpleDateFormat(fromPattern);
            DateFormat toDate = new SimpleDateFormat(toPattern);
            Date newDate = new Date();
            try {
                newDate = fromDate.parse(date);
                reformattedDate = toDate.format(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return reformattedDate;
    }

}
