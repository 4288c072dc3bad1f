/*
 * Restores scaledBitmap to the preview on a ysButton click and resets the stage to 0.
 */
package com.dralatra.art.photo;

import android.view.View;

class YsClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  YsClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
public void onClick(View paramView)
  {
    if (paramView == sketchLayer.ysButton)
    {
      sketchLayer.previewView.setImageBitmap(sketchLayer.scaledBitmap);
      sketchLayer.stage = 0;
      // Passes a literal 0 rather than stage; the two are equal after the line above.
      sketchLayer.updateButtonIcons(0);
    }
  }
}
