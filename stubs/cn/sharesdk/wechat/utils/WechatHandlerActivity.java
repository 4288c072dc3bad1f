package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the sharing SDK's WeChat entry, WeChat's way back into the app, which no
 * registry serves; WeChat is a sign-in service and is not rebuilt, so it closes.
 */
public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
