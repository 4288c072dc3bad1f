/*
 * Click handler for a ColorView. A click on its colorButton4 sets its colorIndex to 3, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolThreeListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolThreeListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton4)
      colorView.colorIndex = 3;
  }
}
