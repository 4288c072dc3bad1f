package com.dralatra.art.photo;

import android.view.View;

class SketchLToolTwoListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    SketchLToolTwoListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // toolButton2 maps directly to toolIndex 2. Only the index changes here.
      if (paramView == sketchLayer.toolButton2)
        sketchLayer.toolIndex = 2;
    }
}
