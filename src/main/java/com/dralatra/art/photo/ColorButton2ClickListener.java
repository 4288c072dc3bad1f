package com.dralatra.art.photo;

import android.view.View;

class ColorButton2ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  ColorButton2ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
  public void onClick(View paramView)
  {
    // Sets colorIndex 1, so the next sample lands in this slot.
    if (paramView == sketchLayer.colorButton2)
      sketchLayer.colorIndex = 1;
  }
}
