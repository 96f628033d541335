/*
 * Keeps the creative screen's buttons in step with the id field as it changes. Any change hides
 * play; non-empty text with no load running shows get and clear, while empty text or a running
 * load shows the disabled button instead.
 */
package com.adcolony.android.observatory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

class CreativeTextWatcher implements TextWatcher {
  final CreativeFragment fragment;
  CreativeTextWatcher(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.playButton.setVisibility(ImageButton.INVISIBLE);
    // setText calls from refreshState and ClearInputClickListener also pass through here.
    if (s.length() > 0 && !CreativeFragment.loading) {
      fragment.clearButton.setVisibility(View.VISIBLE);
      fragment.getAdButton.setVisibility(ImageButton.VISIBLE);
      fragment.disabledButton.setVisibility(ImageButton.INVISIBLE);
    } else {
      fragment.getAdButton.setVisibility(ImageButton.INVISIBLE);
      fragment.disabledButton.setVisibility(ImageButton.VISIBLE);
      fragment.clearButton.setVisibility(View.INVISIBLE);
    }
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  @Override
  public void afterTextChanged(Editable editable) {}
}
