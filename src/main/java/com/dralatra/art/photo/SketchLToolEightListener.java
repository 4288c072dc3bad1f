package com.dralatra.art.photo;

import android.view.View;

class SketchLToolEightListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    SketchLToolEightListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // toolButton8 maps directly to toolIndex 8. Only the index changes here.
      if (paramView == sketchLayer.toolButton8)
        sketchLayer.toolIndex = 8;
    }
}
