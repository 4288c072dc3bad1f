/*
 * Main-thread handler that turns download messages into UI changes. A what of -1 shows the "error"
 * string from the message bundle. A what of 1 moves the progress bar, shared progress value and
 * text. A what of 2 opens the downloaded package for installation.
 */
package com.dralatra.art;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * Activity Handler
 */
class UpdateMessageHandler extends Handler {
	
	final Main_Activity activity;
	
	UpdateMessageHandler(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Skip UI updates if the current thread has been interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
				case -1:
					String error = msg.getData().getString("error");
					Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
					break;
				case 1:
					activity.progressBar.setProgress(msg.arg1);
					// The percentage is stored in a static field, so it is shared by every
					// Main_Activity instance; for example, arg1 = 42 shows "42%".
					Main_Activity.downloadProgress = msg.arg1;
					activity.progressText.setText("已经为您下载了：" + Main_Activity.downloadProgress + "%");
					break;
				case 2:
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					// The install prompt always points at this fixed file name in the external
					// storage root, so the download has to write the package there.
					intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"newmeishusheng.apk")), "application/vnd.android.package-archive");  
					activity.startActivity(intent);  
					
				default:
					break;
				}
		}
		super.handleMessage(msg);
	}
	
}
