/*
 * A click on effectButtonThree shows SketchQ's sketch stage from sketchEffect and highlights
 * button index 2.
 */
package com.dralatra.art.photo;

import android.view.View;

class SketchQModeTwoListener implements View.OnClickListener
{
  final SketchQ sketchQ;

  SketchQModeTwoListener(SketchQ paramSketchQ)
  {
    super();
    this.sketchQ = paramSketchQ;
  }

  @Override
public void onClick(View paramView)
  {
    if (paramView == sketchQ.effectButtonThree)
    {
      sketchQ.sourceView.setImageBitmap(sketchQ.edgeBitmap);
      sketchQ.showEffect(2);
    }
  }
}
