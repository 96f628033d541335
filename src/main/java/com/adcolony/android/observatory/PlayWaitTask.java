package com.adcolony.android.observatory;

import java.util.TimerTask;

// Shows an error if the ad is still being configured when the timer fires
class PlayWaitTask extends TimerTask {
	final ConfigureRunnable owner;
	
	PlayWaitTask( ConfigureRunnable owner ){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Runs on the timer thread. The flags change here, but the dialog is posted to the UI
		// thread, and only while the fragment is still attached.
		if (owner.listener.fragment.configuring) {
			owner.listener.fragment.configuring = false;
			owner.listener.fragment.paused = true;
			if (owner.listener.fragment != null && owner.listener.fragment.getActivity() != null) owner.listener.fragment.getActivity().runOnUiThread(new ErrorDialogRunnable(this));
		}
	}
}
