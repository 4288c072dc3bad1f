/*
 * Click handler for a ColorView. A click on its colorButton2 sets its colorIndex to 1, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolOneListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewToolOneListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
	public void onClick(View paramView)
  {
    if (paramView == colorView.colorButton2)
      colorView.colorIndex = 1;
  }
}
