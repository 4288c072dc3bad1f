package com.dralatra.art.web;

import java.util.TimerTask;

// Resets the first back press once the exit window has passed
class ExitTimerTask extends TimerTask {
	final webViewPro browser;
	ExitTimerTask(webViewPro browser) {
		super();
		this.browser = browser;
	}

	@Override
	public void run() {
		browser.backPressed = false;
		browser.backTimedOut = true;
	}
}
