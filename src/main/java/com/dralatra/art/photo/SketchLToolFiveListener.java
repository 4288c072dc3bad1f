package com.dralatra.art.photo;

import android.view.View;

class SketchLToolFiveListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLToolFiveListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
  public void onClick(View paramView)
  {
    // toolButton5 maps directly to toolIndex 5. Only the index changes here.
    if (paramView == sketchLayer.toolButton5)
      sketchLayer.toolIndex = 5;
  }
}
