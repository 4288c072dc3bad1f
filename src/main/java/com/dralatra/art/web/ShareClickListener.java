/*
 * Share button listener that records a StatService event, saves a screenshot and opens the share
 * screen with its path, possibly null, as picPath.
 */
package com.dralatra.art.web;

import android.view.View;

import com.baidu.mobstat.StatService;

class ShareClickListener implements View.OnClickListener{
	final webViewPro browser;
	ShareClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		StatService.onEvent(browser, "Share", "pass", 1);
		browser.shareIntent.putExtra("picPath", browser.saveScreenshot());
		browser.startActivity(browser.shareIntent);
	}
}
