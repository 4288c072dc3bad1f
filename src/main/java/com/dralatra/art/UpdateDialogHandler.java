/*
 * Shows the upgrade question on every message it receives, ignoring what. The positive button goes
 * to UpdateDialogListener and the negative to UpdateCancelListener, each holding the activity.
 */
package com.dralatra.art;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 发现新版本时弹出升级对话框
 */
class UpdateDialogHandler extends Handler {
	
	final Main_Activity activity;
	
	UpdateDialogHandler(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		new AlertDialog.Builder(activity)
			.setTitle("软件升级")
			.setMessage("发现新版本，是否更新？")
			.setPositiveButton("更新", new UpdateDialogListener(activity))
			.setNegativeButton("取消", new UpdateCancelListener(activity))
			.create().show();
	}
}
