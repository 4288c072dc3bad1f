/*
 * Back-button handler for SketchQ. A click on its backButton recycles whichever of the five stage
 * bitmaps exist, then finishes the activity. Recycled bitmaps release their pixel memory and can
 * no longer be drawn. Clicks from other views do nothing.
 */
package com.dralatra.art.photo;

import android.view.View;

class SketchQExitListener implements View.OnClickListener
  {
    final SketchQ sketchQ;

    SketchQExitListener(SketchQ paramSketchQ)
    {
      super();
      this.sketchQ = paramSketchQ;
    }

    @Override
	public void onClick(View paramView)
    {
      if (paramView == sketchQ.backButton)
      {
        if (sketchQ.originalBitmap != null)
        	sketchQ.originalBitmap.recycle();
        if (sketchQ.fittedBitmap != null)
        	sketchQ.fittedBitmap.recycle();
        if (sketchQ.grayBitmap != null)
        	sketchQ.grayBitmap.recycle();
        if (sketchQ.edgeBitmap != null)
        	sketchQ.edgeBitmap.recycle();
        if (sketchQ.gridBitmap != null)
        	sketchQ.gridBitmap.recycle();
       sketchQ.finish();
      }
    }
}
