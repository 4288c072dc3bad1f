/*
 * Click handler for a ColorView. A click on its colorButton7 sets its colorIndex to 6, and clicks
 * from other views change nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewToolSixListener implements View.OnClickListener
  {
    final ColorView colorView;

    ColorViewToolSixListener(ColorView paramColorView)
    {
      super();
      this.colorView = paramColorView;
    }

    @Override
	public void onClick(View paramView)
    {
      if (paramView == colorView.colorButton7)
        colorView.colorIndex = 6;
    }
}
