package cn.sharesdk.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the sharing SDK's title bar, which no registry serves: back, title and a right
 * button in a row.
 */
public class TitleLayout extends LinearLayout {
	private final ImageView btnBack;
	private final TextView tvTitle;
	private final Button btnRight;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		btnBack = new ImageView(context);
		tvTitle = new TextView(context);
		btnRight = new Button(context);
		addView(btnBack);
		addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(btnRight);
	}

	public ImageView getBtnBack() {
		return btnBack;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public Button getBtnRight() {
		return btnRight;
	}
}
