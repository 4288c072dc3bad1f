package com.dralatra.art.photo;

import android.view.View;

class ColorButton7ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  ColorButton7ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // colorButton7 sets colorIndex 6, so the next sample lands in its slot.
    if (paramView == sketchLayer.colorButton7)
      sketchLayer.colorIndex = 6;
  }
}
