/*
 * A click on SketchQ's selectButton opens its dialog for choosing a content-picker image or a new
 * camera photo.
 */
package com.dralatra.art.photo;

import android.view.View;

class SketchQSourceListener implements View.OnClickListener
{
  final SketchQ sketchQ;

  SketchQSourceListener(SketchQ paramSketchQ)
  {
    super();
    this.sketchQ = paramSketchQ;
  }

  @Override
public void onClick(View paramView)
  {
    if (paramView == sketchQ.selectButton)
      sketchQ.showSourceDialog();
  }
}
