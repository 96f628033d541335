/*
 * Handles taps on creative list rows, taking the id from the row's CreativeInfo tag. The static
 * configuring flag allows one setup at a time: while it is set, tapping an id other than dq.f()
 * only shows a patience toast and tapping the same id does nothing; otherwise the row shows
 * progress and ConfigureRunnable runs.
 */
package com.adcolony.android.observatory;

import android.view.View;
import android.widget.AdapterView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;

class CreativeItemClickListener implements AdapterView.OnItemClickListener {
  final CreativeListFragment fragment;
  CreativeItemClickListener(CreativeListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    String id = ((CreativeInfo)view.getTag()).getId();
    if(CreativeListFragment.configuring == true) {
      if(dq.f() == null || !dq.f().equals(id)) {
        fragment.getActivity().runOnUiThread(new PatienceToastRunnable(this));
      }
    } else {
      view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
      fragment.refreshList();
      CreativeListFragment.configuring = true;
      fragment.getActivity().runOnUiThread(new ConfigureRunnable(this, id));
    }
  }
}
