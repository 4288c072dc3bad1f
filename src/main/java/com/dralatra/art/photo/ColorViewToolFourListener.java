/*
 * Click handler for a ColorView. A click on its colorButton5 sets its colorIndex to 4, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolFourListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolFourListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton5)
      colorView.colorIndex = 4;
  }
}
