/*
 * Back-button handler for a ColorView. A click on its backButton recycles whichever of
 * originalBitmap and scaledBitmap exist, then finishes the ColorView, and clicks from other views
 * do nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewExitListener implements View.OnClickListener
  {
    final ColorView colorView;

    ColorViewExitListener(ColorView paramColorView)
    {
      super();
      this.colorView = paramColorView;
    }

    @Override
	public void onClick(View paramView)
    {
      if (paramView == colorView.backButton)
      {
        if (colorView.originalBitmap != null)
          colorView.originalBitmap.recycle();
        if (colorView.scaledBitmap != null)
        	colorView.scaledBitmap.recycle();
       colorView.finish();
      }
    }
}
