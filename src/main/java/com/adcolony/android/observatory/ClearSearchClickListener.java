/*
 * Empties the creative list's search field; the change reaches the SearchTextWatcher that
 * initAdapters attaches.
 */
package com.adcolony.android.observatory;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
  final CreativeListFragment fragment;
  ClearSearchClickListener(CreativeListFragment fragment) {
    this.fragment = fragment;
  }
  public void onClick(View v) {
    fragment.searchInput.setText("");
  }
}
