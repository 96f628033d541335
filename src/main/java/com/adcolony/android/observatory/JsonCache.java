/*
 * Starts a CacheUpdateTask for the feed URL on construction and holds the context, the
 * "cacheprefs" preferences and the listener that task reads. cacheFileName gives the downloader
 * and the readers one file name per URL.
 */
package com.adcolony.android.observatory;

import android.content.Context;
import android.content.SharedPreferences;

public class JsonCache
{

	Context context;
	SharedPreferences prefs;
	BooleanCallback listener;
	
	public JsonCache(Context context, BooleanCallback listener, String json)
	{

		this.listener = listener;
		this.context = context;
		this.prefs = context.getSharedPreferences("cacheprefs", Context.MODE_PRIVATE);
		new CacheUpdateTask(this).execute(json);
		
	}
	
	public static String cacheFileName(String url)
	{
		return StringConverter.convert(url);
	}
	
}
