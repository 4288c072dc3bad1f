/*
 * Activity that lets the user pick or shoot a photo and sample colors from it by touch. A gallery
 * image is decoded with decodeSampledBitmap and a camera image with a fixed sample size of 3. The
 * result is scaled to fit photoView and shown, which reveals nine white swatches. Each touch
 * inside the shown bitmap reads that pixel, sets it as photoView's background and fills the next
 * swatch in a 1 to 9 cycle. Both bitmaps are recycled before being replaced, and hasImage blocks
 * sampling until a photo has loaded.
 */
package com.dralatra.art.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralatra.art.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

public class ColorView extends Activity {
	final Activity activity = this;
	/**
	 * Set by the first back press and never cleared in this class, so every later back press
	 * exits.
	 */
	private boolean exitPressed = false;

	/**
	 * Decoded source image; it is recycled before each replacement.
	 */
	Bitmap originalBitmap = null;
	/**
	 * Copy of originalBitmap sized to fit photoView; touch offsets index into it directly.
	 */
	Bitmap scaledBitmap = null;

	/**
	 * Last swatch filled, 0 before the first sample; nextColorIndex moves it through 1 to 9.
	 */
	int colorIndex = 0;

	ImageView photoView;
	ImageView colorButton1;
	ImageView colorButton2;
	ImageView colorButton3;
	ImageView colorButton4;
	ImageView colorButton5;
	ImageView colorButton6;
	ImageView colorButton7;
	ImageView colorButton8;
	ImageView colorButton9;

	ImageView selectButton;
	ImageView backButton;

	/**
	 * Stays false until showPhoto succeeds, so touches are ignored while scaledBitmap is still
	 * null.
	 */
	private boolean hasImage = false;

	/**
	 * Where the camera is told to save its image; it is read back when result code 1 arrives.
	 */
	public String photoPath = "";

	/**
	 * Decodes the file at reduced resolution near dstWidth x dstHeight in RGB_565, and returns
	 * null with the error printed if opening or decoding fails.
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int dstWidth,
			int dstHeight) {
		Bitmap bmp = null;
		FileInputStream fs = null;
		BufferedInputStream bs = null;
		try {
			fs = new FileInputStream(pathName);
			bs = new BufferedInputStream(fs);

			// The options come from a separate bounds-only decode of the same path, done before
			// this stream is read.
			BitmapFactory.Options options = buildDecodeOptions(pathName,
					dstWidth, dstHeight);
			bmp = BitmapFactory.decodeStream(bs, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bs.close();
				fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bmp;
	}

	/**
	 * Fits the bitmap inside photoView and keeps its aspect ratio. Example: a 1000x800 view and a
	 * 2000x1000 image give 2000*800 > 1000*1000, so width is the limit and the result is 1000x500.
	 * This relies on photoView already having its laid-out size.
	 */
	private void scaleToView(Bitmap originalBitmap) {
		int h = this.photoView.getHeight();
		int w = this.photoView.getWidth();
		int scaleH, scaleW;

		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();

		// Cross-multiplying compares the two aspect ratios without floating point; the test is
		// true when the image is relatively wider than the view.
		if (width * h > w * height) {
			scaleW = w;
			scaleH = w * height / width;
		} else {
			scaleH = h;
			scaleW = h * width / height;
		}

		// Frees the previous scaled copy before it is replaced.
		if (scaledBitmap != null)
			scaledBitmap.recycle();

		scaledBitmap = scaleBitmap(originalBitmap, scaleW, scaleH);
	}

	/**
	 * Returns a new filtered bitmap of exactly width x height, using separate x and y scale
	 * factors; the source bitmap is left as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap originalBitmap, int width,
			int height) {
		int w = originalBitmap.getWidth();
		int h = originalBitmap.getHeight();
		float scaleW = ((float) width) / w;
		float scaleH = ((float) height) / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);

		return Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix,
				true);
	}

	/**
	 * A first pass with inJustDecodeBounds reads only the image size. The sample size is then the
	 * truncated average of the width and height ratios. Example: 4000x3000 with a 1920x1920 target
	 * gives (2 + 1) / 2 = 1. An unknown size or a zero target leaves it at 1, and a result of 0 is
	 * treated by the decoder like 1.
	 */
	private static BitmapFactory.Options buildDecodeOptions(String pathName,
			int dstWidth, int dstHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		int dirWidth = options.outWidth;
		int dirHeight = options.outHeight;

		// RGB_565 uses two bytes per pixel and has no alpha channel.
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		if ((dirWidth != 0) && (dirHeight != 0) && dstWidth != 0
				&& dstHeight != 0) {
			int widthSampleSize = dirWidth / dstWidth;
			int heightSampleSize = dirHeight / dstHeight;
			options.inSampleSize = (widthSampleSize + heightSampleSize) / 2;
		}

		// Reset so that the caller's decode produces pixels, not just bounds.
		options.inJustDecodeBounds = false;
		return options;
	}

	/**
	 * Looks up the nine swatches inside the colorView container and hides them until an image is
	 * shown.
	 */
	private void initColorButtons() {
		View cv = findViewById(R.id.colorView);

		colorButton1 = (ImageView) cv.findViewById(R.id.colorbut1);
		colorButton2 = (ImageView) cv.findViewById(R.id.colorbut2);
		colorButton3 = (ImageView) cv.findViewById(R.id.colorbut3);
		colorButton4 = (ImageView) cv.findViewById(R.id.colorbut4);
		colorButton5 = (ImageView) cv.findViewById(R.id.colorbut5);
		colorButton6 = (ImageView) cv.findViewById(R.id.colorbut6);
		colorButton7 = (ImageView) cv.findViewById(R.id.colorbut7);
		colorButton8 = (ImageView) cv.findViewById(R.id.colorbut8);
		colorButton9 = (ImageView) cv.findViewById(R.id.colorbut9);
		colorButton1.setVisibility(View.INVISIBLE);
		colorButton2.setVisibility(View.INVISIBLE);
		colorButton3.setVisibility(View.INVISIBLE);
		colorButton4.setVisibility(View.INVISIBLE);
		colorButton5.setVisibility(View.INVISIBLE);
		colorButton6.setVisibility(View.INVISIBLE);
		colorButton7.setVisibility(View.INVISIBLE);
		colorButton8.setVisibility(View.INVISIBLE);
		colorButton9.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the sampled color as photoView's background and on the swatch numbered colorIndex; an
	 * index outside 1 to 9 changes only the background.
	 */
	private void applyColorToSlot(int colorIndex, int color) {

		photoView.setBackgroundColor(color);
		switch (colorIndex) {
		case 1:
			colorButton1.setBackgroundColor(color);
			break;
		case 2:
			colorButton2.setBackgroundColor(color);
			break;
		case 3:
			colorButton3.setBackgroundColor(color);
			break;
		case 4:
			colorButton4.setBackgroundColor(color);
			break;
		case 5:
			colorButton5.setBackgroundColor(color);
			break;
		case 6:
			colorButton6.setBackgroundColor(color);
			break;
		case 7:
			colorButton7.setBackgroundColor(color);
			break;
		case 8:
			colorButton8.setBackgroundColor(color);
			break;
		case 9:
			colorButton9.setBackgroundColor(color);
			break;
		}
	}

	private void showPhoto(Bitmap original) {
		// 无法读取的图片解码为null，不做改变
		if (original == null)
			return;
		// colorIndex is not reset, so sampling a new image continues from the slot after the last
		// one filled.
		scaleToView(original);

		photoView.setImageBitmap(this.scaledBitmap);
		this.hasImage = true;
		showColorButtons();
	}

	/**
	 * Makes the nine swatches visible and resets each to white, which clears the colors taken from
	 * an earlier image.
	 */
	private void showColorButtons() {
		colorButton1.setVisibility(View.VISIBLE);
		colorButton2.setVisibility(View.VISIBLE);
		colorButton3.setVisibility(View.VISIBLE);
		colorButton4.setVisibility(View.VISIBLE);
		colorButton5.setVisibility(View.VISIBLE);
		colorButton6.setVisibility(View.VISIBLE);
		colorButton7.setVisibility(View.VISIBLE);
		colorButton8.setVisibility(View.VISIBLE);
		colorButton9.setVisibility(View.VISIBLE);
		colorButton1.setBackgroundColor(Color.WHITE);
		colorButton2.setBackgroundColor(Color.WHITE);
		colorButton3.setBackgroundColor(Color.WHITE);
		colorButton4.setBackgroundColor(Color.WHITE);
		colorButton5.setBackgroundColor(Color.WHITE);
		colorButton6.setBackgroundColor(Color.WHITE);
		colorButton7.setBackgroundColor(Color.WHITE);
		colorButton8.setBackgroundColor(Color.WHITE);
		colorButton9.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Advances the swatch counter and wraps from 9 back to 1, so starting from 0 the sequence is
	 * 1, 2, …, 9, 1.
	 */
	private int nextColorIndex() {
		colorIndex++;

		if (10 == colorIndex) {
			colorIndex = 1;
		}

		return colorIndex;
	}

	/**
	 * Builds a timestamped file name and asks the camera to save the full-size image there;
	 * onActivityResult handles the result under request code 1.
	 */
	final void takePhoto() {
		String fileName = DateFormat.format("yyyy-MM-dd-hh-mm-ss",
				new Date()) + ".jpg";
		photoPath = "/mnt/sdcard/DCIM/Camera/" + fileName;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定存储路径，这样就可以保存原图了
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File("/mnt/sdcard/DCIM/Camera/", fileName)));
		startActivityForResult(intent, 1);
	}

	/**
	 * Copies the whole bitmap into an array and returns the ARGB value at (x, y) by the row-major
	 * index y*width+x. Example: width 500 and point (10, 2) read element 1010. x and y must lie
	 * inside the bitmap.
	 */
	public int getPixelColor(Bitmap bitmap, int x, int y) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		return pixels[y * width + x];
	}
	/**
	 * The dialog hands the chosen index to ColorViewSourceListener: 0 for a local picture, 1 for
	 * the camera.
	 */
	public void showImageSourceDialog(){
		final CharSequence[] items = { "本地图片", "拍照" };
		AlertDialog dlg = new AlertDialog.Builder(ColorView.this)
				.setTitle("选择图片类型").setItems(items,new ColorViewSourceListener(ColorView.this))
					.create();
		dlg.show();
	}

	/**
	 * Subtracting photoView's window position turns a touch into bitmap coordinates. This relies
	 * on the scaled bitmap already matching the view, with FIT_START drawing it at the top-left.
	 * Example: a view at (0, 120) and a touch at (50, 200) sample pixel (50, 80).
	 */
	public void onImageTouched(int x, int y) {
		if (this.hasImage) {
			int[] location = new int[2];
			this.photoView.getLocationInWindow(location);
			int vx = location[0];
			int vy = location[1];

			int dx = x - vx;
			int dy = y - vy;

			if (dx >= 0 && dy >= 0) {
				int w = this.scaledBitmap.getWidth();
				int h = this.scaledBitmap.getHeight();
				// Touches in the empty part of the view, beyond the bitmap's edge, are ignored.
				if ((dx < w) && (dy < h)) {
					int color = getPixelColor(scaledBitmap, dx, dy);
					int newColorIndex = nextColorIndex();
					applyColorToSlot(newColorIndex, color);
				}
			}
		}
	}

	/**
	 * The first back press only shows a hint; the next one finishes the activity and ends the
	 * whole process with System.exit.
	 */
	public void handleBackKey(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (KeyEvent.ACTION_DOWN == event.getAction())) {
			if (!exitPressed) {
				exitPressed = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			} else {
				finish();
				System.exit(0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is a gallery pick, resolved through the media store to a file path; request 1
		// is a camera capture written to photoPath.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Uri selectedImageUri = data.getData();
				// 已查询该媒体数据库的游标
				Cursor cursor = managedQuery(selectedImageUri, new String[] { MediaColumns.DATA }, null, null, null);
				// file:// Uri无对应的提供者，没有游标
				if (cursor == null)
					break;
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaColumns.DATA);
				// The file path is taken from the DATA column of the first row.
				cursor.moveToFirst();
				String imagePath = cursor.getString(columnIndex);
				// If the new decode fails, originalBitmap becomes null, and showPhoto leaves the
				// old scaled image on screen.
				if (this.originalBitmap != null)
					this.originalBitmap.recycle();
				this.originalBitmap = decodeSampledBitmap(imagePath, 1920, 1920);

				showPhoto(this.originalBitmap);
			} else {
				// A null data intent returns early and skips super.onActivityResult.
				return;
			}
			break;
		case 1:
			// 取消拍照时保留当前图片
			if (resultCode != RESULT_OK)
				break;
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// A fixed sample size of 3 is asked for instead of one worked out from the bounds;
				// the decoder may round it to a power of two.
				opts.inSampleSize = 3;
				if (this.originalBitmap != null)
					this.originalBitmap.recycle();

				this.originalBitmap = BitmapFactory.decodeFile(this.photoPath,
						opts);

				showPhoto(this.originalBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weisecai);

		// 关联布局文件中显示图片的空间
		photoView = (ImageView) findViewById(R.id.imageviewsuxie);
		// FIT_START anchors the bitmap at the view's top-left, and onImageTouched relies on that
		// to map touches to pixels.
		photoView.setScaleType(ImageView.ScaleType.FIT_START);
		// 关联布局文件中显示颜色的空间
		initColorButtons();

		// This folder is the one takePhoto writes to; it is created here when missing.
		File file = new File("/mnt/sdcard/DCIM/Camera/");

		if (!file.exists()) {
			try {
				file.mkdirs();// 新建拍照目录
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 关联选择/返回按钮
		selectButton = (ImageView) findViewById(R.id.btn_select);
		backButton = (ImageView) findViewById(R.id.btn_back);
		// 绑定事件
		backButton.setOnClickListener(new ColorViewExitListener(this));
		selectButton.setOnClickListener(new ColorViewActionListener(this));
		// Each swatch gets its own listener class, each built with this activity.
		colorButton1.setOnClickListener(new ColorViewToolZeroListener(this));
		colorButton2.setOnClickListener(new ColorViewToolOneListener(this));
		colorButton3.setOnClickListener(new ColorViewToolTwoListener(this));
		colorButton4.setOnClickListener(new ColorViewToolThreeListener(this));
		colorButton5.setOnClickListener(new ColorViewToolFourListener(this));
		colorButton6.setOnClickListener(new ColorViewToolFiveListener(this));
		colorButton7.setOnClickListener(new ColorViewToolSixListener(this));
		colorButton8.setOnClickListener(new ColorViewToolSevenListener(this));
		colorButton9.setOnClickListener(new ColorViewToolEightListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super.onKeyDown, so every key is reported as unhandled.
		handleBackKey(keyCode, event);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN samples a color, so dragging does not fill more swatches.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			onImageTouched(x, y);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
