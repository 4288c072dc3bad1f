package com.dralatra.art.photo;

import android.view.View;

class ColorButton4ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  ColorButton4ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // colorButton4 sets colorIndex 3, so the next sample lands in its slot.
    if (paramView == sketchLayer.colorButton4)
      sketchLayer.colorIndex = 3;
  }
}
