package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.framework.a.a;
import cn.sharesdk.tencent.qzone.QZone;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Stand-in for the sharing SDK's platform, which no registry serves. The social networks are
 * sign-in services and are not rebuilt: share() stands in for the post, answers its listener and
 * hands what was shared to the statistics client (cn.sharesdk.framework.a.a).
 */
public abstract class AbstractWeibo {
	public static final int ACTION_SHARE = 9;

	private static final String[] NAMES = { "SinaWeibo", "TencentWeibo", "Renren", "QZone", "Wechat", "WechatMoments" };

	final Context context;
	private final int id;
	private final String name;
	WeiboActionListener listener;

	protected AbstractWeibo(Context context, int id, String name) {
		this.context = context.getApplicationContext();
		this.id = id;
		this.name = name;
	}

	public static AbstractWeibo[] getWeiboList(Context context) {
		AbstractWeibo[] list = new AbstractWeibo[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			list[i] = "QZone".equals(NAMES[i]) ? new QZone(context, i) : new Platform(context, i, NAMES[i]);
		}
		return list;
	}

	public static AbstractWeibo getWeibo(Context context, String name) {
		for (AbstractWeibo weibo : getWeiboList(context)) {
			if (weibo.getName().equals(name)) {
				return weibo;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public void setWeiboActionListener(WeiboActionListener listener) {
		this.listener = listener;
	}

	// The post of a text and a picture: an error where the picture can't be read
	public void share(String text, String imagePath) {
		if (imagePath == null || !new File(imagePath).canRead()) {
			listener.onError(this, ACTION_SHARE, new FileNotFoundException(String.valueOf(imagePath)));
			return;
		}
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("content", text);
		content.put("img", imagePath);
		complete(content);
	}

	protected final void complete(HashMap<String, Object> content) {
		content.put("snsplat", Integer.valueOf(id));
		a.a(context).c(new HashMap<String, Object>(content));
		listener.onComplete(this, ACTION_SHARE, content);
	}

	public static void postStatisticsEvent(Context context, AbstractWeibo weibo, int event) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("eventid", Integer.valueOf(event));
		if (weibo != null) {
			data.put("snsplat", Integer.valueOf(weibo.getId()));
		}
		a.a(context).d(data);
	}

	public static void postStatisticsEvent(AbstractWeibo weibo, int event) {
		postStatisticsEvent(weibo.context, weibo, event);
	}

	public static String actionToString(int action) {
		return action == ACTION_SHARE ? "ACTION_SHARE" : "ACTION_UNKNOWN";
	}

	private static final class Platform extends AbstractWeibo {
		Platform(Context context, int id, String name) {
			super(context, id, name);
		}
	}
}
