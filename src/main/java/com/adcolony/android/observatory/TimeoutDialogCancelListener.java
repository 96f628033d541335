/*
 * Ok button handler of the load-timeout dialog shown by LoadTimeoutRunnable; it closes the dialog
 * with cancel().
 */
package com.adcolony.android.observatory;

import android.content.DialogInterface;

class TimeoutDialogCancelListener implements DialogInterface.OnClickListener {
  final LoadTimeoutRunnable runnable;
  TimeoutDialogCancelListener(LoadTimeoutRunnable runnable) {
    this.runnable = runnable;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
