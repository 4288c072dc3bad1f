/*
 * Click handler for a ColorView. A click on its colorButton8 sets its colorIndex to 7, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolSevenListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolSevenListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton8)
    	colorView.colorIndex = 7;
  }
}
