/*
 * TimerTask scheduled by GetAdClickListener 30 seconds after a request, holding the requested id.
 * It runs on the Timer's own thread and hands the UI work to LoadTimeoutRunnable through
 * runOnUiThread.
 */
package com.adcolony.android.observatory;

import android.os.Looper;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {
  final GetAdClickListener listener;
  final String id;
  LoadTimeoutTask(GetAdClickListener listener, String id) {
    this.listener = listener;
    this.id = id;
  }
  public void run() {
    if (Looper.myLooper() == null) Looper.prepare();
    // Report a timeout if the requested ad is still not ready
    if (!AdvertiserActivity.isPlayingAd(id) && !listener.fragment.paused) {
      listener.fragment.getActivity().runOnUiThread(new LoadTimeoutRunnable(this));
    }
  }
}
