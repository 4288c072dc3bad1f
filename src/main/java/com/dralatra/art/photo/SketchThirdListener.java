package com.dralatra.art.photo;

import android.view.View;

/**
 * Reacts only to the third sketch button and reports sketch type 3 to the owner after showing its
 * bitmap.
 */
class SketchThirdListener implements View.OnClickListener{
	final SketchL sketch;
	SketchThirdListener(SketchL sk) {
		sketch=sk;
		}

	@Override
	public void onClick(View view) {
		if(view==sketch.thirdSketchButton){
			sketch.sketchImage.setImageBitmap(sketch.thirdSketchBitmap);
			sketch.sketchType=3;
			sketch.onSketchSelected(sketch.sketchType);
		}
	}
	
}
