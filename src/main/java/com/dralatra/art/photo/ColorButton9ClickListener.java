package com.dralatra.art.photo;

import android.view.View;

class ColorButton9ClickListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    ColorButton9ClickListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // colorButton9 sets colorIndex 8, so the next sample lands in its slot.
      if (paramView == sketchLayer.colorButton9)
        sketchLayer.colorIndex = 8;
    }
}
