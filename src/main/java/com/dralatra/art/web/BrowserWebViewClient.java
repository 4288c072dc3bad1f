/*
 * Drives the browser's toolbar state from page load events and routes link clicks. Every link is
 * counted as a StatService event chosen by the WebView's id, which each subclass sets in initUrl.
 * The link is then loaded in place, or for the video page handed to an external player.
 */
package com.dralatra.art.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.dralatra.art.R;

class BrowserWebViewClient extends WebViewClient {
	final webViewPro browser;
	BrowserWebViewClient(webViewPro browser) {
		super();
		this.browser = browser;
	}

    @Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {   
    }

    @Override
    public void onPageFinished(WebView view, String url) {     
        browser.progressBar.setVisibility(View.INVISIBLE) ;
        browser.progressBar.setVisibility(View.GONE);
        browser.refreshStopButton.setImageResource(R.drawable.bnt_rf_n);
        browser.loading = false;
        // Reloads from the toolbar switch to LOAD_NO_CACHE; once a page finishes, later loads
        // prefer the cache again.
        browser.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        browser.progressBar.setVisibility(View.VISIBLE);
        browser.refreshStopButton.setImageResource(R.drawable.bnt_st_f);
        // loading stays true until onPageFinished and makes the refresh-stop button stop instead
        // of reload.
        browser.loading = true;
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		switch (view.getId()) {
		case 12361:
			StatService.onEvent(browser, "OpenUrlUniversity", "pass", 1);
			break;
		case 12362:
			StatService.onEvent(browser, "OpenUrlHuaShi", "pass", 1);
			break;
		case 12363:
			StatService.onEvent(browser, "OpenUrlSuCai", "pass", 1);
			break;
		case 12365:
			StatService.onEvent(browser, "OpenUrlNetBook", "pass", 1);
			break;
		case 12366:
			StatService.onEvent(browser, "OpenUrlDianPing", "pass", 1);
			break;
		}
    	// Video pages hand their links to an external player
    	if (view.getId() == 12368){
    		
    		// With no connected network the link is dropped and nothing loads.
    		if(browser.isNetworkAvailable(browser)){
				StatService.onEvent(browser, "OpenUrlNetVideo", "pass", 1);
		    	Uri uri = Uri.parse(url);
		    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	// setType clears the intent's data, so setDataAndType sets the URI and type
		    	// together afterwards.
		    	intent.setType("video/*");
		    	intent.setDataAndType(uri , "video/*");
				browser.startActivity(intent);
        	}
    	}else{
    		view.loadUrl(url);
		}
        // Returning true keeps WebView from loading the URL itself, since each branch above
        // already handled it.
        return true;
    }
}
