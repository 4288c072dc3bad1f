package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the sharing SDK's settings store, which no registry serves: string settings and
 * the device token with its expiry time (ms since the epoch), kept in SharedPreferences.
 */
public class j {
	private final SharedPreferences prefs;

	public j(Context context, String name, int version) {
		prefs = context.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE);
	}

	public String a(String key) {
		return prefs.getString(key, null);
	}

	public void a(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void b(String token) {
		a("token", token);
	}

	public void a(long expiresTime) {
		prefs.edit().putLong("expirestime", expiresTime).commit();
	}

	// Whether a stored token is still unexpired
	public boolean g() {
		return a() != null && System.currentTimeMillis() < prefs.getLong("expirestime", 0);
	}

	public String a() {
		return a("token");
	}
}
