/*
 * Title-bar back button listener that finishes the browser activity when the clicked view is its
 * titleBackButton.
 */
package com.dralatra.art.web;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final webViewPro browser;
	BackClickListener(webViewPro browser) {
		super();
		this.browser = browser;
	}
	@Override
	public void onClick(View view){
		if (view == browser.titleBackButton){
			browser.finish();
		}
	}
}
