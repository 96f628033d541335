/*
 * QR button handler that calls CreativeFragment.openQrReader, which starts
 * QRReaderFragmentActivity.
 */
package com.adcolony.android.observatory;

import android.view.View;

class QrReaderClickListener implements View.OnClickListener {
  final CreativeFragment fragment;
  QrReaderClickListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    fragment.openQrReader();
  }
}
