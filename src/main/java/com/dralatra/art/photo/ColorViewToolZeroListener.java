/*
 * Click handler for a ColorView. A click on its colorButton1 sets its colorIndex to 0, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolZeroListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolZeroListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton1)
      colorView.colorIndex = 0;
  }
}
