/*
 * One page of the platform grid. setWeibos stores up to six platforms and lays them out as two
 * rows of three equal-weight cells, each showing the platform's icon and name. Every cell carries
 * its platform as tag and sends clicks to the listener given at construction; WeiboGridView reads
 * that tag back in onClick.
 */
package com.dralatra.art.share;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.dralatra.art.R;

class WeiboPlatformRow extends LinearLayout {

	private View.OnClickListener clickListener;
	private AbstractWeibo[] weibos;

	public WeiboPlatformRow(Context context, View.OnClickListener l) {
		super(context);
		this.clickListener = l;
	}
	
	// 填充网格
	private void layoutPlatforms() {
		setOrientation(VERTICAL);
		Context context = getContext();

		int count = weibos == null ? 0: weibos.length;
		int rowCount = 2;
		int columnCount = 3;

		// histRowCount is the count divided by rowCount, rounded up, and decides which rows get
		// cells. With six platforms it is 3, so both rows are filled with indices 0 to 5; with two
		// it is 1, and the second row stays an empty strip.
		int histRowCount = count / rowCount;
		if (count % rowCount > 0) {
			histRowCount += 1;
		}

		LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpRow.weight = 1;

		// Both rows are always added with weight 1, so each takes half the height even when empty.
		// Earlier children are not removed, so each setWeibos call appends another two rows.
		for (int row = 0; row < rowCount; row++) {
			LinearLayout llRow = new LinearLayout(getContext());
			llRow.setLayoutParams(lpRow);
			addView(llRow);
			
			if (row < histRowCount) {
				for (int column = 0; column < columnCount; column++) {
					int index = row * columnCount + column;
					// An index past the end gets an empty cell with the same weight, so real cells
					// keep a third of the width each. With four platforms, the second row holds
					// one cell and two fillers.
					if (index >= count) {
						// 填充
						LinearLayout llCell = new LinearLayout(getContext());
						llCell.setLayoutParams(lpRow);
						llRow.addView(llCell);
					} else {
						llRow.addView(createPlatformCell(index, context));
					}
				}
			}
		}
	}
	
	private LinearLayout createPlatformCell(int index, Context context) {
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(VERTICAL);
		int dp5 = WeiboGridView.dpToPx(context, 5);
		cell.setPadding(dp5, dp5, dp5, dp5);

		
		ImageView load = new ImageView(getContext());
		load.setAdjustViewBounds(true);
		load.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpImage.gravity = Gravity.CENTER_HORIZONTAL;
		load.setLayoutParams(lpImage);
		load.setImageResource(getPlatformIcon(weibos[index]));
		cell.addView(load);
		
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lpLableText = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lpLableText.weight = 1;
		textView.setLayoutParams(lpLableText);
		textView.setText(getPlatformName(weibos[index]));
		cell.addView(textView);
		
		// The tag is how WeiboGridView.onClick finds which platform was tapped.
		cell.setTag(weibos[index]);
		cell.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams lpCell = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lpCell.weight =1;
		cell.setLayoutParams(lpCell);
		
		return cell;
	}

	/**
	 * Maps the platform name to its label string resource; null or any other name yields 0.
	 */
	private int getPlatformName(AbstractWeibo weibo) {
		int resid = 0;
		if (weibo != null) {
			String platform = weibo.getName();
			if (platform != null) {
				if ("SinaWeibo".equals(platform)) {
					resid = R.string.sinaweibo;
				} else if ("TencentWeibo".equals(platform)) {
					resid = R.string.tencentweibo;
				} else if ("Renren".equals(platform)) {
					resid = R.string.renren;
				} else if ("QZone".equals(platform)) {
					resid = R.string.qzone;
				} else if ("Wechat".equals(platform)) {
					resid = R.string.wechat;
				} else if ("WechatMoments".equals(platform)) {
					resid = R.string.wechatmoments;
				} 
			}
		}
		return resid;
	}
	
	/**
	 * Same name mapping as getPlatformName, but to the icon drawable; null or unknown names yield
	 * 0.
	 */
	private int getPlatformIcon(AbstractWeibo weibo) {
		int resid = 0;
		if (weibo != null) {
			String platform = weibo.getName();
			if (platform != null) {
				if ("SinaWeibo".equals(platform)) {
					resid = R.drawable.sina_weibo;
				} else if ("TencentWeibo".equals(platform)) {
					resid = R.drawable.tencent_weibo;
				} else if ("Renren".equals(platform)) {
					resid = R.drawable.renren;
				} else if ("QZone".equals(platform)) {
					resid = R.drawable.qzone;
				} else if ("Wechat".equals(platform)) {
					resid = R.drawable.wechat_friend;
				} else if ("WechatMoments".equals(platform)) {
					resid = R.drawable.wechat_moment;
				} 
			}
		}
		return resid;
	}

	public void setWeibos(AbstractWeibo[] weibos) {
		this.weibos = weibos;
		layoutPlatforms();
	}
}
