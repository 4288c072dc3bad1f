package testsupport;

import java.util.Arrays;
import java.util.List;

/**
 * Waits for the app's own threads, named by class, including those they start in turn.
 */
public final class Threads {
	public static void join(String... classNames) throws InterruptedException {
		List<String> names = Arrays.asList(classNames);
		boolean found = true;
		while (found) {
			found = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (names.contains(thread.getClass().getName()) && thread.isAlive()) {
					thread.join();
					found = true;
				}
			}
		}
	}
}
