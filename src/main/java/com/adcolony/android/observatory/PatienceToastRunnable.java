/*
 * Shows the please_be_patient string as a short toast; CreativeItemClickListener runs it when
 * another creative is tapped while one is configuring.
 */
package com.adcolony.android.observatory;

import android.widget.Toast;

import com.adcolony.android.observatory.external.R;

class PatienceToastRunnable implements Runnable {
  final CreativeItemClickListener listener;
  PatienceToastRunnable(CreativeItemClickListener listener) {
    this.listener = listener;
  }
  @Override
  public void run() {
    Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.please_be_patient), Toast.LENGTH_SHORT).show();
  }
}
