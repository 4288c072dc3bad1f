package com.dralatra.art.photo;

import android.view.View;

class SketchLToolSixListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  SketchLToolSixListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // toolButton6 maps directly to toolIndex 6. Only the index changes here.
    if (paramView == sketchLayer.toolButton6)
      sketchLayer.toolIndex = 6;
  }
}
