package com.dralatra.art.photo;

import android.view.View;

class SketchLModeFourListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLModeFourListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
public void onClick(View paramView)
  {
    // Shows the mode-four bitmap, records mode 4 and highlights that button.
    if (paramView == sketchLayer.modeFourButton)
    {
      sketchLayer.sourceView.setImageBitmap(sketchLayer.modeFourBitmap);
      sketchLayer.currentMode = 4;
      sketchLayer.showEffect(4);
    }
  }
}
