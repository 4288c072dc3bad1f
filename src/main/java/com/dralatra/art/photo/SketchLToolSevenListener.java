package com.dralatra.art.photo;

import android.view.View;

class SketchLToolSevenListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLToolSevenListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // toolButton7 maps directly to toolIndex 7. Only the index changes here.
    if (paramView == sketchLayer.toolButton7)
      sketchLayer.toolIndex = 7;
  }
}
