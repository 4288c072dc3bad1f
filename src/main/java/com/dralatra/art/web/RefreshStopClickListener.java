/*
 * One button that stops a page still loading, or otherwise reloads it bypassing the cache until
 * onPageFinished restores cache-first loading.
 */
package com.dralatra.art.web;

import android.view.View;
import android.webkit.WebSettings;

class RefreshStopClickListener implements View.OnClickListener{
	final webViewPro browser;
	RefreshStopClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		if (browser.loading) {
			browser.webView.stopLoading();
		}else{
			browser.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			browser.webView.reload();
		}
	}
}
