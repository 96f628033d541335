package com.adcolony.android.observatory;

import android.os.AsyncTask;

/********************************
/ Loads or saves the creative history in the background
/********************************/

class CreativeHistoryTask extends AsyncTask<String, Void, Void>
{
	final AdvertiserActivity activity;
	
	CreativeHistoryTask(AdvertiserActivity activity)
	{
		this.activity = activity;
	}
	

	/**
	 * A first argument of "load", in any case, loads into the static creativeHistory; any other
	 * value saves it. Calling with no arguments throws.
	 */
	protected Void runHistoryTask(String...loadOrSave) {
		if(loadOrSave[0].equalsIgnoreCase("load"))
			AdvertiserActivity.creativeHistory = activity.loadHistory();
		else
			activity.saveHistory(AdvertiserActivity.creativeHistory);
		return null;
   }

  /**
   * Reached through onPostExecute on the main thread. The adapter refresh is skipped when historyAdapter is
   * null.
   */
  protected void onHistoryLoaded(Void result) {
      super.onPostExecute(result);
      System.out.println("MARLO: creative history worker done");
      if(activity.creativeListFragment.historyAdapter != null)
      {
		  System.out.println("MARLO: notifying dataset change");
    	  activity.creativeListFragment.historyAdapter.notifyDataSetChanged();
      }
  }


@Override
protected Void doInBackground(String... params)
{
	return runHistoryTask(params);
}


@Override
protected void onPostExecute(Void result)
{
	onHistoryLoaded(result);
}
}
