/*
 * Turns the keyboard's Done action into a click on the get-ad button when the id field holds text;
 * any other action returns false.
 */
package com.adcolony.android.observatory;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CreativeEditorActionListener implements TextView.OnEditorActionListener {
  final CreativeFragment fragment;
  CreativeEditorActionListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean handled = false;
      // length() counts spaces too, so a blank field passes here and is then rejected by
      // GetAdClickListener's trim and pattern check.
      if (actionId == EditorInfo.IME_ACTION_DONE && textView.length() > 0) {
        fragment.getAdButton.performClick();
        handled = true;
      }
      return handled;
  }
}
