/*
 * Reads a JSON array of posts either from the network or from the private file saved under
 * cacheFileName(url). fetchJson returns the raw array, while loadCachedJson turns each element
 * into a Post.
 */
package com.adcolony.android.observatory;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoader
{
	private Context context;
	String url;
	public static String TAG = "JSONParser";
	
	JsonLoader(String url, Context context)
	{
		this.url = url;
		this.context = context;
	}


	JSONArray fetchJson() throws IOException, JSONException
	{
		//Download the json

		URL jsonurl = new URL(url);
		URLConnection urlConnection = jsonurl.openConnection();
	
		BufferedReader bRead = new BufferedReader( new InputStreamReader(urlConnection.getInputStream()) );
		String line = "";
		String json = "";
		try
		{
			// readLine drops line breaks, but the joined text still parses because JSON treats
			// them as whitespace between tokens.
			while ( (line=bRead.readLine()) != null )
			json+=line;
		} finally
		{
			bRead.close();
		}
			
		return new JSONArray (json);
	}
	
	ArrayList loadCachedJson() throws IOException, JSONException
	{
		Log.d(TAG, "Loading post list from cache jsonfile "+url);
		Log.d(TAG, "SHA1 file name " + JsonCache.cacheFileName(url));

		// The file name is derived from the same URL the downloader used; if nothing was cached,
		// this throws FileNotFoundException, an IOException, to the caller.
		FileInputStream fis = context.openFileInput(JsonCache.cacheFileName(url));
		BufferedReader inputReader = new BufferedReader(new InputStreamReader(fis));
		String line="";
		String json = "";
	
		//read the file from the cache
		while ( (line=inputReader.readLine()) != null )
		json+=line;
		inputReader.close();
		Log.d(TAG, "Json From Cache: ");
		Log.d(TAG, json);
		ArrayList<Post> posts = new ArrayList<Post>();
		// Each element must be an object, or getJSONObject throws JSONException and no partial
		// list is returned.
		JSONArray jsonPosts = new JSONArray(json);
		for(int n=0; n<jsonPosts.length(); n++)
		{
			JSONObject jsonPost = jsonPosts.getJSONObject(n);
			Post post = new Post(jsonPost);
			posts.add(post);
		}
		return posts;
	}

}
