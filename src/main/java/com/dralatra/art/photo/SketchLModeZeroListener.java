package com.dralatra.art.photo;

import android.view.View;

class SketchLModeZeroListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLModeZeroListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // Selects tool 0. Only the index changes; nothing is redrawn here.
    if (paramView == sketchLayer.toolButton0)
      sketchLayer.toolIndex = 0;
  }
}
