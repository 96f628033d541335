/*
 * Handles a row's play button. It records the creative at the bound position in the recent plays
 * history, then calls showFeedAd and refreshes the list. listId indexes the adapter's visible
 * list, so it names the row the button was bound to.
 */
package com.adcolony.android.observatory;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
	final CreativeListAdapter adapter;
	final int listId;

	PlayButtonClickListener(CreativeListAdapter adapter, final int listId){
		this.adapter = adapter;
		this.listId = listId;
	}
	
	@Override
	public void onClick(View v) {
		((AdvertiserActivity) adapter.activity).addToHistory(((CreativeInfo) adapter.visibleItems.get(listId)));
        ((AdvertiserActivity) adapter.activity).showFeedAd();
        ((AdvertiserActivity) adapter.activity).creativeListFragment.refreshList();
  	}
}
