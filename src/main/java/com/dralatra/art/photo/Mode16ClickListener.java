/*
 * Shows quantized16Bitmap in the preview on a button16 click and marks stage 2.
 */
package com.dralatra.art.photo;

import android.view.View;

class Mode16ClickListener implements View.OnClickListener{
	final SketchL sketch;
	Mode16ClickListener(SketchL sk) {
		sketch=sk;
		}

	@Override
	public void onClick(View view) {
		if(view==sketch.button16){
			sketch.previewView.setImageBitmap(sketch.quantized16Bitmap);
			// The stage is set first because updateButtonIcons receives the new value.
			sketch.stage=2;
			sketch.updateButtonIcons(sketch.stage);
		}
	}
	
}
