/*
 * Refreshes the creative list after an ad loads. A short toast is shown first, but only if the
 * fragment was still configuring and the caller asked for a toast.
 */
package com.adcolony.android.observatory;

import android.widget.Toast;

import com.adcolony.android.observatory.external.R;

class AdLoadedRunnable implements Runnable {
	final CreativeListFragment owner;
	final boolean showToast;
	
	AdLoadedRunnable(CreativeListFragment owner, boolean showToast) {
		this.owner = owner;
		this.showToast = showToast;
	}
	
	@Override
	public void run() {
		if (owner.configuring && showToast) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.ad_loaded), Toast.LENGTH_SHORT).show();
		}
		owner.refreshList();
		// This is cleared after the toast check, so the check sees the configuring state from
		// before the load.
		owner.configuring = false;
	}
	
}
