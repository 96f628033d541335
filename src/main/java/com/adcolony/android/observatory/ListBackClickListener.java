/*
 * Back button of the creative list: calls showSearchFragment on the host, which must be an
 * AdvertiserActivity.
 */
package com.adcolony.android.observatory;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
  final CreativeListFragment fragment;
  ListBackClickListener(CreativeListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    ((AdvertiserActivity) fragment.getActivity()).showSearchFragment();
  }
}
