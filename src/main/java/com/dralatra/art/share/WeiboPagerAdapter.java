/*
 * Pager adapter that splits the platform array into pages of six. It builds each page's
 * WeiboPlatformRow once, on first request, and reuses it afterwards.
 */
package com.dralatra.art.share;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.AbstractWeibo;

class WeiboPagerAdapter extends PagerAdapter {
	private WeiboPlatformRow[] pages;
	private View.OnClickListener clickListener;
	private AbstractWeibo[] weibos;

	public WeiboPagerAdapter(AbstractWeibo[] weibos, View.OnClickListener clickListener) {
		this.weibos = weibos;
		this.clickListener = clickListener;

		pages = null;
		if (weibos != null) {
			int count = weibos.length / 6;
			if (weibos.length % 6 > 0) {
				count++;
			}

			pages = new WeiboPlatformRow[count];
		}
	}

	public int getCount() {
		return pages == null ? 0 : pages.length;
	}

	/**
	 * The page index selects a slice of up to six platforms, and the last page takes the
	 * remainder. With eight platforms, page 1 starts at 6 and holds 2.
	 */
	public Object instantiateItem(ViewGroup view, int index) {
		if (pages[index] == null) {
			int colCount = 6;

			int startIndex = index * colCount;
			int endIndex = startIndex + colCount;
			int count = weibos == null ? 0 : weibos.length;
			if (endIndex > count) {
				colCount = count - startIndex;
			}

			AbstractWeibo[] pageWeibos = new AbstractWeibo[colCount];
			for (int i = 0; i < colCount; i++) {
				pageWeibos[i] = weibos[startIndex + i];
			}

			pages[index] = new WeiboPlatformRow(view.getContext(), clickListener);
			pages[index].setWeibos(pageWeibos);
		}
		view.addView(pages[index]);
		return pages[index];
	}

	/**
	 * Only detaches the view; the cached row in pages stays for the next instantiateItem.
	 */
	public void destroyItem(ViewGroup view, int index, Object obj) {
		view.removeView((View) obj);
	}

	/**
	 * instantiateItem returns the row view itself, so identity is the match.
	 */
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
