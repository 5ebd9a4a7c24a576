/*
 * Closes the dialog whose button was pressed; DialogUtils uses it for the Close button.
 */
package ak.andro.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
