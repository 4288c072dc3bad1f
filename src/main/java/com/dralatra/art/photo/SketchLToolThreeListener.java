package com.dralatra.art.photo;

import android.view.View;

class SketchLToolThreeListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLToolThreeListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // toolButton3 maps directly to toolIndex 3. Only the index changes here.
    if (paramView == sketchLayer.toolButton3)
      sketchLayer.toolIndex = 3;
  }
}
