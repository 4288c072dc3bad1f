/*
 * Edit page for sharing one picture, with typed text, to several platforms at once. onCreate loads
 * the picture from the "picPath" extra and builds parallel arrays of platform buttons and names.
 * It preselects the platform named by the "platform" extra, since an INVISIBLE button counts as
 * selected. Send hands the page to ShareAllThread, which reads these fields and starts one
 * ShareWeiboThread per selection. Listener callbacks from those threads become handler messages
 * that show toasts.
 */
package com.dralatra.art.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.WeiboActionListener;

import com.dralatra.art.R;

import java.util.HashMap;

// 分享编辑界面，调用AbstractWeibo接口，将内容分享到所选的第三方平台
public class SharePage extends Activity  implements Handler.Callback,
		TextWatcher, View.OnClickListener, WeiboActionListener {
	// 按钮
	private Button rightButton;
	
	private ImageView thumb;
	private TextView counter;
	/**
	 * Created in onCreate on the main thread, so messages sent by callbacks from worker threads
	 * are handled there.
	 */
	private Handler handler;

	/**
	 * platformButtons and platformNames are parallel arrays: the button at index i stands for the
	 * platform named at index i. Its visibility is the selection state read by onClick and
	 * ShareAllThread.
	 */
	View[] platformButtons;
	String[] platformNames;

	String picPath;
	EditText contentEdit;
	private TitleLayout titleLayout;

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * arg1 carries the outcome set by onComplete (1), onError (2) or onCancel (3) and picks a
	 * fixed toast text. Any other value keeps the action name taken from arg2. Returning false
	 * lets the handler's own handleMessage run as well.
	 */
	public boolean handleMessage(Message msg) {
		String text = AbstractWeibo.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text ="分享成功";
		}
			break;
		case 2: {
			// 失败
			text ="发送失败";
		}
			break;
		case 3: {
			// 取消
			text ="发送取消";
		}
			break;
		}
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		return false;
	}

	public void onCancel(AbstractWeibo weibo, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = weibo;
		handler.sendMessage(msg);

	}

	/**
	 * Back posts a statistics event for each selected platform and closes. Send starts
	 * ShareAllThread and closes at once, so results only arrive as toasts. Any other view is a
	 * platform button and toggles between selected (INVISIBLE) and not.
	 */
	public void onClick(View v) {
		if (v.equals(titleLayout.getBtnBack())) {
			for (int i = 0, size = platformButtons.length; i < size; i++) {
				View b = platformButtons[i];
				if (b.getVisibility() != View.VISIBLE) {
					final AbstractWeibo weibo = AbstractWeibo.getWeibo(this,
							platformNames[i]);
					AbstractWeibo.postStatisticsEvent(weibo, 1004);
				}
			}
			finish();
		} else if (v.equals(titleLayout.getBtnRight())) {
			new ShareAllThread(this).start();
			Toast.makeText(this, R.string.sharing, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.INVISIBLE);
			} else {
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onComplete(AbstractWeibo weibo, int action, HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = weibo;
		handler.sendMessage(msg);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
		setContentView(R.layout.page_share);
		titleLayout = (TitleLayout) findViewById(R.id.llTitle);

		titleLayout.getBtnBack().setOnClickListener(this);

		titleLayout.getTvTitle().setText(R.string.multi_share);
		rightButton = titleLayout.getBtnRight();
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		titleLayout.setBackgroundResource(R.drawable.titlebg);
		titleLayout.getBtnRight().setTextSize(18);
		titleLayout.getBtnBack().setImageResource(R.drawable.back);
		titleLayout.getBtnBack().setBackgroundResource(R.drawable.shareback);
		rightButton.setText("");
		rightButton.setBackgroundResource(R.drawable.share_send);
		rightButton.setTextSize(20);
		rightButton.setWidth(120);
		titleLayout.getTvTitle().setGravity(Gravity.CENTER);

		// 要分享的照片路径
		thumb = (ImageView) findViewById(R.id.ivThumb);
		picPath = getIntent().getStringExtra("picPath");

		// 生成位图
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 1;

		// 加载到imageview中。
		Bitmap bm = BitmapFactory.decodeFile(picPath, opt);
		thumb.setImageBitmap(bm);

		// 发送的文字
		contentEdit = (EditText) findViewById(R.id.etContent);
		contentEdit.addTextChangedListener(this);

		// 剩余可输入的字数
		counter = (TextView) findViewById(R.id.tvCounter);

		// Called once by hand so the counter is right before any typing.
		onTextChanged(contentEdit.getText(), 0, contentEdit.length(), 0);

		platformButtons = new View[] { findViewById(R.id.btnSw),
				findViewById(R.id.btnTc), findViewById(R.id.btnRr),
				findViewById(R.id.btnQz), findViewById(R.id.btnWf),
				findViewById(R.id.btnWm) };

		platformNames = new String[] { "SinaWeibo", "TencentWeibo", "Renren",
				"QZone", "Wechat", "WechatMoments" };

		// Only the matching button is preselected; a missing extra or an unknown name leaves every
		// platform unselected.
		String curPlatform = getIntent().getStringExtra("platform");

		for (int i = 0, size = platformButtons.length; i < size; i++) {
			platformButtons[i].setOnClickListener(this);
			if (platformNames[i].equals(curPlatform)) {
				platformButtons[i].setVisibility(View.INVISIBLE);
				final AbstractWeibo weibo = AbstractWeibo.getWeibo(this,
						platformNames[i]);
				AbstractWeibo.postStatisticsEvent(weibo, 1002);
			}
		}

	}

	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = weibo;
		handler.sendMessage(msg);
	}

	/**
	 * Shows how many of 144 characters remain, ignoring the callback's arguments. 10 typed
	 * characters show 134 in grey, 150 show -6 in red, and exactly 144 shows 0 in red.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int len = contentEdit.length();
		len = 144 - len;
		counter.setText(String.valueOf(len));
		counter.setTextColor(len > 0 ? 0xffcfcfcf : 0xffff0000);
	}
	/**
	 * Each call starts a separate ShareWeiboThread, so several platforms are shared at the same
	 * time.
	 */
	final void share(AbstractWeibo weibo, String title, String text, String imagePath) {
		new ShareWeiboThread(this, weibo, text, imagePath).start();
	}

}
