/*
 * Worker thread for the grid's silent mode. It shares the fixed share_content text to one platform
 * with the static WeiboGridView.picPath, so setPicPath must run before it starts. QZone instead
 * gets its own five-argument share call with fixed links.
 */
package com.dralatra.art.share;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.dralatra.art.R;

// 在后台线程中直接分享
class ShareDefaultThread extends Thread {
	final WeiboGridView gridView;

	private final AbstractWeibo weibo;

	ShareDefaultThread(WeiboGridView gridView, AbstractWeibo weibo) {
		this.gridView = gridView;
		this.weibo = weibo;

	}

	@Override
	public void run() {
		String text = gridView.getResources().getString(R.string.share_content);
		
		if ("QZone".equals(weibo.getName())) {
			QZone qz = (QZone) weibo;
			qz.share(text, "http://www.baidu.com",
					"http://developer.android.com/assets/images/dac_logo.png",
					"google", "http://www.google.com.hk");
		}else {
		weibo.share(text,WeiboGridView.picPath);
		}
	}
}
