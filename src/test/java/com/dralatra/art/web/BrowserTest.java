/*
 * Robolectric tests cover webViewPro, the browser screen behind six sections that are listed in
 * SECTIONS and opened as webViewPro. They check each section's title image, web view id and home
 * URL, and how the bar buttons move through history, refresh or stop, and set the cache mode. They
 * also cover saving a picture of the window for sharing, page events through the WebViewClient and
 * WebChromeClient, link reporting, handing videos to a player, the timed double back press and the
 * file chooser round trip. Loads and navigation calls are read from the ShadowWebView rather than
 * from rendered pages.
 */
package com.dralatra.art.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.dralatra.art.R;
import com.dralatra.art.share.ShareAllGird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Exits;
import testsupport.Stats;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserTest {
	/**
	 * The order matters: the arrays in the first test are parallel to SECTIONS, and the link test
	 * pairs its first five entries with event names.
	 */
	static final Class<?>[] SECTIONS = { ApllyUI.class, HappyUI.class, HelpView.class, NetBook.class, WeiboImageUI.class, NetVideo.class };

	@SuppressWarnings("unchecked")
	static webViewPro open(Class<?> section) {
		// The unchecked cast only changes the static type, so a class that isn't a webViewPro
		// would fail only when the result is used as one.
		return Robolectric.setupActivity((Class<webViewPro>) section);
	}

	static ShadowWebView web(webViewPro browser) {
		return shadowOf(browser.webView);
	}

	@Test
	public void eachSectionShowsItsTitleAndLoadsItsHomePage() {
		// The ids, titles and homes arrays are parallel to SECTIONS; each home URL is the site
		// root plus that section's path.
		int[] ids = { 12361, 12362, 12363, 12365, 12366, 12368 };
		int[] titles = { R.drawable.weidaxue_title, R.drawable.weihuashi_title, R.drawable.weishucai_title,
				R.drawable.weishuku_title, R.drawable.weidianping_title, R.drawable.weishipin_title };
		String[] homes = { "university/university.html", "joke/joke.html", "help/help.html", "book.htm",
				"weibo/main_phone.html", "netvideo.html" };
		for (int i = 0; i < SECTIONS.length; i++) {
			webViewPro browser = open(SECTIONS[i]);
			assertEquals(titles[i], shadowOf(browser.titleDrawable).getCreatedFromResId());
			assertEquals(ids[i], browser.webView.getId());
			assertEquals("http://www.artportal.example/" + homes[i], web(browser).getLastLoadedUrl());
		}
	}

	@Test
	public void barMovesThroughHistoryRefreshesStopsAndCloses() {
		webViewPro browser = open(ApllyUI.class);
		// With empty history, back and forward must not call goBack or goForward.
		browser.backButton.performClick();
		browser.forwardButton.performClick();
		assertEquals(0, web(browser).getGoBackInvocations());
		assertEquals(0, web(browser).getGoForwardInvocations());
		// Two history entries allow one step back and then one step forward.
		web(browser).pushEntryToHistory("http://www.artportal.example/a");
		web(browser).pushEntryToHistory("http://www.artportal.example/b");
		browser.backButton.performClick();
		browser.forwardButton.performClick();
		assertEquals(1, web(browser).getGoBackInvocations());
		assertEquals(1, web(browser).getGoForwardInvocations());

		// While loading, the refresh/stop button stops instead of reloading, so the reload count
		// stays 0. Once loading is over, it reloads with LOAD_NO_CACHE.
		browser.loading = true;
		browser.refreshStopButton.performClick();
		assertEquals(0, web(browser).getReloadInvocations());
		browser.loading = false;
		browser.refreshStopButton.performClick();
		assertEquals(1, web(browser).getReloadInvocations());
		assertEquals(WebSettings.LOAD_NO_CACHE, browser.webView.getSettings().getCacheMode());

		// Even after moving to another URL with the cache mode changed, the refresh button reloads
		// homeUrl and resets the cache mode to LOAD_NO_CACHE.
		browser.webView.loadUrl("http://www.artportal.example/c");
		browser.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		browser.refreshButton.performClick();
		assertEquals(browser.homeUrl, web(browser).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_NO_CACHE, browser.webView.getSettings().getCacheMode());

		browser.titleBackButton.performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void shareSavesAPictureOfTheWindowAndOpensTheGrid() {
		webViewPro browser = open(HappyUI.class);
		browser.shareButton.performClick();
		Intent next = shadowOf(browser).getNextStartedActivity();
		assertEquals(ShareAllGird.class.getName(), next.getComponent().getClassName());
		String path = next.getStringExtra("picPath");
		assertTrue(path.endsWith(".png"));
		// The saved PNG is as wide as the decor view, so the picture covers the whole window.
		assertEquals(browser.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(path).getWidth());
	}

	@Test
	public void pageEventsDriveTheProgressBarAndTheCache() {
		webViewPro browser = open(HelpView.class);
		WebViewClient client = web(browser).getWebViewClient();
		// Page start shows the progress bar, switches the button to the stop icon and sets
		// loading. Progress 50 moves the bar to 50. Page finish hides the bar (GONE), restores the
		// refresh icon, clears loading and sets LOAD_CACHE_ELSE_NETWORK.
		client.onPageStarted(browser.webView, browser.homeUrl, null);
		assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
		assertEquals(R.drawable.bnt_st_f, shadowOf(browser.refreshStopButton.getDrawable()).getCreatedFromResId());
		assertTrue(browser.loading);
		web(browser).getWebChromeClient().onProgressChanged(browser.webView, 50);
		assertEquals(50, browser.progressBar.getProgress());
		client.onPageFinished(browser.webView, browser.homeUrl);
		assertEquals(View.GONE, browser.progressBar.getVisibility());
		assertEquals(R.drawable.bnt_rf_n, shadowOf(browser.refreshStopButton.getDrawable()).getCreatedFromResId());
		assertFalse(browser.loading);
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, browser.webView.getSettings().getCacheMode());

		// A one-element array lets the anonymous receiver pass the result back out.
		final boolean[] confirmed = new boolean[1];
		JsResult result = new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult done) {
				confirmed[0] = done.getResult();
			}
		});
		// onJsAlert returns true because the app handles the alert itself: it shows a dialog whose
		// message begins with "message=" and the alert text, and it confirms the JsResult.
		assertTrue(web(browser).getWebChromeClient().onJsAlert(browser.webView, browser.homeUrl, "你好", result));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("message=你好"));
		assertTrue(confirmed[0]);
	}

	@Test
	public void followedLinksReportTheSectionAndLoadInTheSameView() throws InterruptedException {
		StatService.setDebugOn(true);
		String[] events = { "OpenUrlUniversity", "OpenUrlHuaShi", "OpenUrlSuCai", "OpenUrlNetBook", "OpenUrlDianPing" };
		// Only the first five sections are checked here. In each one, overriding must return true,
		// report that section's event and load the link in the same web view.
		for (int i = 0; i < events.length; i++) {
			webViewPro browser = open(SECTIONS[i]);
			String link = "http://www.artportal.example/link" + i;
			assertTrue(web(browser).getWebViewClient().shouldOverrideUrlLoading(browser.webView, link));
			assertTrue(Stats.reported(events[i]));
			assertEquals(link, web(browser).getLastLoadedUrl());
		}
	}

	@Test
	public void videoLinksGoToAPlayerOnlyWhileTheNetworkIsUp() {
		webViewPro browser = open(NetVideo.class);
		String link = "http://www.artportal.example/video.mp4";
		web(browser).getWebViewClient().shouldOverrideUrlLoading(browser.webView, link);
		Intent player = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("video/*", player.getType());
		assertEquals(Uri.parse(link), player.getData());
		assertEquals(browser.homeUrl, web(browser).getLastLoadedUrl());

		ConnectivityManager network = (ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same link starts no activity.
		shadowOf(network).setActiveNetworkInfo(null);
		web(browser).getWebViewClient().shouldOverrideUrlLoading(browser.webView, link);
		assertNull(shadowOf(browser).getNextStartedActivity());
	}

	@Test
	public void backKeyGoesBackThenAsksTwiceUnlessTheTimerResetIt() {
		webViewPro browser = open(NetBook.class);
		web(browser).pushEntryToHistory("http://www.artportal.example/a");
		web(browser).pushEntryToHistory("http://www.artportal.example/b");
		// With history available, back goes back inside the web view and shows no toast.
		assertFalse(Exits.pressBack(browser));
		assertEquals(1, web(browser).getGoBackInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());

		// The next press counts as the first exit press and shows the prompt.
		assertFalse(Exits.pressBack(browser));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The timer's part: two seconds on, its task resets the first press
		browser.exitTimer.cancel();
		browser.exitTask.run();
		// After the reset, this press is a first press again, giving a second prompt toast; only
		// the press after it exits.
		assertFalse(Exits.pressBack(browser));
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(Exits.pressBack(browser));
	}

	@Test
	public void pickedFileReachesThePageAndACancelledPickHandsNull() {
		webViewPro browser = open(WeiboImageUI.class);
		final Object[] received = { "none" };
		ValueCallback<Uri> callback = new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				received[0] = value;
			}
		};
		// A result with no chooser open, as on a screen made anew, hands nothing
		browser.onActivityResult(0, Activity.RESULT_CANCELED, null);
		BrowserChromeClient chrome = (BrowserChromeClient) web(browser).getWebChromeClient();
		// openFileChooser starts an ACTION_GET_CONTENT picker for a result; an OK result hands its
		// data URI to the callback.
		chrome.openFileChooser(callback, "image/*", "");
		ShadowActivity.IntentForResult picker = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		Uri file = Uri.parse("content://gallery/images/1");
		shadowOf(browser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
		assertEquals(file, received[0]);

		// A cancelled pick hands null to the callback, overwriting the URI received before.
		chrome.openFileChooser(callback, "image/*", "");
		picker = shadowOf(browser).getNextStartedActivityForResult();
		shadowOf(browser).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertNull(received[0]);
	}
}
