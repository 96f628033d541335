/*
 * Builds the feed's views from the cached post list. On the worker thread doInBackground loads
 * posts with JsonLoader.loadCachedJson and makes one vertical LinearLayout per post: a header, an
 * optional picture or article block and a button row for ordinary posts, or a native ad block for
 * "ad" posts, each followed by a divider. Finished rows collect in views, and onPostExecute
 * attaches them in order on the main thread. Sizes derive from RabbitActivity.screenWidth and
 * density, so 10 dp here means (int)(10 * density) pixels.
 */
package com.adcolony.android.observatory;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.ek;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

class RabbitFeedLoader extends AsyncTask<Void, Void, Void>
{

	final RabbitActivity activity;
	JsonLoader loader;
	/**
	 * Replaced by the cached posts; if loading throws it stays empty, the build loop runs zero
	 * times and the feed shows no rows.
	 */
	ArrayList posts = new ArrayList();
	/**
	 * Finished rows in feed order, filled on the worker thread and attached in onPostExecute.
	 */
	ArrayList views = new ArrayList();
	/**
	 * Cleared after the first non-ad header is placed, so only that header gets a top margin; ad
	 * posts never clear it.
	 */
	boolean firstPost = true;

	
	RabbitFeedLoader(RabbitActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		// Looper.prepare throws if the thread already has a Looper, so it is called only when none
		// exists yet.
		if(Looper.myLooper() == null)
			Looper.prepare();
			
		try
		{
			loader = new JsonLoader(activity.getString(R.string.if_json_url
					),RabbitActivity.appContext);
			
			// Reads the cached file for the feed URL taken from the if_json_url resource; on
			// either exception posts keeps its previous value.
			posts = loader.loadCachedJson();
		} catch (IOException e)
		{
			// A missing cache file lands here; the private file names are logged to show what was
			// cached at that moment.
			Log.d("RabbitActivity", "IOEception");
			String[] fileList = RabbitActivity.appContext.fileList();
			for (String file : fileList)
			{
				Log.d("RabbitActivity", file);
			}
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		Log.d("RabbitActivity", "Post list from cache " + posts);
		// Each post yields one LinearLayout in views, except ads dropped by the check further
		// down.
		for (int n=0; n<posts.size();n++)
		{
			Post todaysPost = (Post) posts.get(n);
			////////
			// Build the view of the post
			////////
			LinearLayout viewPost = new LinearLayout(
					RabbitActivity.appContext);
			viewPost.setOrientation(LinearLayout.VERTICAL);
			
			// Any non-ad type gets a header and a button row; only picture and article types add a
			// content block between them.
			if (!todaysPost.type.equals("ad"))
			{
				PostClickListener listener = new PostClickListener(this, todaysPost);
				LinearLayout postHead = new LinearLayout(
						RabbitActivity.appContext);
				postHead.setOrientation(LinearLayout.HORIZONTAL);
	
				ImageView head_image = todaysPost.iconView;
				// The icon is a square one sixth of the screen wide, 120 px on a 720 px screen,
				// with an 8 dp left margin, 16 px at density 2.
				LinearLayout.LayoutParams lp_head_image = new LinearLayout.LayoutParams(
						(RabbitActivity.screenWidth / 6),
						(RabbitActivity.screenWidth / 6));
				lp_head_image.setMargins((int) (8 * RabbitActivity.density),0,0,0);
	
				head_image.setLayoutParams(lp_head_image);
				postHead.addView(head_image);
				
				LinearLayout head_details = new LinearLayout(RabbitActivity.appContext);
				head_details.setOrientation(LinearLayout.VERTICAL);
				TextView t_title = new TextView(RabbitActivity.appContext);
				TextView t_detail = new TextView(
						RabbitActivity.appContext);
				t_title.setText(todaysPost.title);
				t_title.setTypeface(null, Typeface.BOLD);
				t_title.setTextSize(18);
				t_detail.setText(todaysPost.message);
				t_detail.setTextSize(16);

				LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// A negative 4 dp top margin raises the title within its column so it lines up
				// closer to the icon's top edge.
				lp_title.setMargins((int) (4 * RabbitActivity.density),
						(int) (-4 * RabbitActivity.density), 0, 0);
				LinearLayout.LayoutParams lp_detail = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp_detail.setMargins((int) (4 * RabbitActivity.density),(int) (4 * RabbitActivity.density), 0,0);
	
				head_details.addView(t_title, lp_title);
				head_details.addView(t_detail, lp_detail);

				// Width left for title and message beside icon and time; integer screenWidth / 6
				// is taken first, then times 1.7, so 720 gives 720 - 120 * 1.7 = 516 px.
				int total_width = (int) ((RabbitActivity.screenWidth) - (RabbitActivity.screenWidth / 6 * 1.7));
				LinearLayout.LayoutParams lp_head_details = new LinearLayout.LayoutParams(total_width,ViewGroup.LayoutParams.WRAP_CONTENT);
				
				postHead.addView(head_details, lp_head_details);
				
				TextView time = new TextView(RabbitActivity.appContext);
				time.setText(todaysPost.time);
				time.setTextColor(Color.LTGRAY);
	
				// Weight 5 lets the time label take whatever horizontal space the fixed-width icon
				// and text column leave in the header.
				postHead.addView(time, (new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, 5)));
	
				// The first header gets a 10 dp gap above it; later headers sit directly under the
				// previous post's divider.
				if(firstPost)
				{
					LinearLayout.LayoutParams lp_posthead = new LinearLayout.LayoutParams(RabbitActivity.screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp_posthead.setMargins(0, (int)(10 * RabbitActivity.density),0,0);
					viewPost.addView(postHead, lp_posthead);	
					firstPost = false;
				}
				else 
					viewPost.addView(postHead, (new LinearLayout.LayoutParams((RabbitActivity.screenWidth),ViewGroup.LayoutParams.WRAP_CONTENT)));
	
				if (todaysPost.type.equals("picture"))
				{
					LinearLayout viewPostContent = new LinearLayout(
							RabbitActivity.appContext);
					viewPostContent.setGravity(Gravity.CENTER);
	
					ImageView pictureImage = todaysPost.pictureView;
					// Square picture almost as wide as the screen: 720 px at density 2 gives 720 -
					// 40 = 680 px per side.
					LinearLayout.LayoutParams lp_image = new LinearLayout.LayoutParams(
							(int) (RabbitActivity.screenWidth - (20 * RabbitActivity.density)),
							(int) (RabbitActivity.screenWidth - (20 * RabbitActivity.density)));
	
					// Negative top and bottom margins of 26 and 34 dp let the picture overlap the
					// header above and the button row below.
					lp_image.setMargins(0, (int) (-26 * RabbitActivity.density), 0,
							(int) (-34 * RabbitActivity.density));
					viewPostContent.addView(pictureImage, lp_image);
					// Tapping the picture opens the post's top-level url through the shared
					// PostClickListener.
					viewPostContent.setOnClickListener(listener);
	
					viewPost.addView(viewPostContent);
				} 
				else if (todaysPost.type.equals("article"))
				{
					LinearLayout viewPostContent = new LinearLayout(RabbitActivity.appContext);
					viewPostContent.setBackgroundColor(0xFFF0F0F0);
					viewPostContent.setOrientation(LinearLayout.HORIZONTAL);
					viewPostContent.setGravity(Gravity.CENTER);
					LinearLayout contentDetails = new LinearLayout(RabbitActivity.appContext);
					contentDetails.setOrientation(LinearLayout.VERTICAL);
					contentDetails.setGravity(Gravity.CENTER);
					TextView t_content_title = new TextView(RabbitActivity.appContext);
					TextView t_content_author = new TextView(RabbitActivity.appContext);
					TextView t_content_text = new TextView(RabbitActivity.appContext);
	
					t_content_title.setText(todaysPost.contentTitle);
					t_content_title.setTextSize(16);
					t_content_title.setTypeface(null, Typeface.BOLD);
	
					t_content_author.setText(todaysPost.author);
					t_content_author.setTextColor(Color.LTGRAY);
	
					t_content_text.setText(todaysPost.text);
					contentDetails.addView(t_content_title);
					contentDetails.addView(t_content_author);
					contentDetails.addView(t_content_text);
					
					// Text column width is what remains after thumbnail and margins: 720 px at
					// density 2 gives 720 - 80 - 240 = 400 px.
					viewPostContent.addView(contentDetails,new LinearLayout.LayoutParams(RabbitActivity.screenWidth - ((int) (40 * RabbitActivity.density))-(RabbitActivity.screenWidth/3),ViewGroup.LayoutParams.WRAP_CONTENT));
					viewPostContent.setOnClickListener(listener);
	
					ImageView contentImageView = todaysPost.thumbView;
					// Thumbnail is a square a third of the screen wide, 240 px for 720, with a 10
					// dp right margin.
					LinearLayout.LayoutParams lp_image_content = new LinearLayout.LayoutParams((RabbitActivity.screenWidth/3),(RabbitActivity.screenWidth/3));
					lp_image_content.setMargins(0, 0, (int)(10 * RabbitActivity.density), 0);
					viewPostContent.addView(contentImageView, lp_image_content);
					
					// The grey box is at least as tall as the thumbnail plus 10 dp, 260 px in the
					// same example.
					viewPostContent.setMinimumHeight((int)((RabbitActivity.screenWidth/3) + (10 * RabbitActivity.density)));
					
					// The grey box is 20 dp narrower than the screen and indented 10 dp on the
					// left, so it sits centred.
					LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(RabbitActivity.screenWidth - ((int)(20 * RabbitActivity.density)),ViewGroup.LayoutParams.WRAP_CONTENT);
					lp_content.setMargins((int)(10 * RabbitActivity.density), (int)(10*RabbitActivity.density), 0, 0);
					viewPost.addView(viewPostContent, lp_content);
				}
	
				// Row of action buttons
				
				LinearLayout likeRow = new LinearLayout(RabbitActivity.appContext);
				likeRow.setOrientation(LinearLayout.HORIZONTAL);
				likeRow.setGravity(Gravity.CENTER_HORIZONTAL);
				ImageButton button1 = new ImageButton(RabbitActivity.appContext);
				button1.setImageResource(R.drawable.ic_action_good);
				button1.setBackgroundColor(Color.TRANSPARENT);
				// All five buttons and the row share one listener, so each of them opens the same
				// post link as tapping the content.
				button1.setOnClickListener(listener);
				
				ImageButton button2 = new ImageButton(RabbitActivity.appContext);
				button2.setImageResource(R.drawable.ic_action_chat);
				button2.setBackgroundColor(Color.TRANSPARENT);
				button2.setOnClickListener(listener);
	
				ImageButton button3 = new ImageButton(RabbitActivity.appContext);
				button3.setImageResource(R.drawable.ic_action_share);
				button3.setBackgroundColor(Color.TRANSPARENT);
				button3.setOnClickListener(listener);
	
				ImageButton button4 = new ImageButton(RabbitActivity.appContext);
				button4.setImageResource(R.drawable.ic_action_new);
				button4.setBackgroundColor(Color.TRANSPARENT);
				button4.setOnClickListener(listener);
	
				ImageButton button5 = new ImageButton(RabbitActivity.appContext);
				button5.setImageResource(R.drawable.ic_action_send_now);
				button5.setBackgroundColor(Color.TRANSPARENT);
				button5.setOnClickListener(listener);
				
				likeRow.addView(button1);
				likeRow.addView(button2);
				likeRow.addView(button3);
				likeRow.addView(button4);
				likeRow.addView(button5);
				likeRow.setOnClickListener(listener);
				
				viewPost.addView(likeRow, (new LinearLayout.LayoutParams((RabbitActivity.screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT)));
			}
			else //todaysPost.type.equals("ad")
			{
				LinearLayout adLayout = new LinearLayout(RabbitActivity.appContext);
				adLayout.setGravity(Gravity.CENTER);
				adLayout.setOrientation(LinearLayout.VERTICAL);
				// The ad id is recorded before the b() check, so posts dropped below still appear
				// in adIds.
				activity.adIds.add(todaysPost.adId);
				// The width passed in is the screen minus 20 dp; the layout params below take
				// width and height back from the ad view itself.
				ek nativeAd = new ek(
						(Activity) RabbitActivity.appContext,
						todaysPost.adId,
						(RabbitActivity.screenWidth - (int) (20 * RabbitActivity.density))).a(activity);
				
				// When b() returns false, continue skips the rest of this iteration, so the post
				// gets no divider and no entry in views or the row lists.
				if(nativeAd.b() == false)
					continue;
				
				LinearLayout.LayoutParams lp_ad = new LinearLayout.LayoutParams(nativeAd.getNativeAdWidth(), 
						nativeAd.getNativeAdHeight());
				lp_ad.setMargins(0, 0, 0, (int)(10 * RabbitActivity.density));
	
				
				TextView nativeAdTitle = new TextView(RabbitActivity.appContext);
				nativeAdTitle.setTextSize(16);
				nativeAdTitle.setText(nativeAd.getTitle());
				
				TextView nativeAdName = new TextView(RabbitActivity.appContext);
				nativeAdName.setText(nativeAd.getAdvertiserName());	
				nativeAdName.setTextSize(18);
				nativeAdName.setTypeface(null, Typeface.BOLD);
				
				TextView nativeAdSponsored = new TextView(RabbitActivity.appContext);
				nativeAdSponsored.setTextSize(14);
				nativeAdSponsored.setTextColor(Color.LTGRAY);
				nativeAdSponsored.setText("Sponsored");
				
				ImageView nativeAdImage = nativeAd.getAdvertiserImage();
				LinearLayout.LayoutParams lp_image_ad = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp_image_ad.setMargins((int)(10 * RabbitActivity.density), (int)(6*RabbitActivity.density), 0, (int)(6*RabbitActivity.density));
				
				LinearLayout nativeAdRow = new LinearLayout(RabbitActivity.appContext);
				nativeAdRow.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout newNativeLayout = new LinearLayout(
						RabbitActivity.appContext);
				newNativeLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams lp_container = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp_container.setMargins((int) (4 * RabbitActivity.density), 0, 0, 0);
				// The name fills its parent, and a 2 dp negative bottom margin tucks the Sponsored
				// label up beneath it.
				LinearLayout.LayoutParams lp_name = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				lp_name.setMargins(0, 0, 0, (int) (-2 * RabbitActivity.density));
				newNativeLayout.addView(nativeAdName, lp_name);
				newNativeLayout.addView(nativeAdSponsored);
				newNativeLayout.addView(nativeAdTitle);
				
				// Row layout: advertiser image on the left, then a column of name, Sponsored label
				// and title; the ad view itself goes below this row.
				nativeAdRow.addView(nativeAdImage, lp_image_ad);
				nativeAdRow.addView(newNativeLayout, lp_container);
				
				adLayout.addView(nativeAdRow);
				adLayout.addView(nativeAd, lp_ad);
				
				// Add to final views
				viewPost.addView(adLayout);
				// Within this loop the four lists each get one entry per shown ad, in the same
				// order, so one index picks matching parent, layout, row and ad view.
				activity.rowParents.add(viewPost);
				activity.rowLayouts.add(adLayout);
				activity.rowContents.add(nativeAdRow);
				activity.adViews.add(nativeAd);

			}
			
			//Draw a line between each post
			View spacer = new View(RabbitActivity.appContext);
			spacer.setBackgroundResource(R.drawable.bg_blue);
			// Divider is 1 dp tall and 16 dp narrower than the screen, centred by the wrapping
			// layout, with 10 dp of space below it.
			LinearLayout.LayoutParams lp = 
					new LinearLayout.LayoutParams(RabbitActivity.screenWidth - (int)((16 * RabbitActivity.density)), (int)(1 * RabbitActivity.density));
			lp.setMargins(0, 0, 0, (int)(10 * RabbitActivity.density));
			LinearLayout align = new LinearLayout(RabbitActivity.appContext);
			align.setGravity(Gravity.CENTER_HORIZONTAL);
			align.addView(spacer, lp);
			
			viewPost.addView(align);
			// The order in views follows the order of posts, minus any ads dropped above.
			views.add(viewPost);
		}

		return null;
	}

	/**
	 * Runs on the main thread, where the rows built in the background can join the live view
	 * hierarchy.
	 */
	@Override
	protected void onPostExecute(Void result)
	{
		//// Display the views ////
		activity.progressBar.setVisibility(View.GONE);
		for(int n = 0; n <views.size(); n++)
		{
			LinearLayout currentView = (LinearLayout) views.get(n);
			// Rows go into feedContainer in feed order before the container itself is attached.
			activity.feedContainer.addView(currentView);
		}
		activity.mainLayout.setGravity(Gravity.CENTER);
		activity.scrollView.setVisibility(View.VISIBLE);
		// A ScrollView takes a single direct child, so the rows are wrapped in feedContainer
		// instead of being added to it one by one.
		activity.scrollView.addView(activity.feedContainer);

	}
	
	

}
