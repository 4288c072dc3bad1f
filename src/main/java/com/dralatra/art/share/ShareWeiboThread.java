/*
 * Worker thread that sends one text and image path to one platform. Results go to whatever
 * listener the caller set on the platform object before start.
 */
package com.dralatra.art.share;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.tencent.qzone.QZone;

class ShareWeiboThread extends Thread {
	
	final SharePage page;

	private final AbstractWeibo weibo;
	private final String imagePath;
	private final String text;

	ShareWeiboThread(SharePage page, AbstractWeibo weibo, String text,
			String imagePath) {
		this.page = page;
		this.weibo = weibo;
		this.text = text;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		if ("QZone".equals(weibo.getName())) {
			QZone qz = (QZone) weibo;
			qz.share(text, imagePath);
		} else {
			weibo.share(text, imagePath);
		}
	}

}
