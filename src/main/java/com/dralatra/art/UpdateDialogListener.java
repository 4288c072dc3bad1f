/*
 * Confirm-button handler for the update dialog: it starts VersionService with an explicit intent,
 * marks the update as under way on the activity, then dismisses the dialog.
 */
package com.dralatra.art;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.dralatra.art.update.VersionService;

/**
 * 升级对话框确认按钮监听器
 */
class UpdateDialogListener implements OnClickListener {
	
	final Main_Activity activity;
	
	UpdateDialogListener(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int whichButton) {
		Intent updateIntent = new Intent(activity,VersionService.class);  
        activity.startService(updateIntent);  
		activity.setUpdateState(true);
		dialog.dismiss();	
	}
}
