package com.adcolony.android.observatory;

class ListRefreshRunnable implements Runnable {
	final CreativeListFragment owner;
	
	ListRefreshRunnable(CreativeListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run(){
		// Reads the static history each time, because addToHistory replaces that list instead of
		// changing it. Null checks cover an adapter or list view not yet created.
		if (owner.filteredAdapter != null) {
			owner.filteredAdapter.setItems(AdvertiserActivity.creativeHistory);
			owner.filteredAdapter.notifyDataSetChanged();
		}
		if (owner.primaryAdapter != null ) {
			owner.primaryAdapter.notifyDataSetChanged();
		}
		if (owner.creativeListView != null){
			owner.creativeListView.invalidateViews();
			owner.creativeListView.refreshDrawableState();
		}
	}
}
