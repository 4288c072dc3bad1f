package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.AbstractWeibo;

import java.util.HashMap;

/**
 * Stand-in for the sharing SDK's QZone platform, which no registry serves; its link share
 * stands in for the post like AbstractWeibo.share.
 */
public class QZone extends AbstractWeibo {
	public QZone(Context context, int id) {
		super(context, id, "QZone");
	}

	public void share(String text, String url, String imageUrl, String site, String siteUrl) {
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("content", text);
		content.put("url", url);
		content.put("imageurl", imageUrl);
		content.put("site", site);
		content.put("siteurl", siteUrl);
		complete(content);
	}
}
