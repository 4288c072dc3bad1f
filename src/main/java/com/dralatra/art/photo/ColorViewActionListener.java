/*
 * Click handler for a ColorView. A click on its selectButton opens that view's image source
 * dialog, and clicks from other views are ignored.
 */
package com.dralatra.art.photo;

import android.view.View;

class ColorViewActionListener implements View.OnClickListener
{
  final ColorView colorView;

  ColorViewActionListener(ColorView paramColorView)
  {
    super();
    this.colorView = paramColorView;
  }

  @Override
public void onClick(View paramView)
  {
    if (paramView == colorView.selectButton)
      colorView.showImageSourceDialog();
  }
}
