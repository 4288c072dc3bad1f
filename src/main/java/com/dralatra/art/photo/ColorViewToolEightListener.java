/*
 * Click handler for a ColorView. A click on its colorButton9 sets its colorIndex to 8, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolEightListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolEightListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton9)
    	colorView.colorIndex = 8;
  }
}
