/*
 * Sets up a creative tapped in the creative list: it passes the id to dq.d, calls dq.a with the
 * activity and with the list fragment, then starts a 30-second PlayWaitTask.
 * CreativeItemClickListener posts it after setting the static configuring flag.
 */
package com.adcolony.android.observatory;

import com.jirbo.adcolony.dq;

import java.util.Timer;

class ConfigureRunnable implements Runnable {
  final CreativeItemClickListener listener;
  final String id;
  ConfigureRunnable(CreativeItemClickListener listener, String id) {
    this.listener = listener;
    this.id = id;
  }
  @Override
  public void run() {
    System.out.println("MARLOW: CONFIGURING WITH " + id);
    dq.d(id);
    dq.a(listener.fragment.getActivity(), "version:1.0,store:google", "ADCOLONY_APP_ID", "ADCOLONY_ZONE_ID_1", "ADCOLONY_ZONE_ID_2");
    dq.a(listener.fragment);
    listener.fragment.paused = false;
    // Cancelling and purging the old Timer drops its pending task, so only the newest wait stays
    // scheduled.
    if(listener.fragment.refreshTimer != null) {
      listener.fragment.refreshTimer.cancel();
      listener.fragment.refreshTimer.purge();
    }
    listener.fragment.refreshTimer = new Timer();
    PlayWaitTask task = new PlayWaitTask(this);
    listener.fragment.refreshTimer.schedule(task, 30000);
  }
}
