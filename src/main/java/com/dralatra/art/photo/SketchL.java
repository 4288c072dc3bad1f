/*
 * Loads a picture from the gallery or the camera, fits it to the preview and turns it into stepped
 * gray images from which the user samples colors by touching. A result from either source goes
 * through processImage, which scales the picture with setSourceBitmap, shows its four-level gray
 * version, builds the gray and stepped versions with createColorLevels and quantizeTo32, then
 * reveals nine color slots. Touches are mapped into the preview and read from grayBitmap, and each
 * sampled color goes to the next slot in turn and to the preview background. The bitmap fields are
 * shared state: each replacement recycles the old bitmap first, and touches do nothing until a
 * picture has been processed.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralatra.art.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

public class SketchL extends Activity {
	ImageView previewView;
	ImageView colorButton1;
	ImageView colorButton2;
	ImageView colorButton3;
	ImageView colorButton4;
	ImageView colorButton5;
	ImageView colorButton6;
	ImageView colorButton7;
	ImageView colorButton8;
	ImageView colorButton9;
	ImageView backButton;
	ImageView selectButton;
	ImageView ysButton;
	ImageView smButton;
	ImageView button16;
	ImageView button8;
	ImageView button4;

	final Activity activity = this;
	private boolean backPressed = false;

	/**
	 * Decoded picture that setSourceBitmap fits to the preview; onActivityResult recycles it
	 * before decoding the next one.
	 */
	Bitmap sourceBitmap = null;
	/**
	 * sourceBitmap fitted to the preview; every gray and stepped image is built from it and has
	 * its size, so a touch offset in the preview indexes grayBitmap directly.
	 */
	Bitmap scaledBitmap = null;
	Bitmap bufferBitmap = null;
	/**
	 * Channel-average gray image that touches sample colors from.
	 */
	Bitmap grayBitmap = null;
	/**
	 * Gray rounded down to multiples of 16, 32 and 64, giving 16, 8 and 4 gray values; each is
	 * recycled before it is rebuilt.
	 */
	Bitmap quantized16Bitmap = null;
	Bitmap quantized32Bitmap = null;
	Bitmap quantized64Bitmap = null;

	/**
	 * Touches are ignored while this is 0; processImage sets it to 4, matching the icon it
	 * highlights.
	 */
	int stage = 1;

	/**
	 * False until a picture has been processed; onCanvasTouch needs it before it reads grayBitmap.
	 */
	private boolean hasImage = false;
	/**
	 * Last color slot filled, 1 to 9, or 0 before any sample.
	 */
	int colorIndex = 0;

	/**
	 * Set by takePhoto to the capture file and read when the camera result arrives.
	 */
	public String photoPath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// A gallery result without data returns here, before the super call that every other
			// path reaches.
			if (data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = {
					MediaStore.Images.Media.DATA
				};

				// Asks the media provider for the file path column of the picked image, with the
				// activity managing the cursor.
				Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
				// A file:// Uri, which no provider answers, gives no cursor.
				if (cursor == null) {
					break;
				}
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				String picturePath = cursor.getString(columnIndex);

				// Recycling first means the old and new pictures are not held in memory together.
				if (sourceBitmap != null) {
					sourceBitmap.recycle();
				}

				// Decoded with a sample size chosen against 1920 by 1920, see
				// computeDecodeOptions.
				sourceBitmap = decodeScaledBitmap(picturePath, 1920, 1920);
				processImage(sourceBitmap);
			}
			else {
				return;
			}
			break;
		case 1:
			// A cancelled camera leaves the shown picture as it was.
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The capture is decoded with a fixed sample size instead of the size-based one
				// used for gallery picks.
				options.inSampleSize = 3;

				if (sourceBitmap != null) {
					sourceBitmap.recycle();
				}

				// photoPath is the file that takePhoto asked the camera to write.
				sourceBitmap = BitmapFactory.decodeFile(photoPath, options);
				processImage(sourceBitmap);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature has to be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weisumiao);

		previewView = (ImageView)findViewById(R.id.imageviewsuxie);
		// FIT_START draws the image at the preview's top-left corner, which onCanvasTouch relies
		// on when turning a touch offset into a pixel.
		previewView.setScaleType(ImageView.ScaleType.FIT_START);

		// Must run before the color listeners below are set, since it assigns the color button
		// fields they are attached to.
		initColorButtons();

		// takePhoto writes captures into this folder, so it is created up front.
		File outputDir = new File("/mnt/sdcard/DCIM/Camera/");

		if (!outputDir.exists()) {
			try {
				outputDir.mkdirs();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		backButton = (ImageView)findViewById(R.id.btn_back);
		selectButton = (ImageView)findViewById(R.id.btn_select);
		ysButton = (ImageView)findViewById(R.id.btn_ys);
		smButton = (ImageView)findViewById(R.id.btn_sm);
		button16 = (ImageView)findViewById(R.id.btn_16);
		button8 = (ImageView)findViewById(R.id.btn_8);
		button4 = (ImageView)findViewById(R.id.btn_4);

		backButton.setOnClickListener(new BackClickListener(this));
		selectButton.setOnClickListener(new SelectClickListener(this));
		ysButton.setOnClickListener(new YsClickListener(this));
		smButton.setOnClickListener(new SmClickListener(this));
		button16.setOnClickListener(new Mode16ClickListener(this));
		button8.setOnClickListener(new Mode8ClickListener(this));
		button4.setOnClickListener(new Mode4ClickListener(this));
		colorButton1.setOnClickListener(new ColorButton1ClickListener(this));
		colorButton2.setOnClickListener(new ColorButton2ClickListener(this));
		colorButton3.setOnClickListener(new ColorButton3ClickListener(this));
		colorButton4.setOnClickListener(new ColorButton4ClickListener(this));
		colorButton5.setOnClickListener(new ColorButton5ClickListener(this));
		colorButton6.setOnClickListener(new ColorButton6ClickListener(this));
		colorButton7.setOnClickListener(new ColorButton7ClickListener(this));
		colorButton8.setOnClickListener(new ColorButton8ClickListener(this));
		colorButton9.setOnClickListener(new ColorButton9ClickListener(this));
	}

	/**
	 * Names the capture by the current time to the second, keeps its path in photoPath, and passes
	 * the file Uri as the camera's output extra; request code 1 routes the result to the camera
	 * branch of onActivityResult.
	 */
	final void takePhoto() {
		String fileName = DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date()) + ".jpg";
		photoPath = "/mnt/sdcard/DCIM/Camera/" + fileName;

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(new File("/mnt/sdcard/DCIM/Camera/", fileName)));
		startActivityForResult(intent, 1);
	}

	/**
	 * Shows a sampled color on the preview background and on slot index; an index outside 1 to 9
	 * changes only the preview.
	 */
	private void setColorButtonBackground(int index, int color) {
		previewView.setBackgroundColor(color);

		switch (index) {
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

	/**
	 * Looks the nine slots up inside the colorView container and hides them until a picture has
	 * been processed.
	 */
	private void initColorButtons() {
		View colorView = findViewById(R.id.colorView);

		colorButton1 = (ImageView)colorView.findViewById(R.id.colorbut1);
		colorButton2 = (ImageView)colorView.findViewById(R.id.colorbut2);
		colorButton3 = (ImageView)colorView.findViewById(R.id.colorbut3);
		colorButton4 = (ImageView)colorView.findViewById(R.id.colorbut4);
		colorButton5 = (ImageView)colorView.findViewById(R.id.colorbut5);
		colorButton6 = (ImageView)colorView.findViewById(R.id.colorbut6);
		colorButton7 = (ImageView)colorView.findViewById(R.id.colorbut7);
		colorButton8 = (ImageView)colorView.findViewById(R.id.colorbut8);
		colorButton9 = (ImageView)colorView.findViewById(R.id.colorbut9);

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
	 * Runs for every processed picture, so loading another one clears earlier samples; colorIndex
	 * is not reset, so filling resumes after the last slot used.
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

		// Opaque white resets every color slot.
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

	private void setSourceBitmap(Bitmap bitmap) {
		int scaledHeight = previewView.getHeight();
		int scaledWidth = previewView.getWidth();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// Fit the bitmap into the preview, keeping its aspect ratio
		if (bitmapWidth * scaledHeight > bitmapHeight * scaledWidth) {
			scaledHeight = bitmapHeight * scaledWidth / bitmapWidth;
		} else {
			scaledWidth = bitmapWidth * scaledHeight / bitmapHeight;
		}

		sourceBitmap = bitmap;

		if (scaledBitmap != null) {
			scaledBitmap.recycle();
		}

		scaledBitmap = scaleBitmap(bitmap, scaledWidth, scaledHeight);
	}

	/**
	 * Cycles 1 to 9: from the initial 0 the first call returns 1, and after 9 it wraps back to 1,
	 * so the tenth sample overwrites slot 1.
	 */
	private int nextColorIndex() {
		colorIndex = colorIndex + 1;

		if (10 == colorIndex)
			colorIndex = 1;

		return colorIndex;
	}

	private void processImage(Bitmap bitmap) {
		// A picture that can't be read decodes to null and changes nothing.
		if (bitmap == null) {
			return;
		}

		setSourceBitmap(bitmap);

		if (quantized64Bitmap != null) {
			quantized64Bitmap.recycle();
		}

		quantized64Bitmap = quantizeTo64(scaledBitmap);
		// The preview shows the four-level image, matching the 4 button that updateButtonIcons(4)
		// highlights below.
		previewView.setImageBitmap(quantized64Bitmap);

		createColorLevels(scaledBitmap);

		// quantizeTo32 replaces the 32-step image that createColorLevels just built; both round
		// the same channel average down to a multiple of 32.
		if (quantized32Bitmap != null) {
			quantized32Bitmap.recycle();
		}

		quantized32Bitmap = quantizeTo32(scaledBitmap);
		hasImage = true;
		stage = 4;

		showColorButtons();
		updateButtonIcons(4);
	}

	/**
	 * Copies every pixel of the bitmap into an array and returns the ARGB int at x + y*width;
	 * callers keep x and y inside the bitmap, since an index past the array throws.
	 */
	public int getPixelColor(Bitmap bitmap, int x, int y) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		int index = x + y * width;

		return pixels[index];
	}

	/**
	 * Offers two items, a local picture or taking a photo; the dialog reports the chosen index, 0
	 * or 1, to ImageSourceDialogListener.
	 */
	public void showImageSourceDialog()
	{
	    CharSequence [] values = { "本地图片", "拍照" };
	    new AlertDialog.Builder(this)
	      .setTitle("选择图片类型")
	      .setItems(values , new ImageSourceDialogListener(this))
	      .create()
	      .show(); 
	}
	
	/**
	 * Opens the file as a buffered stream and decodes it with options from computeDecodeOptions,
	 * which reads the same file's bounds separately; any failure is printed and the result stays
	 * null.
	 */
	public static Bitmap decodeScaledBitmap(String pictureFilePath, int adjustedWidth, int adjustedHeight)
	{
	    Bitmap scaledBitmap = null;
	    
	    InputStream is = null;
	    BufferedInputStream bis = null;
	    
	    try {
	        is = new FileInputStream(pictureFilePath);        
	        bis = new BufferedInputStream(is);
	        
	        /* Decode resized bitmap */
	        scaledBitmap = BitmapFactory.decodeStream(bis, null, computeDecodeOptions(pictureFilePath,
	            adjustedWidth, adjustedHeight));
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            bis.close();
	            is.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return scaledBitmap;
	}
	 
	/**
	 * Scales each axis by its own factor, so the aspect ratio holds only when the caller's sizes
	 * keep it, as setSourceBitmap's do; for 1920 to 480 the factor is 0.25, and filtering smooths
	 * the result.
	 */
	public static Bitmap scaleBitmap(Bitmap b, int adjustedWidth, int adjustedHeight)
	{
	    int w = b.getWidth();
	    int h = b.getHeight();
	    Matrix mat = new Matrix();
	    double scaleX = (double) adjustedWidth / w;
	    double scaleY = (double) adjustedHeight / h;
	    mat.postScale((float)scaleX, (float)scaleY);
	    return Bitmap.createBitmap(b, 0, 0, w, h, mat, true);
	}
	
	private static BitmapFactory.Options computeDecodeOptions(String inputFileName, int reqWidth, int reqHeight)
	{
	    BitmapFactory.Options o = new BitmapFactory.Options();
	    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
	    o.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(inputFileName,o) ;
	    final int height = o.outHeight;
	    final int width = o.outWidth;
	    o.inDither=false;
	    // RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
	    o.inPreferredConfig=Bitmap.Config.RGB_565;
	    o.inSampleSize = 1;
	    // A zero size on any side skips the ratio and keeps sample size 1, which also avoids
	    // dividing by a zero request.
	    if (height != 0 && width != 0 && reqHeight != 0 && reqWidth != 0)
	    {
	        int heightRatio = height  / reqHeight;
	        int widthRatio = width  / reqWidth ;
	        // The mean of the two integer ratios: a 6000 by 4000 picture against 1920 by 1920
	        // gives 3 and 2, so (2+3)/2 = 2, while 4000 by 3000 gives 2 and 1 and stays at 1.
	        o.inSampleSize = (heightRatio + widthRatio) / 2;
	    }
	    // Cleared so the returned options decode the real pixels.
	    o.inJustDecodeBounds = false;
	    return o;
	}

	/**
	 * Index 0 to 4 picks which of the ys, sm, 16, 8 and 4 buttons gets its focused icon, the
	 * others getting the normal one; any other index leaves all icons unchanged.
	 */
	public void updateButtonIcons(int newModeIndex) {
		Drawable ysNormalIcon = getResources().getDrawable(R.drawable.bnt_smys_n);
		Drawable smNormalIcon = getResources().getDrawable(R.drawable.bnt_smsm_n);
		Drawable sixteenNormalIcon = getResources().getDrawable(R.drawable.bnt_16_n);
		Drawable eightNormalIcon = getResources().getDrawable(R.drawable.bnt_8_n);
		Drawable fourNormalIcon = getResources().getDrawable(R.drawable.bnt_4_n);

		switch (newModeIndex) {
		case 0:
			Drawable ysFocusedIcon = getResources().getDrawable(R.drawable.bnt_smys_f);
			ysButton.setImageDrawable(ysFocusedIcon);
			smButton.setImageDrawable(smNormalIcon);
			button16.setImageDrawable(sixteenNormalIcon);
			button8.setImageDrawable(eightNormalIcon);
			button4.setImageDrawable(fourNormalIcon);
			break;
		case 1:
			Drawable smFocusedIcon = getResources().getDrawable(R.drawable.bnt_smsm_f);
			ysButton.setImageDrawable(ysNormalIcon);
			smButton.setImageDrawable(smFocusedIcon);
			button16.setImageDrawable(sixteenNormalIcon);
			button8.setImageDrawable(eightNormalIcon);
			button4.setImageDrawable(fourNormalIcon);
			break;
		case 2:
			Drawable sixteenFocusedIcon = getResources().getDrawable(R.drawable.bnt_16_f);
			ysButton.setImageDrawable(ysNormalIcon);
			smButton.setImageDrawable(smNormalIcon);
			button16.setImageDrawable(sixteenFocusedIcon);
			button8.setImageDrawable(eightNormalIcon);
			button4.setImageDrawable(fourNormalIcon);
			break;
		case 3:
			Drawable eightFocusedIcon = getResources().getDrawable(R.drawable.bnt_8_f);
			ysButton.setImageDrawable(ysNormalIcon);
			smButton.setImageDrawable(smNormalIcon);
			button16.setImageDrawable(sixteenNormalIcon);
			button8.setImageDrawable(eightFocusedIcon);
			button4.setImageDrawable(fourNormalIcon);
			break;
		case 4:
			Drawable fourFocusedIcon = getResources().getDrawable(R.drawable.bnt_4_f);
			ysButton.setImageDrawable(ysNormalIcon);
			smButton.setImageDrawable(smNormalIcon);
			button16.setImageDrawable(sixteenNormalIcon);
			button8.setImageDrawable(eightNormalIcon);
			button4.setImageDrawable(fourFocusedIcon);
			break;
		}
	}

	public void onCanvasTouch(int xpos, int ypos) {
		// Nothing is sampled before a picture exists or while stage is 0.
		if ((stage == 0) || (!hasImage)) {
		}
		else {
			// Converts the touch, which comes relative to the window, to preview-relative
			// coordinates by subtracting the preview's origin in the window. FIT_START draws the
			// image from the top-left corner, so the offset indexes the bitmap directly.
			int[] location = new int[2];
			previewView.getLocationInWindow(location);
			int previewViewTopX = location[0];
			int previewViewTopY = location[1];

			int x = xpos - previewViewTopX;
			int y = ypos - previewViewTopY;

			// A negative y is a touch above the preview.
			if (y < 0) {
				return;
			}
			else {
				int width = grayBitmap.getWidth();
				int height = grayBitmap.getHeight();

				// Touches left of the preview, or right of or below the scaled image, are dropped;
				// grayBitmap has the same size as scaledBitmap, so these bounds match what is
				// drawn.
				if ((x < 0) || (x >= width) || (y >= height)) {
					return;
				}

				// Each sample goes to the next slot in turn.
				int color = getPixelColor(grayBitmap, x, y);
				setColorButtonBackground(nextColorIndex(), color);
			}

			return;
		}
	}

	public void handleBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a toast and sets backPressed. A press
			// while it is set finishes the activity and ends the process.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (backPressed) {
					finish();
					System.exit(0);
				}
				else {
					backPressed = true;
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		handleBackKey(keyCode, event);
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, Menu.FIRST, 0, "菜单子项1");
		menu.add(0, Menu.FIRST + 1, 1, "菜单子项2");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item sets the window title to a text naming that item; every selection reports
		// handled by returning true.
		switch (item.getItemId()) {
		case Menu.FIRST:
			setTitle("单击了菜单子项1");
			break;
		case Menu.FIRST + 1:
			setTitle("单击了菜单子项2");
			break;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN is sampled, with the float coordinates truncated to whole pixels; the
		// event still goes on to super.
		case MotionEvent.ACTION_DOWN:
			onCanvasTouch((int)event.getX(), (int)event.getY());
		}

		return super.onTouchEvent(event);
	}

	// Builds the gray image and its 16-step and 32-step quantized versions
	public void createColorLevels(Bitmap sourceBitmap) {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();

		int[] sourcePixels = new int[width * height];
		sourceBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);
		int[] grayPixels = new int[width * height];
		int[] quantized16Pixels = new int[width * height];
		int[] quantized32Pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;

				int pixel = sourcePixels[index];
				// Averages red, green and blue with integer division: 0xFF806040 gives (96 + 128 +
				// 64) / 3 = 96, and white gives 255.
				int grayLevel = ((pixel & 0xFF00) >> 8) * 1 + ((pixel & 0xFF0000) >> 16) * 1 + (pixel & 0xFF) * 1;
				grayLevel /= 3;

				pixel = sourcePixels[index];
				// Only the source alpha is kept; the three color bytes are then all set to the
				// gray level, so the channels are equal.
				pixel &= 0xFF000000;
				pixel |= grayLevel << 16;
				pixel |= grayLevel << 8;
				pixel |= grayLevel;
				grayPixels[index] = pixel;

				// Rounds down to a multiple of 16: 96 stays 96 and 100 becomes 96.
				grayLevel /= 16;
				grayLevel *= 16;


				pixel = sourcePixels[index];
				pixel &= 0xFF000000;
				pixel |= grayLevel << 16;
				pixel |= grayLevel << 8;
				pixel |= grayLevel;
				quantized16Pixels[index] = pixel;

				// Rounding the 16-step value down to 32 matches rounding the average itself, e.g.
				// 47 goes to 32 and then to 32.
				grayLevel /= 32;
				grayLevel *= 32;

				pixel = sourcePixels[index];
				pixel &= 0xFF000000;
				pixel |= grayLevel << 16;
				pixel |= grayLevel << 8;
				pixel |= grayLevel;
				quantized32Pixels[index] = pixel;

			}
		}

		// Each old image is recycled before its field is replaced.
		if (grayBitmap != null)
			grayBitmap.recycle();
		grayBitmap = Bitmap.createBitmap(grayPixels, width, height, Bitmap.Config.ARGB_8888);

		if (quantized16Bitmap != null)
			quantized16Bitmap.recycle();
		quantized16Bitmap = Bitmap.createBitmap(quantized16Pixels, width, height, Bitmap.Config.ARGB_8888);

		if (quantized32Bitmap != null)
			quantized32Bitmap.recycle();
		quantized32Bitmap = Bitmap.createBitmap(quantized32Pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Same channel average rounded down to a multiple of 32, giving eight gray values from 0 to
	 * 224; an average of 150 becomes 128.
	 */
	public Bitmap quantizeTo32(Bitmap sourceBitmap) {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();

		int[] sourcePixels = new int[width * height];
		sourceBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);
		int[] quantizedPixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;

				int pixel = sourcePixels[index];
				int quantizedValue = ((pixel & 0xFF00) >> 8) * 1 + ((pixel & 0xFF0000) >> 16) * 1 + (pixel & 0xFF) * 1;
				quantizedValue /= 3;
				quantizedValue /= 32;
				quantizedValue *= 32;

				pixel = sourcePixels[index];
				// Alpha comes from the source; red, green and blue all get the stepped value.
				pixel &= 0xFF000000;
				pixel |= quantizedValue << 16;
				pixel |= quantizedValue << 8;
				pixel |= quantizedValue;
				quantizedPixels[index] = pixel;
			}
		}

		return Bitmap.createBitmap(quantizedPixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Rounded down to a multiple of 64, giving four values, 0, 64, 128 and 192; an average of 150
	 * becomes 128 and 200 becomes 192.
	 */
	public Bitmap quantizeTo64(Bitmap sourceBitmap) {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();

		int[] sourcePixels = new int[width * height];
		sourceBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);
		int[] quantizedPixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;

				int pixel = sourcePixels[index];
				int quantizedValue = ((pixel & 0xFF00) >> 8) * 1 + ((pixel & 0xFF0000) >> 16) * 1 + (pixel & 0xFF) * 1;
				quantizedValue /= 3;
				quantizedValue /= 64;
				quantizedValue *= 64;

				pixel = sourcePixels[index];
				pixel &= 0xFF000000;
				pixel |= quantizedValue << 16;
				pixel |= quantizedValue << 8;
				pixel |= quantizedValue;
				quantizedPixels[index] = pixel;
			}
		}

		return Bitmap.createBitmap(quantizedPixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
