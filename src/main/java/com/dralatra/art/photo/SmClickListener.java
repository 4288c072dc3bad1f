/*
 * Shows grayBitmap in the preview on a smButton click and marks stage 1.
 */
package com.dralatra.art.photo;

import android.view.View;

class SmClickListener implements View.OnClickListener{
	final SketchL sketch;
	SmClickListener(SketchL sk) {
		sketch=sk;
		}

	@Override
	public void onClick(View view) {
		if(view==sketch.smButton){
			sketch.previewView.setImageBitmap(sketch.grayBitmap);
			// Set before updateButtonIcons so the icons reflect stage 1.
			sketch.stage=1;
			sketch.updateButtonIcons(sketch.stage);
		}
	}
	
}
