/*
 * Ok button handler of the invalid-id dialog from GetAdClickListener; it closes the dialog with
 * cancel().
 */
package com.adcolony.android.observatory;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
  final GetAdClickListener listener;
  ErrorDialogCancelListener(GetAdClickListener listener) {
    this.listener = listener;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
