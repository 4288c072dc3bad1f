/*
 * Web page screen setting its home URL, title image and WebView id 12365, used to pick its link
 * event.
 */
package com.dralatra.art.web;

import com.dralatra.art.R;

public class NetBook extends webViewPro {

	@Override
	public void initUrl() {
        homeUrl = "http://www.artportal.example/book.htm";
        webView.setId(12365);
	}
	
	@Override
	public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.weishuku_title);
	}
	
}
