/*
 * Progress bar that paints a loading label with the current percentage over itself.
 */
package com.dralatra.art.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarView extends ProgressBar {

	private Paint paint;
     
	private String progressText;

    public ProgressBarView(Context context, AttributeSet attrs) 
    {
    	super(context,attrs);
        initPaint();
	}
    
    private void initPaint()
    {
    	paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setColor(Color.WHITE);
        paint.setTextSize(25);
    }
    
    private void updateProgressText(int progress)
    {
    	progressText = String.valueOf(progress)+"%";
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {    	
    	super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(progressText, 0, progressText.length(), rect);

		// The offsets center only the percentage text's bounds on a point a third across and
		// halfway down; at width 300 with bounds centerX 20, x is 80.
		int x = (getWidth() / 3) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();

        canvas.drawText("正在加载..."+progressText, x, y, paint);
    }
    
    @Override
    public synchronized void setProgress(int progress) {
    	// The text is set first so the redraw triggered by super.setProgress shows the new
    	// percentage.
    	updateProgressText(progress);
        super.setProgress(progress);
    }
}
