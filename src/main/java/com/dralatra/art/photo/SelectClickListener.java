/*
 * Opens the image-source dialog on a selectButton click and ignores clicks from any other view.
 */
package com.dralatra.art.photo;

import android.view.View;

class SelectClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SelectClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
public void onClick(View paramView)
  {
    // The identity check keeps this listener inert if it is attached elsewhere.
    if (paramView == sketchLayer.selectButton)
      sketchLayer.showImageSourceDialog();
  }
}
