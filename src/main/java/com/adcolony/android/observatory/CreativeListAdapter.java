/*
 * Backs a filterable list of creatives. items holds the full set and visibleItems the subset
 * currently shown; every count, lookup and row view reads visibleItems. CreativeFilter narrows
 * visibleItems. Each row shows a play button, a progress spinner or neither, depending on the
 * shared configuring flag and the ad state of that creative.
 */
package com.adcolony.android.observatory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;

import java.util.ArrayList;

public class CreativeListAdapter extends BaseAdapter implements Filterable  {
	ArrayList items = null;
    ArrayList visibleItems = null;
    Activity activity;
    CreativeFilter filter;
    LayoutInflater inflater;
    
    public CreativeListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        // Both fields start as the same list, so an unfiltered adapter shows everything.
        this.visibleItems = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setItems( ArrayList items ) { 
    	// Also resets any active filter, since visibleItems points at the full list again.
    	this.items = items; 
    	this.visibleItems = items;
    }
    	
	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Filter getFilter(){
		// Created lazily once and then reused, so repeated filter calls share one CreativeFilter.
		if( filter == null ) {
			filter = new CreativeFilter( this );
		}
		
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = inflater.inflate(R.layout.creative_list_row, null);
		}
		final CreativeInfo creative = (CreativeInfo) visibleItems.get(position);
		
		String date = CreativeListFragment.formatDate(creative.getDate());
		TextView nameText = (TextView) v.findViewById(R.id.creative_name);
		TextView dateText = (TextView) v.findViewById(R.id.date);
		dateText.setText(date);
		nameText.setText(creative.getName());
		v.setTag(creative);
		// Play button only when not configuring and this creative is the one isPlayingAd reports;
		// spinner while configuring the current creative; otherwise both are hidden. Every branch
		// sets both views, so a recycled row never keeps another creative's state.
		if (!CreativeListFragment.configuring && AdvertiserActivity.isPlayingAd( creative.getId() )) {
			v.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.play_ad).setVisibility(View.VISIBLE);
			// The listener keeps the position, which indexes visibleItems as it was when this row
			// was bound.
			v.findViewById(R.id.play_ad).setOnClickListener(new PlayButtonClickListener(this, position));
		}
		else if (CreativeListFragment.configuring && dq.f() != null && dq.f().equals(creative.getId())) {
			v.findViewById(R.id.play_ad).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
		else {
			v.findViewById(R.id.play_ad).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		}
		return v;
	}
}
