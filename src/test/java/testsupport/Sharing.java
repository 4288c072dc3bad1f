package testsupport;

import java.lang.reflect.Field;

/**
 * The sharing SDK's statistics client keeps one instance a process; each test starts it anew,
 * and waits for the threads that sharing and statistics start.
 */
public final class Sharing {
	public static void reset() throws Exception {
		clear("cn.sharesdk.framework.a.a", "instance");
		clear("cn.sharesdk.framework.a.h", "instance");
	}

	private static void clear(String className, String fieldName) throws Exception {
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(null, null);
	}

	public static void await() throws InterruptedException {
		Threads.join("com.dralatra.art.share.ShareAllThread", "com.dralatra.art.share.ShareWeiboThread",
				"com.dralatra.art.share.ShareDefaultThread", "cn.sharesdk.framework.a.b", "cn.sharesdk.framework.a.c",
				"cn.sharesdk.framework.a.d", "cn.sharesdk.framework.a.e", "cn.sharesdk.framework.a.f",
				"cn.sharesdk.framework.a.g");
	}
}
