package com.adcolony.android.observatory;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final CreativeFragment fragment;
  BackClickListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    // Calls finish() on getActivity() rather than swapping fragments.
    fragment.getActivity().finish();
  }
}
