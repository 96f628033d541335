package com.adcolony.android.observatory;

import android.view.View;

import java.util.Date;

class AdminClickListener implements View.OnClickListener {
  final CreativeFragment fragment;
  AdminClickListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  /**
   * Casts getActivity() to AdvertiserActivity. It is used as the play button's handler: the creative in the
   * id field goes to the history, then plays.
   */
  @Override
  public void onClick(View v) {
    String id = fragment.idEditText.getText().toString();
    ((AdvertiserActivity) fragment.getActivity()).addToHistory(new CreativeInfo(id, id, new Date()));
    ((AdvertiserActivity) fragment.getActivity()).showFeedAd();
  }
}
