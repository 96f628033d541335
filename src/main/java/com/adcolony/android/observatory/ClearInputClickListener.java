/*
 * Empties the creative id field; CreativeTextWatcher then sees empty text and hides the get and
 * clear buttons.
 */
package com.adcolony.android.observatory;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
  final CreativeFragment fragment;
  ClearInputClickListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    fragment.idEditText.setText("");
  }
}
