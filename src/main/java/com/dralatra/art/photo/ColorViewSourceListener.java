/*
 * Answers the image-source chooser: item 0 asks for any image from external media with request
 * code 0, and item 1 hands off to colorView.takePhoto().
 */
package com.dralatra.art.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 图片来源选择：0 本地图片（请求码 0），1 拍照（请求码 1）
 */
class ColorViewSourceListener implements DialogInterface.OnClickListener {
	final ColorView colorView;

	ColorViewSourceListener(ColorView colorView) {
		this.colorView = colorView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Any other which value falls through the switch, so nothing starts.
			colorView.startActivityForResult(intent, 0);
			break;
		case 1:
			colorView.takePhoto();
			break;
		}
	}
}
