package testsupport;

import java.util.Arrays;
import java.util.List;

/**
 * Waits for the app's own threads, named by class, including those they start in turn.
 */
public final class Threads {
	public static void join(String... classNames) throws InterruptedException {
		List<String> names = Arrays.asList(classNames);
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) {
			root = root.getParent();
		}
		boolean found = true;
		while (found) {
			found = false;
			// A started thread is in its group before start() returns, unlike in getAllStackTraces()
			Thread[] threads = new Thread[root.activeCount() * 2 + 16];
			int count = root.enumerate(threads, true);
			for (int i = 0; i < count; i++) {
				if (names.contains(threads[i].getClass().getName()) && threads[i].isAlive()) {
					threads[i].join();
					found = true;
				}
			}
		}
	}
}
