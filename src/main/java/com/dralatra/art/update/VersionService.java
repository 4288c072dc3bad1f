/*
 * Keeps an ongoing notification in step with the static Main_Activity.downloadProgress. onCreate
 * arms alertPending and runs the first check directly. UpdateHandler and RefreshThread then
 * alternate, notifying only when progress passes lastProgress, until it exceeds 99 and the service
 * stops itself. Notification id 0 is shared by notify and cancel.
 */
package com.dralatra.art.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.dralatra.art.Main_Activity;
import com.dralatra.art.R;

public class VersionService extends Service {

	NotificationManager notificationManager;

	/**
	 * Highest progress already shown; with 40 stored, a reading of 40 skips the update and 41
	 * posts a new notification.
	 */
	int lastProgress = 0;

	// Sound and vibration only on the first notification (and near completion)
	boolean alertPending = false;

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread constructing the
	 * service, where RefreshThread's messages are then handled.
	 */
	Handler handler = new UpdateHandler(this);

	final void showProgressNotification(int progress) {
		Intent notificationIntent = new Intent(this, Main_Activity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				this, 0, notificationIntent, 0);
		String tickerText = "tickerText1";
		Notification notification = new Notification(R.drawable.icon,
				tickerText, System.currentTimeMillis());
		if (alertPending || Main_Activity.downloadProgress > 97) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_version);
		contentView.setTextViewText(R.id.n_title, "下载进度");
		contentView.setTextViewText(R.id.n_text, "下载进度："+progress+"% ");
		contentView.setProgressBar(R.id.n_progress, 100, progress, false);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alertPending = true;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println(Main_Activity.downloadProgress + "==");
		// Calling handleMessage directly runs the first check synchronously inside onCreate rather
		// than through the queue.
		handler.handleMessage(new Message());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
