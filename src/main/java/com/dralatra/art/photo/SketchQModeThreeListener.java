/*
 * A click on effectButtonFour shows SketchQ's grid stage, the same one processBitmap leaves on
 * screen, and highlights button index 3.
 */
package com.dralatra.art.photo;

import android.view.View;

class SketchQModeThreeListener implements View.OnClickListener
  {
    final SketchQ sketchQ;

    SketchQModeThreeListener(SketchQ paramSketchQ)
    {
      super();
      this.sketchQ = paramSketchQ;
    }

    @Override
	public void onClick(View paramView)
    {
      if (paramView == sketchQ.effectButtonFour)
      {
        sketchQ.sourceView.setImageBitmap(sketchQ.gridBitmap);
        sketchQ.showEffect(3);
      }
    }
}
