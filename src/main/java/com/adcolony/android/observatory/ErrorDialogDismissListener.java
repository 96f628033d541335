/*
 * Handles the Ok button of the connection error alert by cancelling the dialog it belongs to,
 * which closes it.
 */
package com.adcolony.android.observatory;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable errorDialog;
	
	ErrorDialogDismissListener(ErrorDialogRunnable errorDialog) {
		this.errorDialog = errorDialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}	
}
