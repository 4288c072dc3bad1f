/*
 * Reads device and app facts anew on each call from Android services via the application context;
 * a missing source gives null, "none" or an empty list instead of an exception.
 */
package cn.sharesdk.framework.a;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sharing SDK's device facts, which no registry serves: each read from the
 * Android APIs.
 */
public class j {
	private final Context context;

	public j(Context context) {
		this.context = context.getApplicationContext();
	}

	// MAC address
	public String a() {
		WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	// Model
	public static String b() {
		return Build.MODEL;
	}

	// Device id
	public String c() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Network type
	public String d() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName();
	}

	// Running processes
	public ArrayList<String> e() {
		ArrayList<String> names = new ArrayList<String>();
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				names.add(process.processName);
			}
		}
		return names;
	}

	// Device key: SHA-1 of the device's id, MAC address and model, in hex
	public String f() {
		try {
			return i.a(i.a(c() + a() + b()));
		} catch (Exception e) {
			return null;
		}
	}

	public String g() {
		return context.getPackageName();
	}

	public String h() {
		return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
	}

	public String i() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return null;
		}
	}
}
