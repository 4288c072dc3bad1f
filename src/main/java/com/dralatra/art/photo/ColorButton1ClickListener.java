package com.dralatra.art.photo;

import android.view.View;

class ColorButton1ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  ColorButton1ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
	public void onClick(View paramView)
  {
    // Sets colorIndex 0, so the next sample lands in this slot.
    if (paramView == sketchLayer.colorButton1)
      sketchLayer.colorIndex = 0;
  }
}
