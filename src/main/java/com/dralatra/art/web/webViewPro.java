/*
 * Base activity for the app's web page screens. onCreate builds the layout, then calls the hooks
 * loadTitleDrawable, initUrl and initExtras, which subclasses override to pick the title image,
 * home URL and WebView id. It then loads homeUrl and attaches the toolbar listeners and both web
 * clients. Those helpers reach back into package fields: loading and the toolbar images for page
 * state, progressBar for progress, uploadCallback for uploads, and backPressed with backTimedOut
 * for the two-press exit.
 */
package com.dralatra.art.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import com.dralatra.art.R;
import com.dralatra.art.share.ShareAllGird;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class webViewPro extends Activity implements Handler.Callback, View.OnClickListener, WeiboActionListener {
    public WebView webView;
    private WebSettings webSettings;
    /**
     * True between onPageStarted and onPageFinished; RefreshStopClickListener stops loading while
     * it is true and reloads otherwise.
     */
    boolean loading = false;
    final Activity activity = this;
    ImageView backButton;
    private ImageView titleButton;
    ImageView forwardButton;
    ImageView refreshButton;
    ImageView refreshStopButton;
    ImageView shareButton;
    ImageView titleBackButton;
    ProgressBarView progressBar;
    String homeUrl;
    Drawable titleDrawable;
    /**
     * Set by BrowserChromeClient.openFileChooser and answered once in onActivityResult.
     */
    ValueCallback uploadCallback;
    
    boolean backPressed = false;
    /**
     * Set once the exit timer has fired; it then stops exitTask from being scheduled again,
     * because Timer rejects a TimerTask that was already scheduled.
     */
    boolean backTimedOut = false;
    
    Timer exitTimer = new Timer();
	
	TimerTask exitTask = new ExitTimerTask(this);
	
	// Saves the current window as a PNG and returns its path, or null if it couldn't be saved
	final String saveScreenshot(){
		String path = "/sdcard/artPic/";
        File folder = new File(path);
        if(!folder.exists()){
	       folder.mkdirs();
        }
        // Locale.US keeps the digits ASCII on any device locale; names resolve to the second, so
        // two calls in the same second write the same file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        path = path + dateFormat.format(new Date()) + ".png";
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if ( bitmap != null )
        {
           System.out.println("bitmap got!");
           try 
           {
              FileOutputStream out = new FileOutputStream(path);
              // compress returns false when the bitmap cannot be encoded, and the method then
              // reports null.
              if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                 path = null;
              }
              out.close();
           	  System.out.println("file " + path + "output done.");
           } 
           catch (Exception e) 
           {
              e.printStackTrace();
              path = null;
           }  
        }else{
           System.out.println("bitmap is NULL!");
           path = null;
        } 
		return path;
	}

	/**
	 * Fallback home URL; subclass overrides also call webView.setId, so onCreate calls this only
	 * after webView is looked up.
	 */
	public void initUrl() {
        homeUrl = "http://www.artportal.example";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with WebView history goes back a page and consumes the key; otherwise the two-press
        // exit logic runs and false is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {         
        	webView.goBack();
            return true;
        } else {
			handleBackKey(keyCode, event);
		}
        return false;
    }
    
    // First back press shows a hint, a second one exits the app
    public void handleBackKey(int keyCode, KeyEvent event) {
    	// Only the key-down of back counts; the reset fires 2000 ms after the first press, making
    	// a second press inside that window exit.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { 
			if (!backPressed) { 
				backPressed = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show(); 
				if (!backTimedOut) { 
					exitTimer.schedule(exitTask, 2000);
				} 
			}else { 
				finish();
				System.exit(0);
		 }  
	 }
    }
    
    // Hides the built-in zoom buttons by injecting a controller with hidden controls
    public void disableZoomControls(View view) {
	    try {
	        // Reflection sets WebView's private zoom controller; where that field is absent,
	        // NoSuchFieldException is caught and printed, and the built-in zoom buttons stay
	        // visible.
	        Field field = WebView.class.getDeclaredField("mZoomButtonsController");
	        field.setAccessible(true);
	        ZoomButtonsController zoomButtonsController = new ZoomButtonsController(view);
	        zoomButtonsController.getZoomControls().setVisibility(View.GONE);
	        try {
	            field.set(view, zoomButtonsController);
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	           e.printStackTrace();
	        }
	    } catch (SecurityException e) {
		   e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * True only when a connectivity manager and active network exist and that network reports
	 * connected; BrowserWebViewClient checks it before launching the video player.
	 */
	public boolean isNetworkAvailable(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo info = cm.getActiveNetworkInfo();
	        if (info != null && info.isConnected()
	                && info.getState() == NetworkInfo.State.CONNECTED) {
	            return true;
	        }
	    }
	    return false;
	}
    
    /**
     * Default title image; subclasses replace it, and onCreate reads titleDrawable right after
     * this call.
     */
    public void loadTitleDrawable(){
    	titleDrawable = getResources().getDrawable(R.drawable.meishusheng162);
	}
    
    /**
     * Empty hook, called after initUrl and before homeUrl is first loaded.
     */
    public void initExtras(){
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the layout is set
        // only after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webbrowser);
        webView = (WebView) findViewById(R.id.webView);
        View titleBar = findViewById(R.id.titleview);
        titleBackButton = (ImageView) titleBar.findViewById(R.id.btn_back);
        titleButton = (ImageView) titleBar.findViewById(R.id.btn_title);
        loadTitleDrawable();
        titleButton.setImageDrawable(titleDrawable);
        titleBackButton.setOnClickListener(new BackClickListener(this));
        // The default id is set before initUrl so a subclass's setId there replaces it.
        webView.setId(999);
        webSettings = webView.getSettings(); 
        progressBar = (ProgressBarView) findViewById(R.id.progressbar_pb);
        shareIntent = new Intent(this, ShareAllGird.class);
		initUrl();
		initExtras();
        webView.loadUrl(homeUrl);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        disableZoomControls(webView); 
        webSettings.setJavaScriptEnabled(true);
        // 1024*512 limits the application cache to 524288 bytes.
        webSettings.setAppCacheMaxSize(1024*512);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginsEnabled(true);  
        webView.setVisibility(View.VISIBLE);
        webView.setInitialScale(135);
        backButton = (ImageView) findViewById(R.id.b_back);
        backButton.setOnClickListener(new GoBackClickListener(this));
        refreshButton = (ImageView) findViewById(R.id.b_refresh);
        refreshButton.setOnClickListener(new ReloadClickListener(this));
        refreshStopButton = (ImageView) findViewById(R.id.b_refreshstop);
        refreshStopButton.setOnClickListener(new RefreshStopClickListener(this));
        shareButton = (ImageView) findViewById(R.id.b_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        forwardButton = (ImageView) findViewById(R.id.b_forward);
        forwardButton.setOnClickListener(new GoForwardClickListener(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
        // Cancelled or failed picks send null so the page's upload request still gets an answer.
        if(resultCode != RESULT_OK) {
            if (uploadCallback != null)
                uploadCallback.onReceiveValue(null);
        	return;
        }
        if (uploadCallback != null) {
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadCallback.onReceiveValue(result);
            // Cleared after delivery so a later picker result isn't sent to a finished callback.
            uploadCallback = null;
        }
     }

	Intent shareIntent;
	
	/**
	 * onClick, handleMessage and the three listener callbacks below do nothing; handleMessage
	 * returning false marks a message as not handled.
	 */
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCancel(AbstractWeibo weibo, int action) {
		
	}

	@Override
	public void onComplete(AbstractWeibo weibo, int action,
			HashMap<String, Object> result) {
		
	}

	@Override
	public void onError(AbstractWeibo weibo, int action, Throwable error) {
		
	}
}
