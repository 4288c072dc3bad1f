/*
 * Launcher screen that wires nine buttons to nine screens and drives the self-update download.
 * onCreate builds one Intent per screen and gives each button a listener that holds this activity.
 * It then reads the installed versionCode and, after that, starts VersionCheckThread. fetchJson
 * and downloadFile do blocking HttpURLConnection I/O and never touch views. downloadFile instead
 * posts progress, completion and failure to messageHandler, and setUpdateState shows the progress
 * views and starts ApkDownloadThread.
 */
package com.dralatra.art;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatra.art.photo.ColorView;
import com.dralatra.art.photo.SketchL;
import com.dralatra.art.photo.SketchQ;
import com.dralatra.art.web.ApllyUI;
import com.dralatra.art.web.HappyUI;
import com.dralatra.art.web.HelpView;
import com.dralatra.art.web.NetBook;
import com.dralatra.art.web.NetVideo;
import com.dralatra.art.web.WeiboImageUI;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 启动界面：九个入口，启动时检查更新
 */
public class Main_Activity extends Activity {
	
	// 更新包下载进度（百分比），VersionService 读取它刷新通知
	public static int downloadProgress = 0;
	
	/**
	 * Shown and hidden together by setUpdateState; both start as the layout defines them.
	 */
	ProgressBar progressBar;
	TextView progressText;
	
	JSONObject versionJson;
	int serverVersion = 0;
	int localVersion = 0;
	
	// 有新版本时弹出升级对话框
	Handler updateHandler = new UpdateDialogHandler(this);
	// 下载进度、完成与失败
	Handler messageHandler = new UpdateMessageHandler(this);
	
	/**
	 * One intent per entry screen, each built once in onCreate and kept for reuse by the click
	 * listeners, which receive this activity.
	 */
	Intent colorViewIntent;
	Intent sketchLIntent;
	Intent sketchQIntent;
	Intent universityIntent;
	Intent huaShiIntent;
	Intent suCaiIntent;
	Intent netBookIntent;
	Intent weiboImageIntent;
	Intent netVideoIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		colorViewIntent = new Intent(this, ColorView.class);
		sketchLIntent = new Intent(this, SketchL.class);
		sketchQIntent = new Intent(this, SketchQ.class);
		universityIntent = new Intent(this, ApllyUI.class);
		huaShiIntent = new Intent(this, HappyUI.class);
		suCaiIntent = new Intent(this, HelpView.class);
		netBookIntent = new Intent(this, NetBook.class);
		weiboImageIntent = new Intent(this, WeiboImageUI.class);
		netVideoIntent = new Intent(this, NetVideo.class);
		
		findViewById(R.id.weisecai).setOnClickListener(new ColorViewClickListener(this));
		findViewById(R.id.weisumiao).setOnClickListener(new SketchLClickListener(this));
		findViewById(R.id.weisuxie).setOnClickListener(new SketchQClickListener(this));
		findViewById(R.id.weidaxue).setOnClickListener(new UniversityClickListener(this));
		findViewById(R.id.weihuashi).setOnClickListener(new HuaShiClickListener(this));
		findViewById(R.id.weisucai).setOnClickListener(new SuCaiClickListener(this));
		findViewById(R.id.weishuku).setOnClickListener(new NetBookClickListener(this));
		findViewById(R.id.weidianping).setOnClickListener(new WeiboImageClickListener(this));
		findViewById(R.id.weishipin).setOnClickListener(new NetVideoClickListener(this));
		
		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		progressText = (TextView) findViewById(R.id.update_text);
		
		// If the lookup throws NameNotFoundException, localVersion keeps its initial 0.
		try {
			localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Started only after localVersion is assigned, so the thread sees the value (Thread.start
		// orders the earlier write before the thread's actions).
		new VersionCheckThread(this).start();
	}
	
	// 取回url的内容并解析为JSON对象，失败返回null
	JSONObject fetchJson(String url) {
		try {
			// Any failure returns null: an unreachable host, an HTTP error status (getInputStream
			// throws for codes of 400 and up), or a body that is not a JSON object.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			// The whole body is buffered in memory, 1024 bytes per read, before anything is
			// parsed.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 下载更新包到存储卡，进度、完成与失败都通知messageHandler
	void downloadFile(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The declared Content-Length; it is both the divisor for the percentage and the
			// target the final byte count is checked against.
			long length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			// Written to a fixed name at the root of external storage; FileOutputStream truncates
			// any earlier file of that name.
			FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "newmeishusheng.apk"));
			byte[] buffer = new byte[4096];
			long count = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				count += read;
				// One what=1 message per chunk, with the percent in arg1. Example: a 102400-byte
				// body read in 4096-byte chunks gives 4096*100/102400 = 4 after the first chunk. A
				// read may return fewer bytes than the buffer, so there can be more messages than
				// length/4096.
				messageHandler.sendMessage(messageHandler.obtainMessage(1, (int) (count * 100 / length), 0));
			}
			out.close();
			in.close();
			// A stream that ends early is turned into an IOException, so the catch below posts -1
			// instead of the completion message.
			if (count < length) {
				throw new IOException("下载中断：" + count + "/" + length);
			}
			// what=2 is sent only after both streams are closed and every declared byte arrived.
			messageHandler.sendEmptyMessage(2);
		} catch (Exception e) {
			// Failures travel as what=-1 with the text in the message's Bundle under "error",
			// always prefixed with the download-failed wording.
			Message msg = messageHandler.obtainMessage(-1);
			msg.getData().putString("error", "下载失败：" + e.getMessage());
			messageHandler.sendMessage(msg);
		}
	}
	
	// 显示进度并开始下载，或隐藏进度
	void setUpdateState(boolean updating) {
		// GONE, not INVISIBLE, so the hidden views take no layout space.
		int visibility = updating ? View.VISIBLE : View.GONE;
		progressBar.setVisibility(visibility);
		progressText.setVisibility(visibility);
		// Each call with true starts a fresh download thread; false only hides the views.
		if (updating) {
			new ApkDownloadThread(this).start();
		}
	}
}
