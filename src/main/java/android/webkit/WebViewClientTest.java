/*
 * Default web view client callbacks. Nothing is overridden and page, resource and scale
 * notifications do nothing. Redirect and resubmission prompts are answered by sending their first
 * message, and SSL and HTTP auth challenges are cancelled.
 */
package android.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

public class WebViewClientTest {
	public WebViewClientTest() {
	}

	/**
	 * Returning false lets the web view load the URL itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		return false;
	}

	public void onLoadResource(WebView webview, String url) {
	}

	public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
	}

	public void onPageFinished(WebView webview, String url) {
	}

	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
	}

	public void onTooManyRedirects(WebView webview, Message message,
			Message otherMessage) {
		// Sending the first message resolves the prompt; the second message is left unsent.
		message.sendToTarget();
	}

	public void onFormResubmission(WebView webview, Message message,
			Message otherMessage) {
		message.sendToTarget();
	}

	public void doUpdateVisitedHistory(WebView webview, String url, boolean flag) {
	}

	public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
		// Cancelling stops the load instead of continuing past the certificate error.
		sslerrorhandler.cancel();
	}

	public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler, String host, String realm) {
		httpauthhandler.cancel();
	}

	public boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyevent) {
		return false;
	}

	public void onUnhandledKeyEvent(WebView webview, KeyEvent keyevent) {
	}

	public void onScaleChanged(WebView webview, float oldScale, float newScale) {
	}
}
