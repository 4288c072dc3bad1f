/*
 * Handles the choice from SketchL's source dialog. Choice 0 launches the image picker, and its
 * result comes back to SketchL with request code 0. Choice 1 calls SketchL.takePhoto, and any
 * other index is ignored.
 */
package com.dralatra.art.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 图片来源选择：0 本地图片（请求码 0），1 拍照（请求码 1）
 */
class ImageSourceDialogListener implements DialogInterface.OnClickListener {
	final SketchL sketchLayer;

	ImageSourceDialogListener(SketchL sketchLayer) {
		this.sketchLayer = sketchLayer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			sketchLayer.startActivityForResult(intent, 0);
			break;
		case 1:
			sketchLayer.takePhoto();
			break;
		}
	}
}
