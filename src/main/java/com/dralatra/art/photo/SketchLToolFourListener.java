package com.dralatra.art.photo;

import android.view.View;

class SketchLToolFourListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    SketchLToolFourListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // toolButton4 maps directly to toolIndex 4. Only the index changes here.
      if (paramView == sketchLayer.toolButton4)
        sketchLayer.toolIndex = 4;
    }
}
