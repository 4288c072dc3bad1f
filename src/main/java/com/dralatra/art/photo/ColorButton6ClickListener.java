package com.dralatra.art.photo;

import android.view.View;

class ColorButton6ClickListener implements View.OnClickListener
{
  final SketchL sketchLayer;

  ColorButton6ClickListener(SketchL paramSketchL)
  {
    super();
    this.sketchLayer = paramSketchL;
  }

  @Override
  public void onClick(View paramView)
  {
    // colorButton6 sets colorIndex 5, so the next sample lands in its slot.
    if (paramView == sketchLayer.colorButton6)
      sketchLayer.colorIndex = 5;
  }
}
