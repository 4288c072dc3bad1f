/*
 * Web page screen with its own home URL, title image and WebView id 12362, which selects its
 * link-tracking event.
 */
package com.dralatra.art.web;

import com.dralatra.art.R;

public class HappyUI extends webViewPro {
    @Override
    public void initUrl() {
        homeUrl = "http://www.artportal.example/joke/joke.html";
        webView.setId(12362);
    }
    
    @Override
	public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.weihuashi_title);
	}
}
