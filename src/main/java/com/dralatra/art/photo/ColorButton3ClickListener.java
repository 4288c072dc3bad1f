package com.dralatra.art.photo;

import android.view.View;

class ColorButton3ClickListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    ColorButton3ClickListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // colorButton3 sets colorIndex 2, so the next sample lands in its slot.
      if (paramView == sketchLayer.colorButton3)
        sketchLayer.colorIndex = 2;
    }
}
