/*
 * A click on effectButtonTwo shows SketchQ's gray stage and highlights button index 1. Before any
 * picture is processed, that bitmap is null.
 */
package com.dralatra.art.photo;

import android.view.View;

class SketchQModeOneListener implements View.OnClickListener
{
  final SketchQ sketchQ;

  SketchQModeOneListener(SketchQ paramSketchQ)
  {
    super();
    this.sketchQ = paramSketchQ;
  }

  @Override
public void onClick(View paramView)
  {
    if (paramView == sketchQ.effectButtonTwo)
    {
      sketchQ.sourceView.setImageBitmap(sketchQ.grayBitmap);
      sketchQ.showEffect(1);
    }
  }
}
