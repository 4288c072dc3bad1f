package com.dralatra.art.photo;

import android.view.View;

class ColorButton8ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  ColorButton8ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // colorButton8 sets colorIndex 7, so the next sample lands in its slot.
    if (paramView == sketchLayer.colorButton8)
      sketchLayer.colorIndex = 7;
  }
}
