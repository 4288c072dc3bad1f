package com.dralatra.art.photo;

import android.view.View;

class SketchLExitListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    SketchLExitListener(SketchL paramSketchL)
    {
      super();
      this.sketchLayer = paramSketchL;
    }

    @Override
	public void onClick(View paramView)
    {
      // Back button: recycles each of SketchL's six bitmaps that exists, then finishes the
      // activity.
      if (paramView == sketchLayer.backButton)
      {
        if (sketchLayer.sourceBitmap != null)
        	sketchLayer.sourceBitmap.recycle();
        if (sketchLayer.fittedBitmap != null)
        	sketchLayer.fittedBitmap.recycle();
        if (sketchLayer.effectBitmap != null)
        	sketchLayer.effectBitmap.recycle();
        if (sketchLayer.layerBitmap != null)
        	sketchLayer.layerBitmap.recycle();
        if (sketchLayer.modeFourBitmap != null)
        	sketchLayer.modeFourBitmap.recycle();
        if (sketchLayer.canvasBitmap != null)
        	sketchLayer.canvasBitmap.recycle();
        sketchLayer.finish();
      }
    }
}
