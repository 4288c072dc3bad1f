/*
 * Home button listener: it reloads homeUrl from the network, skipping the cache until the page
 * finishes and cache-first mode returns.
 */
package com.dralatra.art.web;

import android.view.View;
import android.webkit.WebSettings;

class ReloadClickListener implements View.OnClickListener{
	final webViewPro browser;
	ReloadClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		browser.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        browser.webView.loadUrl(browser.homeUrl);
	}
}
