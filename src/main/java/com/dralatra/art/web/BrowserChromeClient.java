/*
 * Shows page alerts in a dialog, mirrors load progress onto the window and the custom progress
 * bar, and opens a file picker for page uploads.
 */
package com.dralatra.art.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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
		.setMessage("message="+message+"\n\nurl="+url)
		.show();
		// Confirming right away lets the page script continue without waiting for the dialog;
		// returning true suppresses WebView's own alert.
		result.confirm();
		return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100 while the window progress feature expects 0 to 10000, so 45
		// becomes 4500.
		browser.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
		browser.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	// 网页上传文件：保存回调，打开文件选择，结果由webViewPro.onActivityResult交回
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		browser.uploadCallback = uploadMsg;
		browser.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 0);
	}
}
