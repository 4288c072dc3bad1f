/*
 * Ties SketchL's button4 to the quantized64Bitmap preview and ignores clicks from any other view.
 * It passes the literal 4 to updateButtonIcons instead of reading stage back.
 */
package com.dralatra.art.photo;

import android.view.View;

class Mode4ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  Mode4ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
public void onClick(View paramView)
  {
    // Shows the mode-four bitmap, records mode 4 and highlights that button.
    if (paramView == sketchLayer.button4)
    {
      sketchLayer.previewView.setImageBitmap(sketchLayer.quantized64Bitmap);
      sketchLayer.stage = 4;
      sketchLayer.updateButtonIcons(4);
    }
  }
}
