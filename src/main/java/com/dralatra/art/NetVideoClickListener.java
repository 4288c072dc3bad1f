/*
 * Click listener that records a "NetVideo" statistics event with label "pass" and count 1, then
 * starts the activity's prepared netVideoIntent.
 */
package com.dralatra.art;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mobstat.StatService;

/**
 * 上报“NetVideo”统计事件并打开对应界面的单击事件监听器
 */
class NetVideoClickListener implements OnClickListener {
	
	final Main_Activity activity;
	
	NetVideoClickListener(Main_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 上报统计事件
		StatService.onEvent(activity, "NetVideo", "pass", 1);
		activity.startActivity(activity.netVideoIntent);
	}
}
