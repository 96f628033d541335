/*
 * Opens a post's link in WebViewActivity when its view is tapped: articles use the content url,
 * pictures the top-level url. Any other type, or an empty url, does nothing.
 */
package com.adcolony.android.observatory;

import android.content.Intent;
import android.view.View;

import com.adcolony.android.observatory.external.R;

class PostClickListener implements View.OnClickListener
{
	final RabbitFeedLoader feed;
	final Post post;

	PostClickListener(RabbitFeedLoader feedLoader, Post post)
	{
		this.feed = feedLoader;
		this.post = post;
	}

	@Override
	public void onClick(View v)
	{
		String url = "";
		if(post.type.equals("article"))
		{
			url = post.articleUrl;
		} else if(post.type.equals("picture"))
		{
			url = post.url;
		}
			
		if(!url.equals(""))
		{
			Intent intent = new Intent(feed.activity.activity, WebViewActivity.class);
			intent.putExtra("url", url);
			feed.activity.activity.startActivity(intent);
			// Applies the enter and leave animations to this screen switch.
			feed.activity.activity.overridePendingTransition(R.anim.enter, R.anim.leave);

		}
	}

}
