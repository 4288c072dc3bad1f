/*
 * Click handler for a ColorView. A click on its colorButton3 sets its colorIndex to 2, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolTwoListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolTwoListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton3)
      colorView.colorIndex = 2;
  }
}
