/*
 * Each message this handler receives is one progress check. Above 99 it cancels notification 0 and
 * stops the service. Otherwise it refreshes the notification on any rise and starts another
 * RefreshThread to queue the next check.
 */
package com.dralatra.art.update;

import android.os.Handler;
import android.os.Message;

import com.dralatra.art.Main_Activity;

class UpdateHandler extends Handler {
	final VersionService service;

	UpdateHandler(VersionService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Main_Activity.downloadProgress > 99) {
			service.notificationManager.cancel(0);
			service.stopSelf();

		} else {
			if (Main_Activity.downloadProgress > service.lastProgress) {
				service.showProgressNotification(Main_Activity.downloadProgress);
			}
			// Keep polling the download progress
			new RefreshThread(this).start();
			service.lastProgress = Main_Activity.downloadProgress;
		}
	}

}
