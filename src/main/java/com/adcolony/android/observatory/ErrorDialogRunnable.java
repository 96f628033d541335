/*
 * Shows the load-failure alert for the creative list fragment after hiding its progress bar and
 * refreshing its list. The fragment is reached through the play task's owner chain. It touches
 * views and builds a dialog, so it must run on the UI thread; PlayWaitTask posts it through
 * runOnUiThread.
 */
package com.adcolony.android.observatory;

import android.app.AlertDialog;
import android.view.View;

class ErrorDialogRunnable implements Runnable {
	final PlayWaitTask playTask;
	
	ErrorDialogRunnable(PlayWaitTask playTask){
		this.playTask = playTask;
	}
	@Override
	public void run(){
		playTask.owner.listener.fragment.progressBar.setVisibility(View.INVISIBLE);
		playTask.owner.listener.fragment.refreshList();
		AlertDialog.Builder builder = new AlertDialog.Builder(playTask.owner.listener.fragment.getActivity());
		builder.setMessage("Please check your internet connection and ensure that you have entered a valid ad creative id.")
			.setTitle("Error")
			.setCancelable(true)
			.setPositiveButton("Ok", new ErrorDialogDismissListener(this));
		AlertDialog alert = builder.create();				
		alert.show();
	}
}
