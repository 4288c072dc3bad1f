package com.dralatra.art.photo;

import android.view.View;

class ColorButton5ClickListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    ColorButton5ClickListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // colorButton5 sets colorIndex 4, so the next sample lands in its slot.
      if (paramView == sketchLayer.colorButton5)
        sketchLayer.colorIndex = 4;
    }
}
