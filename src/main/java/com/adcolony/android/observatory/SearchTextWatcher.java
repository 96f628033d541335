package com.adcolony.android.observatory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.adcolony.android.observatory.external.R;

class SearchTextWatcher implements TextWatcher {
	final CreativeListFragment owner;
	
	SearchTextWatcher(CreativeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	// Shows filtered search results while text is entered, recent plays otherwise
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Non-empty text shows searchAdapter filtered by the text. Empty text shows the recent
		// plays through historyAdapter and leaves searchAdapter's last filter in place.
		if (s.length() > 0) {
			owner.ready = true;
			owner.statusBar.setText(R.string.search_results);
			owner.creativeListView.setAdapter(owner.searchAdapter);
			owner.clearSearchButton.setVisibility(View.VISIBLE);
			owner.searchAdapter.getFilter().filter(s);
		} else {
			owner.ready = false;
			owner.statusBar.setText(R.string.recent_plays);
			owner.creativeListView.setAdapter(owner.historyAdapter);
			owner.clearSearchButton.setVisibility(View.INVISIBLE);
		}
	}

}
