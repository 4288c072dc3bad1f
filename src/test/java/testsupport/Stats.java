package testsupport;

import org.robolectric.shadows.ShadowLog;

/**
 * Waits for an event in the log that Baidu's StatService writes from its own thread once a test has
 * called StatService.setDebugOn(true).
 */
public final class Stats {
	public static boolean reported(String event) throws InterruptedException {
		String put = "Put event eventId " + event + ", with eventLabel pass, with acc 1";
		for (int wait = 0; wait < 100; wait++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduMobStat")) {
				if (put.equals(item.msg)) {
					return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}
}
