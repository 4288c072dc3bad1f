/*
 * Web page screen setting its home URL, title image and WebView id 12363, used to pick its link
 * event.
 */
package com.dralatra.art.web;

import com.dralatra.art.R;

public class HelpView extends webViewPro {
	@Override
	public void initUrl() {
        homeUrl = "http://www.artportal.example/help/help.html";
        webView.setId(12363);
	}
	
	@Override
	public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.weishucai_title);
	}
}
