/*
 * Shows quantized32Bitmap in the preview on a button8 click and marks stage 3.
 */
package com.dralatra.art.photo;

import android.view.View;

class Mode8ClickListener implements View.OnClickListener{
	final SketchL sketch;
	Mode8ClickListener(SketchL sk) {
		sketch=sk;
		}

	@Override
	public void onClick(View view) {
		if(view==sketch.button8){
			sketch.previewView.setImageBitmap(sketch.quantized32Bitmap);
			// The stage must change before updateButtonIcons, which receives the new value.
			sketch.stage=3;
			sketch.updateButtonIcons(sketch.stage);
		}
	}
	
}
