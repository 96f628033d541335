/*
 * Applies an ad-availability change to CreativeFragment on the UI thread, where CreativeFragment.a
 * posts it. A true flag clears the shared static loading flag and shows the loaded ad; false
 * restores the get and clear controls so the id can be fetched again.
 */
package com.adcolony.android.observatory;

import android.view.View;
import android.widget.ImageButton;

class AvailabilityChangeRunnable implements Runnable {
  final CreativeFragment fragment;
  final boolean isAvail;
  AvailabilityChangeRunnable(CreativeFragment fragment, boolean isAvail) {
    this.fragment = fragment;
    this.isAvail = isAvail;
  }
  @Override
  public void run() {
    if (isAvail) {
      CreativeFragment.loading = false;
      fragment.showLoadedAd();
    } else {
      fragment.clearButton.setVisibility(View.VISIBLE);
      fragment.disabledButton.setVisibility(ImageButton.INVISIBLE);
      fragment.getAdButton.setVisibility(ImageButton.VISIBLE);
      fragment.playButton.setVisibility(ImageButton.INVISIBLE);
    }
  }
}
