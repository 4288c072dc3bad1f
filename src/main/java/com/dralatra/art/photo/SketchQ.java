/*
 * Activity that turns a picked or newly taken photo into a series of sketch stages and lets the
 * user switch between them. A picture arrives in onActivityResult, either from a content picker
 * (request code 0) or from the camera file named by takePhoto (request code 1). processBitmap then
 * chains fitToView, toGrayscale, sketchEffect and gridOverlay, and each stage reads the bitmap the
 * previous one stored in a field. The four effect buttons only swap which stored stage the image
 * view shows and call showEffect to highlight the matching button. The stage bitmaps live in
 * package-visible fields that the listener classes read and recycle.
 */
package com.dralatra.art.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralatra.art.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

public class SketchQ extends Activity {

	   /**
	    * Full path of the file the camera is asked to write. takePhoto sets it and request code 1
	    * reads it back. Because it is static, every instance shares it.
	    */
	   public static String capturedPhotoPath = "";
	   /**
	    * Indices 1 to 3 that are passed to showEffect. Index 0, the unprocessed picture, has no
	    * constant.
	    */
	   private final int _sketch_one = 1;//速写一
	   private final int _sketch_tow = 2;//速写二
	   private final int _sketch_three = 3;//比例网格
	   
       ImageView backButton;//返回按钮
       ImageView selectButton;//选择图像按钮
       ImageView effectButtonOne;//原图
       ImageView sourceView;//显示图像View
       ImageView effectButtonTwo;//速写一
       ImageView effectButtonThree;//速写二
       ImageView effectButtonFour;//比例网格
       final Activity activity = this;
       /**
        * Set by the first back press in handleBackKey.
        */
       private boolean exitPressed = false;
       /**
        * Processing chain: originalBitmap is the decoded picture and fittedBitmap its view-sized
        * copy, followed by the gray, sketch and grid stages built from it in that order. Each
        * stays null until the first picture is processed.
        */
       Bitmap originalBitmap = null;
       Bitmap fittedBitmap = null;
       Bitmap grayBitmap = null;
       Bitmap edgeBitmap = null;
       Bitmap gridBitmap = null;
       /**
        * Default only. onCreate replaces it with the public DCIM directory plus a trailing slash,
        * so the directory plus a file name still forms a valid path.
        */
       public String photoDirectory = "/mnt/sdcard/DCIM/Camera/";
       
	/**
	 * Scales origin to exactly newWidth by newHeight with separate x and y factors, so the aspect
	 * ratio is kept only if the caller keeps it. For example, 1000x500 to 600x300 uses 0.6 on both
	 * axes. The final true asks for filtered scaling.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		// 获取原始图片与我们要生成的图片的比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 注意这个Matrix是android.graphics底下的那个
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 生成新图片
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}
    
    /**
     * Reads only the image header to learn its size, then returns options for the real decode:
     * RGB_565 pixels without dithering, and a sample size equal to the mean of the two integer
     * shrink ratios. A 4000x4000 file with a 1920x1920 target gives ratios 2 and 2, so the sample
     * size is 2. A 4000x3000 file gives 2 and 1, and the mean rounds down to 1. Images smaller
     * than the target give ratios of 0.
     */
    private static BitmapFactory.Options initOpts(String filePath,int width,int height) {
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    int destWidth = 0;
	    int destHeight = 0;
	    // 查询原始数据
	    opts.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filePath, opts);
	    destWidth = opts.outWidth;
	    destHeight = opts.outHeight;
	    opts.inDither = false;
	    opts.inPreferredConfig = Bitmap.Config.RGB_565;

	    // 设置大小
	    int inSampleSize = 1;
	    // Unknown dimensions or a zero target would divide by zero, so these cases fall back to no
	    // subsampling.
	    if(destWidth == 0 || destHeight == 0 || width == 0 || height == 0){
	        inSampleSize = 1;
	    }else{
	        int widthRatio = destWidth/width;
	        int heightRatio = destHeight/height;
	        inSampleSize = (widthRatio + heightRatio)/2;
	    }
	    opts.inSampleSize = inSampleSize;
	    // Must be cleared, or the next decode would again return only the bounds and no pixels.
	    opts.inJustDecodeBounds = false;
	    return opts;
	}
    
    /**
     * Decodes filePath through a buffered stream with the options from initOpts, which reads the
     * file once more just for its bounds. Any failure while opening or decoding is printed and
     * leaves the result null, which processBitmap treats as nothing to show.
     */
    public static Bitmap decodeScaledFile(String filePath,int width,int height) {
	    Bitmap bitmap = null;
	    FileInputStream fis = null;
	    BufferedInputStream bis = null;
	    try {
	        fis = new FileInputStream(filePath);
	        bis = new BufferedInputStream(fis);
	        bitmap = BitmapFactory.decodeStream(bis, null, initOpts(filePath, width, height));
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally{
	        try {
	            bis.close();
	            fis.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return bitmap;
	}

    /**
     * Asks a camera app to save a photo under photoDirectory, in a file named from the current
     * time to the second plus .jpg. The same path goes into capturedPhotoPath so that the result
     * for request code 1 can decode it.
     */
    final void takePhoto() {
        String now = DateFormat.format("yyyy-MM-dd-hh-mm-ss", new Date()) + ".jpg";
        SketchQ.capturedPhotoPath = photoDirectory + now;
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Bundle localBundle = new Bundle();
        localBundle.putString("path", SketchQ.capturedPhotoPath);
        localIntent.putExtras(localBundle);
        // 拍照输出文件与capturedPhotoPath相同
        localIntent.putExtra("output", Uri
                .fromFile(new File(photoDirectory, now)));
        startActivityForResult(localIntent, 1);
    }

    /**
     * Picks the largest size with the bitmap's aspect ratio that fits sourceView, by comparing
     * width*viewHeight against height*viewWidth. A 1000x500 bitmap in a 600x600 view is the wider
     * case (600000 > 300000), so it becomes 600x300, while a 500x1000 bitmap becomes 300x600. The
     * view must already be laid out, because its current size is read. The method also stores
     * bmpTmp as originalBitmap and recycles the previous fitted copy before replacing it.
     */
    private void fitToView(Bitmap bmpTmp){
        int width = bmpTmp.getWidth();
        int height = bmpTmp.getHeight();
        int newHeight = this.sourceView.getHeight();
        int newWidth = this.sourceView.getWidth();
        if (width * newHeight > height * newWidth)
          newHeight = newWidth * height / width;
        else
          newWidth = newHeight * width / height;
        originalBitmap = bmpTmp;
        if (fittedBitmap != null)
          fittedBitmap.recycle();
        fittedBitmap = scaleBitmap(originalBitmap, newWidth, newHeight);
    }
    
    /**
     * Rebuilds every stage in order, because each stage reads the one before it. A null b, from a
     * picture that can't be read, changes nothing. Ends showing the grid stage and highlights
     * index 3.
     */
    private void processBitmap(Bitmap b){
        if (b == null)
          return;
        //图片处理 
        fitToView(b);
        if (grayBitmap != null)
          grayBitmap.recycle();
        grayBitmap = toGrayscale(fittedBitmap);
        if (edgeBitmap != null)
          edgeBitmap.recycle();
        edgeBitmap = sketchEffect(grayBitmap);
        if (gridBitmap != null)
          gridBitmap.recycle();
        gridBitmap = gridOverlay(edgeBitmap);
        this.sourceView.setImageBitmap(gridBitmap);
        
        showEffect(_sketch_three);
    }

  //灰度
    public Bitmap toGrayscale(Bitmap bmpOriginal){
        int width, height;
        width = bmpOriginal.getWidth();
        height = bmpOriginal.getHeight();

        int[] pixels = new int[width * height];
        bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grayPixels = new int[width * height];

        int pixel;
        int R, G, B;
        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++)
            {
                pixel = pixels[width * y + x];
                // get color on each channel
                R = (pixel & 0xFF0000) >> 16;
                G = (pixel & 0xFF00) >> 8;
                B = (pixel & 0xFF);
                // gray scale formula (arithmetic mean)
                R = G = B = ( 1*R + 1*G + 1*B) / 3;
                // B already holds the gray value, so adding it shifted into the red and green
                // bytes puts the same value in all three channels.
                B += R << 16;
                B += R << 8;
                grayPixels[width * y + x] = pixel & 0xFF000000 | B;
            }       
        return Bitmap.createBitmap(grayPixels, width, height, Bitmap.Config.ARGB_8888); 
    } 
    
    /**
     * Offers two sources. The first item opens a content picker for images with request code 0,
     * and the second calls takePhoto, which uses request code 1. Both results come back to
     * onActivityResult, keyed by those codes.
     */
    public void showSourceDialog(){//弹出选择框
        final CharSequence[] SourceItem = new CharSequence[] {"本地图片", "拍照"};
		new AlertDialog.Builder(this ).setTitle("选择图片类型")
        .setItems(SourceItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	switch (which) {
            		case 0: {
            			Uri localMedia = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            			Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
            			String type = "image/*";
            			localIntent.setDataAndType(localMedia, type);
            			startActivityForResult(localIntent, 0);
            		}break;
            		case 1:{
            			takePhoto();
            			
            		}
            	}
            }
        })
        .create().show();
    }
    
    /**
     * Highlights one of the four effect buttons by giving it its focused drawable and the other
     * three their normal ones: 0 marks effectButtonOne, 1 effectButtonTwo, 2 effectButtonThree and
     * 3 effectButtonFour. Only the button images change, not the picture shown. Any other index
     * loads the drawables and changes nothing.
     */
    public void showEffect(int index){
    	 Resources resources = this.getResources();
         Drawable effectUp0 = resources.getDrawable(R.drawable.bnt_ys_n);
         Drawable effectUp1 = resources.getDrawable(R.drawable.bnt_sm_n);
         Drawable effectUp2 = resources.getDrawable(R.drawable.bnt_sx_n);
         Drawable effectUp3 = resources.getDrawable(R.drawable.bnt_bili_n);
         switch (index) {
	        case 0: {
	        	Drawable drawable = resources.getDrawable(R.drawable.bnt_ys_f);
	            this.effectButtonTwo.setImageDrawable(effectUp1);
	            this.effectButtonThree.setImageDrawable(effectUp2);
	            this.effectButtonFour.setImageDrawable(effectUp3);
	            this.effectButtonOne.setImageDrawable(drawable);
	        }
	        	break;
	        case _sketch_one: {
	          Drawable drawable = resources.getDrawable(R.drawable.bnt_sm_f);
	          this.effectButtonOne.setImageDrawable(effectUp0);
	          this.effectButtonThree.setImageDrawable(effectUp2);
	          this.effectButtonFour.setImageDrawable(effectUp3);
	          this.effectButtonTwo.setImageDrawable(drawable);
	        }break;
	      case _sketch_tow:{
	    	  Drawable effectSelectTwo = resources.getDrawable(R.drawable.bnt_sx_f);
		          this.effectButtonOne.setImageDrawable(effectUp0);
		          this.effectButtonThree.setImageDrawable(effectSelectTwo);
		          this.effectButtonFour.setImageDrawable(effectUp3);
		          this.effectButtonTwo.setImageDrawable(effectUp1);
	      }
	    	  break;
	      case _sketch_three: {
	        Drawable effectSelectThree = resources.getDrawable(R.drawable.bnt_bili_f);
	        this.effectButtonOne.setImageDrawable(effectUp0);
	        this.effectButtonThree.setImageDrawable(effectUp2);
	        this.effectButtonFour.setImageDrawable(effectSelectThree);
	        this.effectButtonTwo.setImageDrawable(effectUp1);
	      }
	    	  break;
        }
    }

    public void handleBackKey(int keyCode, KeyEvent event)
    {
        // The first press only shows a toast and sets
        // exitPressed; the next press finishes and ends the process. Nothing in this class clears
        // the flag.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
            if (!this.exitPressed)
            {
                this.exitPressed = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
            else
            {
                finish();
                System.exit(0);
            }
    }
    
    /**
     * Turns a gray image into a sketch. For each pixel it takes a weighted mean of the inverted
     * 3x3 neighbourhood, dodge-blends that mean over the pixel, applies a cubic curve, and then
     * stretches only the top of the range to full black to white. It reads only the low byte of
     * each pixel, so the input must be gray, as toGrayscale makes it. Alpha is copied through.
     */
    public Bitmap sketchEffect(Bitmap bitmap)  
    {  
        int imgWidth, imgHeight;  
        imgWidth = bitmap.getWidth();  
        imgHeight = bitmap.getHeight();  
        int[] inputData = new int[imgWidth * imgHeight];  
        int[] outputData = new int[imgWidth * imgHeight];  
        bitmap.getPixels(inputData, 0, imgWidth, 0, 0, imgWidth, imgHeight);  
          
        int r, g, b;  
          
      //get the Gradient matrix of the  image  
        for (int i = 0; i < imgWidth; i++)  
        {  
            for (int j = 0; j < imgHeight; j++)  
            {  
            int grad = 0;
            //for boder the gradient stays 0
            if ((i != 0) && (i != imgWidth - 1) && (j != 0) && (j != imgHeight - 1))  
            {  
            	int cl[]={0,0,0,0,0,0,0,0,0};
            	cl[0]=  255-(inputData[(j - 1) * imgWidth + i - 1] & 0xff);
            	cl[1]=  255-(inputData[(j - 1) * imgWidth + i] & 0xff);
            	cl[2]=  255-(inputData[(j - 1) * imgWidth + i + 1] & 0xff);
            	cl[3]=  255-(inputData[j * imgWidth + i - 1] & 0xff);
            	cl[4]=  255-(inputData[j * imgWidth + i] & 0xff);
            	cl[5]=  255-(inputData[j * imgWidth + i + 1] & 0xff);
            	cl[6]=  255-(inputData[(j + 1) * imgWidth + i - 1] & 0xff);
            	cl[7]=  255-(inputData[(j + 1) * imgWidth + i] & 0xff);
            	cl[8]=  255-(inputData[(j + 1) * imgWidth + i + 1] & 0xff);
            	  	// The weights 1,2,1 / 4,8,4 / 1,2,1 sum to 24, so the division gives a
            	  	// weighted mean of the inverted neighbours between 0 and 255.
            	  	grad=cl[0]+cl[1]*2+cl[2]+cl[3]*4+cl[4]*8+cl[5]*4+cl[6]+cl[7]*2+cl[8];
	            	grad/=24;
            }  
	            	// On the border grad is 0, so the dodge returns the pixel itself. A border
	            	// pixel of 200 then passes through the curve as 200*200*200*1.02/65025, which
	            	// gives 125, and 125*3-510 clamps to 0.
	            	int lex=(inputData[j * imgWidth + i]&0xff);
	            	int max=Math.min(grad,255);
	            	int min=Math.min(lex,255);
	            	// Colour dodge of the inverted mean over the pixel. In a flat area of value
	            	// 200 the mean is 55, so the result is 200 + 11000/201 = 200 + 54 = 254, near
	            	// white. Capping max at 255 keeps the divisor at least 1.
	            	grad=min+ max * min / (256 - max) ;
	            	float a=grad*grad*1.02f;
	            	float max1=255*255;
	            	float s=a/max1;
	            	// Multiplying by grad squared over 65025 (times 1.02) is a cubic curve that
	            	// pulls midtones down. The flat-area 254 becomes 257 here and is capped to
	            	// 255.
	            	int grad1=Math.min((int)(grad*s), 255);
	            	 // Maps 170 and below to black and triples the contrast above it: 255 stays
	            	 // 255, 200 becomes 90, and the clamps keep the result within 0 to 255.
	            	 grad=grad1*3-255*2;
	            	 grad=grad<0?0:grad;
	            	 grad=255<grad?255:grad;
	            	 b=g=r=grad;
	            	 // Packs the one value into the red, green and blue bytes.
	            	 b = b << 16;  
	                 b+= g<< 8 ; 
	                 b+= r;
	                 outputData[i + j * imgWidth] = inputData[j * imgWidth + i] & 0xFF000000 | b;  
          
        }  
        }  
        return Bitmap.createBitmap(outputData, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);  
    }  

	/**
	 * Draws one-pixel black lines at a third and two thirds of the width and height, dividing the
	 * picture into a 3x3 grid. A 300-pixel-wide image, for example, gets columns 100 and 200.
	 * Every other pixel is rewritten as gray from its low byte with its alpha kept, so the input
	 * should already be gray. The loops stop one short of the last row and column, which keep
	 * their input values.
	 */
	public Bitmap gridOverlay(Bitmap input)  
	{  		
	    int imgWidth, imgHeight;  
	    imgWidth = input.getWidth();  
	    imgHeight = input.getHeight();  
	    int[] inputData = new int[imgWidth * imgHeight];  
	    input.getPixels(inputData, 0, imgWidth, 0, 0, imgWidth, imgHeight);  	    
	    int color;
	    //网格线灰度
	    int gridcolor = 0x00;
	    for (int j = 0; j < imgHeight - 1; j++){
	        for (int i = 0; i < imgWidth - 1; i++)  
	        {
	        	color = inputData[imgWidth * j + i];  
	        	color = color &0xff;
	        	if(i == imgWidth/3 || i == imgWidth*2/3 || j == imgHeight/3 || j == imgHeight*2/3)
	        		color = gridcolor;
	        
	        	color = color << 16 | color << 8 | color;
	        	inputData[i + j * imgWidth] = inputData[j * imgWidth + i] & 0xFF000000 | color;
	       	}
	   	 }
	   	 
	    return Bitmap.createBitmap(inputData, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);  
	}
    
    /**
     * Receives the picked or captured picture, swaps it in as originalBitmap and runs the
     * processing chain. For request code 0 with no data, it returns early without calling super.
     * Every other path ends in the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String imagePath;
        switch (requestCode){
          case 0:
                  if (data != null) {
                      // Asks the content provider for the picked image's file path in the _data
                      // column, taken from the first row.
                      Cursor localCursor = managedQuery(data.getData(), new String[] { "_data" }, null, null, null);
                      // A file:// Uri, which no provider answers, gives no cursor.
                      if (localCursor == null)
                          break;
                      int columnIndex = localCursor.getColumnIndexOrThrow("_data");
                      localCursor.moveToFirst();
                      imagePath = localCursor.getString(columnIndex);
                	  // The old original is recycled before the new one is decoded. fitToView
                	  // later stores that same new bitmap again.
                	  if(originalBitmap != null){
                		  originalBitmap.recycle();
                	  }
                	  // Subsampled toward 1920 on each side, as initOpts computes, to limit
                	  // memory.
                	  originalBitmap = decodeScaledFile(imagePath, 1920, 1920);
                	  processBitmap(originalBitmap);
                	  break;
                  }
                  return;
	        case 1:
	          // A cancelled camera leaves the shown picture as it was.
	          if (resultCode != RESULT_OK)
	              break;
	          try
	          {
	              BitmapFactory.Options options = new BitmapFactory.Options();
	              // Requests subsampling by about a factor of 3 per side, because the camera file
	              // can be far larger than the view. The decoder settles the exact factor.
	              options.inSampleSize = 3;
	              if (originalBitmap != null)
	                originalBitmap.recycle();
	             // Reads the file named by capturedPhotoPath, where takePhoto pointed the camera.
	             // The returned intent is not used.
	             originalBitmap = BitmapFactory.decodeFile(SketchQ.capturedPhotoPath, options);
	             processBitmap(originalBitmap);
	          }
	          catch (Exception localException){
	                // Failures are only printed, and the user sees no message.
	                localException.printStackTrace();
	            }
	          break;
        }
      super.onActivityResult(requestCode, resultCode, data);
      }

      /**
       * Sets up the window and layout, points photoDirectory at the public DCIM folder (creating
       * it when absent), and wires each button to its listener class.
       */
      @Override
      public void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weisuxie);
        
        this.sourceView = ((ImageView)findViewById(R.id.imageviewsuxie));
        // FIT_START scales the picture to fit and draws it from the view's top-left corner without
        // cropping.
        this.sourceView.setScaleType(ImageView.ScaleType.FIT_START);
        this.sourceView.setTouchDelegate(null);
        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        photoDirectory = externalDir.getPath() + "/";
        File pathDir = new File(photoDirectory);
        if (!pathDir.exists()) {
            try {
                pathDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        this.backButton = ((ImageView)findViewById(R.id.btn_back));
        this.selectButton = ((ImageView)findViewById(R.id.btn_select));
        this.effectButtonOne = ((ImageView)findViewById(R.id.btn_ys));
        this.effectButtonTwo = ((ImageView)findViewById(R.id.btn_sm));
        this.effectButtonThree = ((ImageView)findViewById(R.id.btn_sx));
        this.effectButtonFour = ((ImageView)findViewById(R.id.btn_bili));
        // Each listener checks that the clicked view is its own button before acting.
        this.backButton.setOnClickListener(new SketchQExitListener(this));
        this.selectButton.setOnClickListener(new SketchQSourceListener(this));
        this.effectButtonOne.setOnClickListener(new SketchQOriginalListener(this));
        this.effectButtonTwo.setOnClickListener(new SketchQModeOneListener(this));
        this.effectButtonThree.setOnClickListener(new SketchQModeTwoListener(this));
        this.effectButtonFour.setOnClickListener(new SketchQModeThreeListener(this));
      }

      /**
       * Passes every key to handleBackKey and returns false for all of them, so this method
       * reports no key as consumed.
       */
      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event)
      {
        handleBackKey(keyCode, event);
        return false;
      }
      
}
