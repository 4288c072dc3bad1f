/*
 * Toolbar back listener that moves the WebView one step back in its history, doing nothing when
 * none exists.
 */
package com.dralatra.art.web;

import android.view.View;

class GoBackClickListener implements View.OnClickListener{
	final webViewPro browser;
	GoBackClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		if (browser.webView.canGoBack()){
			browser.webView.goBack();
		}
	}
}
