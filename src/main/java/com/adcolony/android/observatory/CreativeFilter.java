/*
 * Filters the adapter's full item list with a case-insensitive substring match on each creative's
 * name, then hands the matches back to the adapter as its visible list.
 */
package com.adcolony.android.observatory;

import android.widget.Filter;

import java.util.ArrayList;

class CreativeFilter extends Filter {
	final CreativeListAdapter adapter;
	
	CreativeFilter(CreativeListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		
		// Example: the constraint "cat" keeps "Big CAT Ad" because both sides are upper-cased. A
		// null or empty constraint returns the full items list itself, not a copy.
		if (constraint != null && constraint.length() > 0) {
			ArrayList filterItems = new ArrayList();
			int i = 0;
			for (; i < adapter.items.size(); i++) {
				CreativeInfo item = (CreativeInfo) adapter.items.get(i);
				if (item.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
					filterItems.add(item);
				}
			}
			results.count = filterItems.size();
			results.values = filterItems;
		} else {
			results.count = adapter.items.size();
			results.values = adapter.items;
		}
		
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Only the visible list is swapped; items stays intact, so each later filter starts again
		// from the full set.
		adapter.visibleItems = (ArrayList) results.values;
		adapter.notifyDataSetChanged();
	}

}
