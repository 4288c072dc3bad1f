/*
 * Activity that hosts the platform grid. onCreate copies the "picPath" extra into the grid's
 * static path. A true "silent" extra makes grid clicks share at once instead of opening the edit
 * page.
 */
package com.dralatra.art.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.AbstractWeibo;

import com.dralatra.art.R;

public class ShareAllGird extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String picPath = getIntent().getStringExtra("picPath");

		setContentView(R.layout.page_all_platform);

		WeiboGridView gv = (WeiboGridView) findViewById(R.id.gvList);
		gv.setPicPath(picPath);
		if (getIntent().getBooleanExtra("silent", false)) {
			gv.setSilent();
		}
		findViewById(R.id.btnCancel).setOnClickListener(this);

		AbstractWeibo.postStatisticsEvent(this, null, 1001);
	}

	/**
	 * Every close leaves with the bottom_out exit animation and no enter animation, whether it
	 * comes from cancel or from the grid's own finish call.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.bottom_out);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			finish();
		}
	}

}
