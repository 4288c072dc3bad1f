/*
 * Cancel-button handler for the update dialog: it marks no update as under way with
 * setUpdateState(false), then dismisses the dialog.
 */
package com.dralatra.art;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 升级对话框取消按钮监听器
 */
class UpdateCancelListener implements OnClickListener {
	
	final Main_Activity activity;
	
	UpdateCancelListener(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.setUpdateState(false);
		dialog.dismiss();
	}
}
