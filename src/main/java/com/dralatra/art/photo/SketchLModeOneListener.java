package com.dralatra.art.photo;

import android.view.View;

class SketchLModeOneListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLModeOneListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
  public void onClick(View paramView)
  {
    // Selects tool 1. Only the index changes; nothing is redrawn here.
    if (paramView == sketchLayer.toolButton1)
      sketchLayer.toolIndex = 1;
  }
}
