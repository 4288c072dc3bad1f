/*
 * Makes the version check's outcome visible before anything is printed. It waits for
 * VersionCheckThread by name, then drains the main looper so any dialog the thread requested is
 * actually shown. print walks the decor view depth-first, writing visible buttons in brackets and
 * other visible text as is. The screen is then drawn into an ARGB_8888 bitmap and saved as PNG.
 */
package com.dralatra.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import standin.StandInServer;
import testsupport.Threads;

/**
 * The app's start, not a test: Robolectric is the Android host here. It starts the server
 * stand-in offering version -DupdateVersion (2 unless given), launches Main_Activity, prints what
 * its screen shows and any dialog, and writes target/start.png. The README runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Integer.getInteger reads the updateVersion system property and falls back to 2; no
		// update file is offered.
		StandInServer server = new StandInServer(Integer.getInteger("updateVersion", 2), null);
		server.start();
		try {
			Main_Activity activity = Robolectric.setupActivity(Main_Activity.class);
			// Joining first ensures the thread's message is already queued; idling the looper only
			// then runs it. In the other order the dialog could still be pending when the screen
			// is read.
			Threads.join(VersionCheckThread.class.getName());
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			System.out.println("== " + activity.getTitle());
			print(screen);
			// Null when no dialog was ever created; the isShowing check also leaves out a
			// dismissed one.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				ShadowAlertDialog shown = shadowOf(dialog);
				System.out.println("== 对话框: " + shown.getTitle() + " / " + shown.getMessage() + " ["
						+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
						+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			}
			// Sized from the decor view after layout; a zero width or height would make
			// createBitmap throw IllegalArgumentException.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new android.graphics.Canvas(picture));
			// Relative to the working directory; FileOutputStream throws if target does not exist.
			FileOutputStream out = new FileOutputStream("target/start.png");
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== target/start.png");
		} finally {
			// Runs even when a step throws, so the server never outlives the run.
			server.stop();
		}
	}

	private static void print(View view) {
		// Button is tested before TextView because a Button is also a TextView. isShown is false
		// for any view inside a hidden parent, so hidden subtrees print nothing.
		if (view instanceof Button && view.isShown()) {
			System.out.println("[" + ((TextView) view).getText() + "]");
		} else if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
