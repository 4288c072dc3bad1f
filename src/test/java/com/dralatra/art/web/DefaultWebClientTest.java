/*
 * Checks the default answers of WebViewClientTest. For redirect loops and form resubmission, the
 * first message of each pair is sent and the second is not. SSL errors and login requests are
 * cancelled, in that order. URL loading and key events are not overridden.
 */
package com.dralatra.art.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultWebClientTest {
	@Test
	public void loopsAndResubmissionsSendTheirMessageWhileSslErrorsAndLoginsAreCancelled() {
		WebViewClientTest client = new WebViewClientTest();
		// hasMessages(what) on this handler shows which message of each pair was sent to it.
		Handler handler = new Handler(Looper.getMainLooper());
		client.onTooManyRedirects(null, Message.obtain(handler, 1), Message.obtain(handler, 2));
		client.onFormResubmission(null, Message.obtain(handler, 3), Message.obtain(handler, 4));
		assertTrue(handler.hasMessages(1));
		assertFalse(handler.hasMessages(2));
		assertTrue(handler.hasMessages(3));
		assertFalse(handler.hasMessages(4));

		// Each handler appends to the builder when cancelled, so "ssl login" proves both were
		// cancelled, with the SSL error first.
		final StringBuilder cancelled = new StringBuilder();
		client.onReceivedSslError(null, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled.append("ssl ");
			}
		}, null);
		client.onReceivedHttpAuthRequest(null, new HttpAuthHandler() {
			@Override
			public void cancel() {
				cancelled.append("login");
			}
		}, "www.artportal.example", "art");
		assertEquals("ssl login", cancelled.toString());
		// Both return false, leaving URL loading and key handling to the web view itself.
		assertFalse(client.shouldOverrideUrlLoading(null, "http://www.artportal.example/"));
		assertFalse(client.shouldOverrideKeyEvent(null, null));
	}
}
