/*
 * Reacts only when the clicked view is SketchL's backButton; any other view falls through with no
 * effect.
 */
package com.dralatra.art.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener
  {
    final SketchL sketchLayer;

    BackClickListener(SketchL paramSketchL)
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
        // Each null check skips a bitmap that was never created, such as when no picture has been
        // loaded yet.
        if (sketchLayer.sourceBitmap != null)
        	sketchLayer.sourceBitmap.recycle();
        if (sketchLayer.scaledBitmap != null)
        	sketchLayer.scaledBitmap.recycle();
        if (sketchLayer.grayBitmap != null)
        	sketchLayer.grayBitmap.recycle();
        if (sketchLayer.quantized16Bitmap != null)
        	sketchLayer.quantized16Bitmap.recycle();
        if (sketchLayer.quantized64Bitmap != null)
        	sketchLayer.quantized64Bitmap.recycle();
        if (sketchLayer.quantized32Bitmap != null)
        	sketchLayer.quantized32Bitmap.recycle();
        // After this, the six fields still point at recycled bitmaps rather than null, so nothing
        // may draw them once the screen is finishing.
        sketchLayer.finish();
      }
    }
}
