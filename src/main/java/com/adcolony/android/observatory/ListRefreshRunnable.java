/*
 * Rebinds the history adapter to the current static history list and redraws the creative list.
 * Each adapter or view is touched only if it has already been created.
 */
package com.adcolony.android.observatory;

class ListRefreshRunnable implements Runnable {
	final CreativeListFragment owner;
	
	ListRefreshRunnable(CreativeListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run(){
		if (owner.historyAdapter != null) {
			// setItems is needed, not just a notify, because addToHistory replaces creativeHistory
			// with a new list object.
			owner.historyAdapter.setItems(AdvertiserActivity.creativeHistory);
			owner.historyAdapter.notifyDataSetChanged();
		}
		if (owner.searchAdapter != null ) {
			owner.searchAdapter.notifyDataSetChanged();
		}
		if (owner.creativeListView != null){
			// invalidateViews makes getView run again for visible rows, so their play and progress
			// icons update.
			owner.creativeListView.invalidateViews();
			owner.creativeListView.refreshDrawableState();
		}
	}
}
