package com.dralatra.art.web;

import android.view.View;

class ShareClickListener implements View.OnClickListener{
	final webViewPro browser;
	ShareClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		com.baidu.mobstat.b.a(browser, "Share", "pass", 1);
		browser.shareIntent.putExtra("picPath", browser.saveScreenshot());
		browser.startActivity(browser.shareIntent);
	}
}
