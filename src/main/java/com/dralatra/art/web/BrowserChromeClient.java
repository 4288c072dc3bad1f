package com.dralatra.art.web;

import android.app.AlertDialog;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final webViewPro browser;
	BrowserChromeClient(webViewPro browser) {
		super();
		this.browser = browser;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(browser)
		.setMessage("message="+message+"/n/nurl="+url)
		.show();
		result.confirm();
		return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		browser.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
		browser.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
	
}
