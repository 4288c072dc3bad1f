/*
 * Background version check: it fetches JSON, reads its integer "version" into the activity, and
 * posts an empty message to updateHandler when that number is greater than localVersion.
 */
package com.dralatra.art;

import android.os.Message;

import org.json.JSONException;

/**
 * 检查更新线程
 */
class VersionCheckThread extends Thread {
	
	final Main_Activity activity;
	
	VersionCheckThread(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.versionJson = activity.fetchJson("http://www.updates.example/androidnewversion/newversion.php");
		if(null != activity.versionJson && activity.versionJson.has("version")) {
			try {
				activity.serverVersion = activity.versionJson.getInt("version");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// If the fetch returns null, has no "version" or fails to parse, serverVersion keeps its
		// previous value, and that value is what gets compared here.
		if(activity.serverVersion > activity.localVersion) {
			Message msg = activity.updateHandler.obtainMessage();
			activity.updateHandler.sendMessage(msg);//通知UI线程有新版本
		}
	}
}
