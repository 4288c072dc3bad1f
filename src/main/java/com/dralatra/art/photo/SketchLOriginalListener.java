package com.dralatra.art.photo;

import android.view.View;

class SketchLOriginalListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLOriginalListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
public void onClick(View paramView)
  {
    // Shows the fitted source image, sets mode 0 and highlights the original button.
    if (paramView == sketchLayer.originalButton)
    {
      sketchLayer.sourceView.setImageBitmap(sketchLayer.fittedBitmap);
      sketchLayer.currentMode = 0;
      sketchLayer.showEffect(0);
    }
  }
}
