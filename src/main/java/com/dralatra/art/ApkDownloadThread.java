/*
 * Background thread that asks the main activity to download the update package from a fixed
 * address.
 */
package com.dralatra.art;

/**
 * 下载更新包线程
 */
class ApkDownloadThread extends Thread {
	
	final Main_Activity activity;
	
	ApkDownloadThread(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.downloadFile("https://www.updates.example/androidnewversion/newmeishusheng.zip");
	}
}
