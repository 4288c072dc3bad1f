/*
 * Paged grid of sharing platforms with a dot indicator under it. init orders the platforms by id,
 * and WeiboPagerAdapter splits them into pages of six WeiboPlatformRow cells that report clicks
 * here. A click shares at once on a worker thread when silent is set, or else opens SharePage for
 * that platform. Either way the hosting activity is finished. The static picPath is shared by all
 * instances.
 */
package com.dralatra.art.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import com.dralatra.art.R;

import java.util.HashMap;

// 平台
public class WeiboGridView extends LinearLayout implements Handler.Callback, ViewPager.OnPageChangeListener,
		View.OnClickListener, WeiboActionListener {
	private boolean silent;
	private Handler handler;
	private ViewPager pager;
	private ImageView[] pointViews;

	public WeiboGridView(Context context) {
		super(context);

		init(context);
	}

	public WeiboGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		handler = new Handler(this);

		AbstractWeibo[] weiboList = AbstractWeibo.getWeiboList(context);
		// Slots are filled by each platform's id, so the grid follows id order. getWeiboList must
		// return at least six platforms with ids 0 to 5, and two with the same id leave a slot
		// null.
		AbstractWeibo[] weibos = new AbstractWeibo[6];
		for (int i=0; i<6; i++) {
			weibos[weiboList[i].getId()] = weiboList[i];
		}

		setOrientation(VERTICAL);
		int dp10 = dpToPx(context, 10);
		setPadding(dp10, dp10, dp10, dp10);

		// VIEWPAGER 格式设置
		pager = new ViewPager(context);
		int screenW = getResources().getDisplayMetrics().widthPixels;
		// Height is two thirds of the padded width, matching the two-by-three cell grid. A 480 px
		// screen at density 1.5 has 15 px padding, so (480 - 30) * 2 / 3 = 300 px.
		LinearLayout.LayoutParams lpPager
			= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (screenW-dp10*2)*2/3);
		pager.setLayoutParams(lpPager);
		pager.setOnPageChangeListener(this);
		WeiboPagerAdapter adapter = new WeiboPagerAdapter(weibos, this);
		pager.setAdapter(adapter);
		addView(pager);

		LinearLayout llPoint = new LinearLayout(context);
		LinearLayout.LayoutParams lpPoint
			= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpPoint.gravity = Gravity.CENTER_HORIZONTAL;
		llPoint.setLayoutParams(lpPoint);
		addView(llPoint);

		int pageCount = 0;
		if (weibos != null) {
			// One dot per page of six, rounded up, so six platforms give one page.
			pageCount = weibos.length / 6;
			if (weibos.length % 6 > 0) {
				pageCount++;
			}
		}

		pointViews = new ImageView[pageCount];
		if (pointViews.length > 0) {
			int dp5 = dpToPx(context, 5);
			for (int i = 0; i < pageCount; i++) {
				ImageView iv = new ImageView(context);
				pointViews[i] = iv;

				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				iv.setImageResource(R.drawable.gray_point);
				LinearLayout.LayoutParams lpPointItem
					= new LinearLayout.LayoutParams(dp5, dp5);
				lpPointItem.setMargins(dp5, dp5, dp5, 0);
				iv.setLayoutParams(lpPointItem);
				llPoint.addView(iv);
			}

			// A new pager is at item 0, so the first dot is lit.
			int curIndex = pager.getCurrentItem();
			pointViews[curIndex].setImageResource(R.drawable.white_point);
		}
	}

	private void shareWeibo(AbstractWeibo weibo) {
		new ShareDefaultThread(this, weibo).start();
	}

	static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which gives 8.
		return (int) (dp * density+0.5f);
	}
	
	public void setSilent() {
		silent = true;
	}

	public void onPageSelected(int position) {}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * Static, so the value last set by any instance is what ShareDefaultThread and new SharePage
	 * intents use.
	 */
	public static String picPath;
	public void setPicPath(String picPath) {
		WeiboGridView.picPath = picPath;
	}
	
	public void onPageScrollStateChanged(int state) {
		// The dots are reset only once scrolling settles: all grey, then the current page white.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			for (int i = 0, size = pointViews.length; i < size; i++) {
				pointViews[i].setImageResource(R.drawable.gray_point);
			}

			int curIndex = pager.getCurrentItem();
			pointViews[curIndex].setImageResource(R.drawable.white_point);
		}
	}

	/**
	 * Turns the outcome code in arg1 and the action in arg2 into a toast naming the platform. The
	 * application context keeps the toast independent of the activity that onClick has already
	 * finished.
	 */
	public boolean handleMessage(Message msg) {
		// 通知消息
		AbstractWeibo weibo = (AbstractWeibo) msg.obj;
		String text = AbstractWeibo.actionToString(msg.arg2);
		switch (msg.arg1) {
			case 1: {
				// 成功
				text = weibo.getName() + " completed at " + text;
			} break;
			case 2: {
				// 失败
				text = weibo.getName() + " caught error at " + text;
			} break;
			case 3: {
				// 取消
				text = weibo.getName() + " canceled at " + text;
			} break;
		}
		Toast.makeText(getContext().getApplicationContext(), text,
				Toast.LENGTH_SHORT).show();
		return false;
	}

	public void onCancel(AbstractWeibo weibo, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = weibo;
		handler.sendMessage(msg);

	}

	public void onClick(View v) {
		// The tag is the platform that WeiboPlatformRow set on the cell; views without one only
		// close the screen.
		AbstractWeibo weibo = (AbstractWeibo) v.getTag();
		if (weibo != null) {
			if (silent) {
				weibo.setWeiboActionListener(this);

				shareWeibo(weibo);
				Toast.makeText(getContext(), R.string.sharing, Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(getContext(), SharePage.class);
				i.putExtra("platform", weibo.getName());
                i.putExtra("picPath", picPath);
				getContext().startActivity(i);
			}
		}
        ((Activity)getContext()).finish();
	}

	public void onComplete(AbstractWeibo weibo, int action, HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = weibo;
		handler.sendMessage(msg);
	}

	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = weibo;
		handler.sendMessage(msg);
	}
}
