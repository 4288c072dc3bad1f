package com.dralatra.art.photo;

import android.view.View;

/**
 * Reacts only to the second sketch button and reports sketch type 2 to the owner after showing its
 * bitmap.
 */
class SketchSecondListener implements View.OnClickListener{
	final SketchL sketch;
	SketchSecondListener(SketchL sk) {
		sketch=sk;
		}

	@Override
	public void onClick(View view) {
		if(view==sketch.secondSketchButton){
			sketch.sketchImage.setImageBitmap(sketch.secondSketchBitmap);
			sketch.sketchType=2;
			sketch.onSketchSelected(sketch.sketchType);
		}
	}
	
}
