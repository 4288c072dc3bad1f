/*
 * Activity whose behaviour all comes from the sharing library's WeChat handler activity.
 */
package com.dralatra.art.share;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	
	private int type = 1;
}
