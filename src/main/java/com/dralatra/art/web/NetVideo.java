/*
 * Web page screen whose WebView id 12368 makes BrowserWebViewClient send clicked links to an
 * external video player.
 */
package com.dralatra.art.web;

import com.dralatra.art.R;

public class NetVideo extends webViewPro {

	
	@Override
	public void initUrl() {
        homeUrl = "http://www.artportal.example/netvideo.html";
        webView.setId(12368);
	}
	
	@Override
	public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.weishipin_title);
	}

}
