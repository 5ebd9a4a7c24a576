package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Show a material style dialog box
 *
 *      1.  Layout resource files
 *              material_dialog.xml - A material style dialog box template
 *
 *      2.  Sample Usage
 *
 *      Activity activity;
 *      String title;
 *      String body;
 *      String negTitle;
 *      String posTitle;
 *      Boolean finishOnClick;
 *      OnClickListener listener; // Use this to customise what you want to happen when the positive option is clicked
 *
 *      DialogHelper.showDialog(activity,
 *                      title,
 *                      body,
 *                      negTitle,
 *                      finishOnClick,
 *                      posTitle,
 *                      listener);
 *
 */
public class DialogHelper {

    public static void showDialog(Activity activity,
                                  String title,
                                  String body,
                                  String negTitle,
                                  Boolean finishOnClick,
                                  String posTitle,
                                  View.OnClickListener listener) {

        // Create view where inflater will go
        View view =  activity.getLayoutInflater().inflate(R.layout.material_dialog, null);

        // These ids must exist in material_dialog.xml or the setters below fail.
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView bodyView = (TextView) view.findViewById(R.id.tv_dialog_body);
        Button negativeButton = (Button) view.findViewById(R.id.btn_dialog_negative);
        Button positiveButton = (Button) view.findViewById(R.id.btn_dialog_positive);

        // Display title
        if (title != null) {
            // The title view is made visible only when a title is given.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // body will always be shown
        bodyView.setText(Html.fromHtml(body));

        // setup dialog
        Dialog dialog = new Dialog(activity, R.style.MaterialDialog);
        dialog.setContentView(view);
        // The buttons are set up after show(), on views already inside the shown dialog.
        dialog.show();

        // Display negative option
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negTitle);
        negativeButton.setOnClickListener(new DismissClickListener(finishOnClick, activity, dialog));

        // Display positive option
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(posTitle);
        // The positive listener is used as given. This code adds no dismiss for it.
        positiveButton.setOnClickListener(listener);


    }

}
