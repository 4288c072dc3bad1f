/*
 * Toolbar forward listener that moves the WebView one step forward in its history, and does
 * nothing when there is no forward entry.
 */
package com.dralatra.art.web;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener{
	final webViewPro browser;
	GoForwardClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		if (browser.webView.canGoForward()==true){           
            browser.webView.goForward();
        }
	}
}
