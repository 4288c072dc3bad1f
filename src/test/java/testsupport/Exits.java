package testsupport;

import android.app.Activity;
import android.view.KeyEvent;

import java.security.Permission;

/**
 * Presses the back key with System.exit guarded: an exit is caught and reported, not carried out.
 */
public final class Exits {
	private static final class ExitCalled extends SecurityException {
	}

	public static boolean pressBack(Activity activity) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return false;
		} catch (ExitCalled e) {
			return true;
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
