/*
 * Turns one feed JSON object into display fields and ImageViews. The constructor runs parseFields,
 * which copies strings with an empty-string fallback, reads the optional content object and then
 * decodes images from the app's private files, so an image shows only if its file was already
 * saved under cacheFileName(url).
 */
package com.adcolony.android.observatory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Post
{
	/**
	 * Fields start as empty strings so views can show them as text without null checks, and
	 * parseFields tests them against "".
	 */
	String type = "";
	String title = "";
	String iconUrl = "";
	String time = "";
	String message = "";
	String url = "";
	String adId = "";
	String contentTitle = "";
	String author = "";
	String text = "";
	String thumbUrl = "";
	String articleUrl = "";
	String srcUrl = "";
	
	/**
	 * These stay null when the matching URL is empty.
	 */
	ImageView iconView;
	ImageView thumbView;
	ImageView pictureView;
	
	JSONObject json;
	JSONObject content;
	
	Post(JSONObject json)
	{
		this.json = json;
		parseFields();
	}
	
	ImageView loadImage(String url)
	{
		ImageView imageView = new ImageView(RabbitActivity.appContext);
		Bitmap bitmap = null;
        try 
        { 
        	// A missing file is caught and logged; that or undecodable data leaves bitmap null and
        	// the ImageView blank.
        	FileInputStream fileInput = AdvertiserActivity.getAppContext().openFileInput(JsonCache.cacheFileName(url));
        	bitmap = BitmapFactory.decodeStream(fileInput);
        	fileInput.close();
		} 
        catch (Exception e) 
		{
        	Log.e("Error downloading bitmap", e.getMessage());
		}
        imageView.setImageBitmap(bitmap);
        return imageView;
	}
	
	String getStringOrEmpty(String field, JSONObject json)
	{
		String result="";
        try
		{
			// A missing key makes getString throw; the exception is swallowed and "" returned.
			result = json.getString(field);
		} catch (JSONException e)
		{
		}
		return result;
		
	}
	
	void parseFields()
	{
        type = getStringOrEmpty("type",json);
        title = getStringOrEmpty("title",json);
        iconUrl = getStringOrEmpty("icon",json);
        time = getStringOrEmpty("time",json);
        message = getStringOrEmpty("message",json);
        url = getStringOrEmpty("url",json);
        
        if(this.type.equals("ad")) this.adId = "ADCOLONY_ZONE_ID_2";        
        
		try 
		{
			// Absent or non-object content gives null here, so every content field keeps its empty
			// default.
			this.content = json.getJSONObject("content");
		} catch (JSONException e) 
		{
			this.content = null;
		}
        
		if(this.content!=null)
		{
			if(this.content.length()>0)
			{
				this.contentTitle  = getStringOrEmpty("title",content);
				this.author = getStringOrEmpty("author",content);
				this.text = getStringOrEmpty("text",content);
				this.thumbUrl = 	getStringOrEmpty("thumb",content);
				this.articleUrl = getStringOrEmpty("url",content);
				this.srcUrl = getStringOrEmpty("src",content);
			
			}
		}
		
			if(!this.iconUrl.equals("")) 
			{
				this.iconView = loadImage(this.iconUrl);
			}
			
			if(!this.thumbUrl.equals("")) 
			{
				this.thumbView = loadImage(this.thumbUrl);
			}
			
			if(!this.srcUrl.equals("")) 
			{
				this.pictureView = loadImage(this.srcUrl);
			}

	}
	
}
