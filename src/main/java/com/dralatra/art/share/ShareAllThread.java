/*
 * Background thread that sends the page's current text and picture to each platform selected on
 * SharePage. Each platform gets its own ShareWeiboThread, with the page as its listener.
 */
package com.dralatra.art.share;

import android.view.View;

import cn.sharesdk.framework.AbstractWeibo;

import com.dralatra.art.R;

class ShareAllThread extends Thread {
	
	final SharePage page;

	ShareAllThread(SharePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		String title = page.getResources().getString(R.string.evenote_title);
		String text = page.contentEdit.getText().toString();
		for (int i = 0, size = page.platformButtons.length; i < size; i++) {
			View b = page.platformButtons[i];
			// An invisible button marks a selected platform, and platformNames holds that
			// platform's name at the same index.
			if (b.getVisibility() != View.VISIBLE) {
				final AbstractWeibo weibo = AbstractWeibo.getWeibo(page,
						page.platformNames[i]);
				weibo.setWeiboActionListener(page);
				page.share(weibo, title, text, page.picPath);
			}
		}
	}
}
