/*
 * Web page screen setting its home URL, title image and WebView id 12366, used to pick its link
 * event.
 */
package com.dralatra.art.web;

import com.dralatra.art.R;

public class WeiboImageUI extends webViewPro {
	@Override
	public void initUrl() {
        homeUrl = "http://www.artportal.example/weibo/main_phone.html";
        webView.setId(12366);
	}

	@Override
	public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.weidianping_title);
	}
}
