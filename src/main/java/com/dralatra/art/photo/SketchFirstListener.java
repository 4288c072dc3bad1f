package com.dralatra.art.photo;

import android.view.View;

/**
 * Reacts only to the first sketch button and reports sketch type 1 to the owner after showing its
 * bitmap.
 */
class SketchFirstListener implements View.OnClickListener{
	final SketchL sketch;
	SketchFirstListener(SketchL sk) {
		sketch=sk;
		}

	@Override
	public void onClick(View view) {
		if(view==sketch.firstSketchButton){
			sketch.sketchImage.setImageBitmap(sketch.firstSketchBitmap);
			sketch.sketchType=1;
			sketch.onSketchSelected(sketch.sketchType);
		}
	}
	
}
