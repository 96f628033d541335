package com.adcolony.android.observatory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the feed's ETag with a HEAD request. When the ETag changed, it wipes the app's private
 * files and downloads the feed again, along with every image the feed references. The result is
 * true only when that refresh ran and the feed could be fetched and parsed.
 */
class CacheUpdateTask extends AsyncTask<String, Integer, Boolean>
{
	final JsonCache owner;
	
	CacheUpdateTask(JsonCache cache)
	{
		owner = cache;
	}
	@Override
	protected Boolean doInBackground(String... urls)
	{
		String url = urls[0];
		Boolean updateDidOccur = false;
		String tag = "JsonCacher";
		Log.d(tag, "doInBackground " + url);
		String newEtag = fetchEtag(url);
		String oldEtag = owner.prefs.getString("etagkey", null);
		Log.d(tag, "Old json etag: " + oldEtag);
		Log.d(tag, "New json etag: " + newEtag);

		// A null new ETag (header absent or request failed) never triggers a refresh. A first run
		// with no stored ETag does, because null differs from any real value.
		if( newEtag !=null && !newEtag.equals(oldEtag))
		{
			// The ETag is stored before downloading. queueDownloads clears it again when the feed
			// cannot be fetched or parsed, so the next check retries.
			saveEtag(newEtag);
			// This removes every file in the app's private files directory, not only feed cache
			// entries.
			deleteOldFiles();
			updateDidOccur = queueDownloads(url);

		}
		
		return updateDidOccur;
	}
	
	protected void onProgressUpdate(Integer... progress){
		onProgress(progress);
	}
	
	protected void onProgress(Integer... progress)
	{
	}

	
	/**
	 * Runs on the main thread and passes the listener true only when a refresh happened.
	 */
	protected void onPostExecute(Boolean updateCache)
	{
		notifyListener(updateCache);
	}
	
	
	
	protected void notifyListener(Boolean updateCache)
	{
		String tag = "JsonCacher";
		Log.d(tag, "Did Update cache? " + updateCache.toString());
		Log.d(tag, "Notifying listener");
		owner.listener.onResult(updateCache);
	}
	
	/**
	 * Queue order: feed JSON first, then for each post its icon and its picture src or article
	 * thumb. An exception while fetching or parsing the feed aborts before any download starts,
	 * clears the stored ETag and returns false. downloadFile catches its own errors, so one failed
	 * file does not stop the rest.
	 */
	boolean queueDownloads(String jsonUrl)
	{
		String tag = "JsonCacher";
		try
		{
			JsonLoader jsonLoader = new JsonLoader(jsonUrl, owner.context);
			JSONArray jsonArray = jsonLoader.fetchJson();
			ArrayList<String> downloadQueue = new ArrayList<String>();
			Log.d(tag, "Queing up json url");
			downloadQueue.add(jsonUrl);
			
			//Queue up the icon and the picture or article thumbnail of each post for download
			for(int n=0; n<jsonArray.length(); n++)
			{
				JSONObject json = jsonArray.getJSONObject(n);
				if(json.has("icon"))
				{
					downloadQueue.add(json.getString("icon"));
					Log.d(tag, "Queing up icon " + json.getString("icon"));
				}
				
				if(json.has("content"))
				{
					// getString throws when a post has content but no type, and that aborts the
					// whole queue.
					String type = json.getString("type");
					JSONObject content = json.getJSONObject("content");
					
					if(type.equals("picture"))	
					{
						downloadQueue.add(content.getString("src"));
						Log.d(tag, "Queing up picture " + content.getString("src"));
					}
					else if(type.equals("article"))
					{
						downloadQueue.add(content.getString("thumb"));
						Log.d(tag, "Queing up article " + content.getString("thumb"));
					}
					
				}
				
			}

			for(String queuedUrl : downloadQueue)
			{
				downloadFile(queuedUrl);
			}
			return true;
		} catch (Exception e)
		{
			Log.e(tag, e.getMessage());
			e.printStackTrace();
			saveEtag(null);
			return false;
		}
	}
	
	
	void saveEtag(String etag)
	{
		String tag = "JsonCacher";
		SharedPreferences.Editor editor = owner.prefs.edit();
		Log.d(tag, "Updated etag value with " + etag);
		editor.putString("etagkey",etag);
		editor.commit();
	}


	/**
	 * Buffers the whole response in memory, then writes it to the app-private file named from the
	 * URL, replacing any existing one. Errors are logged and swallowed.
	 */
	void downloadFile(String urlString)
	{
		String tag = "JsonCacher";
	      try 
	      { 
	        URL url = new URL(urlString); 
	        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
	        connection.setRequestMethod("GET");
	        connection.connect();
	      	connection.getHeaderField("etag");
	        InputStream input = connection.getInputStream();
	        BufferedInputStream buffer = new BufferedInputStream(input); 
 
	        // 50 is only the initial capacity; the buffer grows as bytes are appended.
	        ByteArrayBuffer byteBuffer = new ByteArrayBuffer(50); 
	        
	        int current = 0;
	        try
	        {
	        	while( (current = buffer.read()) != -1 )
	        	{
	        		byteBuffer.append((byte) current);
	        	}
	        } finally
	        {
	        	buffer.close();
	        	connection.disconnect();
	        }
	        
	        String cacheFileName = JsonCache.cacheFileName(urlString);
	        FileOutputStream output = owner.context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
	        try
	        {
	        	output.write(byteBuffer.toByteArray());
	        } finally
	        {
	        	output.close();
	        }
	        Log.d(tag, "Downloaded and saved " + urlString + " to " + cacheFileName);
	      } 
	      catch(Exception e) { Log.e("Cacher error", e.getMessage());} 
	}


	
	
	/**
	 * Returns the ETag header from a HEAD request, or null if the header is absent or any step
	 * fails.
	 */
	String fetchEtag(String url)
	{
		URL jsonurl;
		String tag = "JsonCacher";
		Log.d(tag, "Getting etag from " + url);
		String value = null;
		HttpURLConnection urlConnection;
		try
		{
			jsonurl = new URL(url);
			urlConnection = (HttpURLConnection) jsonurl.openConnection();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
			Log.e(tag, "MalformedURL");
			return null;
		} catch (IOException e)
		{
			e.printStackTrace();
			Log.e(tag, "IOException");
			return null;
		}
		try
		{
			urlConnection.setRequestMethod("HEAD");
		} catch (ProtocolException e)
		{
			e.printStackTrace();
			Log.e(tag, "ProtocolEcxeption");
			return null;
		}
		
		try
		{
			urlConnection.connect();
			value = urlConnection.getHeaderField("etag");
		} catch (IOException e)
		{
			e.printStackTrace();
			Log.e(tag, "IOException");
			return null;
		}
	
		return value;
	}
	
	/**
	 * Always returns true.
	 */
	private boolean deleteOldFiles()
	{
		String tag = "JsonCacher";
		String[] fileList = owner.context.fileList();
		for(String file : fileList)
		{
			Log.d(tag, "Deleting "+file);
			owner.context.deleteFile(file);
		}
		Log.d(tag, "Old files deleted");


		return true;
	}
	
}
