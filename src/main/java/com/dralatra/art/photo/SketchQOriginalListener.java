/*
 * A click on effectButtonOne shows fittedBitmap, SketchQ's view-sized copy of the picture, and
 * highlights button index 0.
 */
package com.dralatra.art.photo;

import android.view.View;

class SketchQOriginalListener implements View.OnClickListener
  {
    final SketchQ sketchQ;

    SketchQOriginalListener(SketchQ paramSketchQ)
    {
      super();
      this.sketchQ = paramSketchQ;
    }

    @Override
	public void onClick(View paramView)
    {
      if (paramView == sketchQ.effectButtonOne)
      {
    	sketchQ.sourceView.setImageBitmap(sketchQ.fittedBitmap);
    	sketchQ.showEffect(0);
      }
    }
}
