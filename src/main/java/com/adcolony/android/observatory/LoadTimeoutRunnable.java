/*
 * Runs on the UI thread when LoadTimeoutTask finds the requested ad still not ready. It undoes
 * GetAdClickListener's loading state, re-enabling the id field, hiding progress, showing the get
 * and clear buttons and clearing the static loading flag, then shows an error dialog closed by
 * TimeoutDialogCancelListener.
 */
package com.adcolony.android.observatory;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import com.adcolony.android.observatory.external.R;

class LoadTimeoutRunnable implements Runnable {
  final LoadTimeoutTask task;
  LoadTimeoutRunnable(LoadTimeoutTask task) {
    this.task = task;
  }
  public void run() {
    task.listener.fragment.idEditText.setEnabled(true);
    task.listener.fragment.progressBar.setVisibility(ImageButton.INVISIBLE);
    task.listener.fragment.clearButton.setVisibility(View.VISIBLE);
    task.listener.fragment.getAdButton.setVisibility(ImageButton.VISIBLE);
    task.listener.fragment.disabledButton.setVisibility(ImageButton.INVISIBLE);
    // Without this, CreativeTextWatcher would keep showing the disabled button for any text.
    CreativeFragment.loading = false;
    // The dialog is built on the result of getActivity() and shows the config_timeout message.
    AlertDialog.Builder builder = new AlertDialog.Builder(task.listener.fragment.getActivity());
    builder.setMessage(task.listener.fragment.getString(R.string.config_timeout))
            .setTitle("Error")
            .setCancelable(true)
            .setPositiveButton("Ok",
                    new TimeoutDialogCancelListener(this));
    AlertDialog alert = builder.create();
    alert.show();
  }
}
