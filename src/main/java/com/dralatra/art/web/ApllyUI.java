/*
 * Web page screen that sets its own home URL, WebView id 12361 for event tracking, and title
 * image.
 */
package com.dralatra.art.web;

import com.dralatra.art.R;

public class ApllyUI extends webViewPro {
	@Override
	public void initUrl() {
        homeUrl = "http://www.artportal.example/university/university.html";
        webView.setId(12361);
	}
    
    @Override
	public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.weidaxue_title);
	}
}
