package com.adcolony.android.observatory;

import android.view.View;

class AdminClickListener implements View.OnClickListener {
  final CreativeFragment fragment;
  AdminClickListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Casts b() to AdvertiserActivity. It is used as the play button's handler.
   */
  @Override
  public void onClick(View v) {
    ((AdvertiserActivity) fragment.b()).showFeedAd();
  }
}
