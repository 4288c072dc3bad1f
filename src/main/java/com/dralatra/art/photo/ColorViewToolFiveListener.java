/*
 * Click handler for a ColorView. A click on its colorButton6 sets its colorIndex to 5, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolFiveListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolFiveListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton6)
      colorView.colorIndex = 5;
  }
}
