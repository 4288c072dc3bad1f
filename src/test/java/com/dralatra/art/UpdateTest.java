/*
 * Robolectric tests of the update flow from the first launch to the install request. launch
 * optionally starts a StandInServer offering a version and a file, creates Main_Activity, waits
 * for VersionCheckThread and drains the main looper, so the dialog is decided before the test
 * looks. Confirming is followed through the started VersionService, its progress notification, the
 * finished download and the install intent. Cancelling, a refused download, an older offered
 * version and no server at all are each checked to leave nothing running or installed.
 */
package com.dralatra.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralatra.art.update.VersionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;
import testsupport.Threads;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private StandInServer server;
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void reset() {
		// downloadProgress is static and outlives a test inside the same JVM; without the reset,
		// the wait loop in the first test could end on an old value.
		Main_Activity.downloadProgress = 0;
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private Main_Activity launch(int serverVersion, File apk) throws Exception {
		// A version of 0 starts no server, so the version check gets no answer at all.
		if (serverVersion > 0) {
			server = new StandInServer(serverVersion, apk);
			server.start();
		}
		Main_Activity activity = Robolectric.setupActivity(Main_Activity.class);
		Threads.join(VersionCheckThread.class.getName());
		looper.idle();
		return activity;
	}

	private static AlertDialog shownDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null both when no dialog exists and when the latest one has been dismissed.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void confirmDownloadsWithProgressThenAsksToInstall() throws Exception {
		File apk = File.createTempFile("update", ".apk");
		// 100 KB of zeros, so the 4096-byte reads in downloadFile yield at least 25 progress
		// messages.
		Files.write(apk.toPath(), new byte[100 * 1024]);
		Main_Activity activity = launch(2, apk);
		AlertDialog dialog = shownDialog();
		assertEquals("软件升级", shadowOf(dialog).getTitle().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent serviceIntent;
		// Runs main-looper tasks one at a time until the confirm click's effects have started the
		// service; getNextStartedService consumes the intent it returns.
		while ((serviceIntent = shadowOf(activity).getNextStartedService()) == null) {
			looper.runOneTask();
		}
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		Threads.join(ApkDownloadThread.class.getName());
		// Each pass requires a queued task, so a download that posts nothing fails here instead of
		// looping forever.
		while (Main_Activity.downloadProgress == 0) {
			assertFalse(looper.isIdle());
			looper.runOneTask();
		}
		// The first nonzero percentage, which the notification built next must show.
		int first = Main_Activity.downloadProgress;

		// The host's part: it creates the started service on the main thread
		VersionService service = Robolectric.buildService(VersionService.class, serviceIntent).get();
		service.onCreate();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0, checked for its title, percent text with its trailing space, and
		// sound plus vibration defaults.
		Notification notification = shadowOf(manager).getNotification(0);
		View shown = notification.contentView.apply(activity, null);
		assertEquals("下载进度", ((TextView) shown.findViewById(R.id.n_title)).getText().toString());
		assertEquals("下载进度：" + first + "% ", ((TextView) shown.findViewById(R.id.n_text)).getText().toString());
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);

		// Each pass waits for the refresh thread to finish its step, then runs one queued task,
		// until the service stops itself.
		while (!shadowOf(service).isStoppedBySelf()) {
			Threads.join("com.dralatra.art.update.RefreshThread");
			looper.runOneTask();
		}
		// Once the service has stopped, notification 0 is gone, the text reads 100%, and an
		// install intent points at the downloaded file with the full 102400 bytes.
		assertNull(shadowOf(manager).getNotification(0));
		assertEquals("已经为您下载了：100%", activity.progressText.getText().toString());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(Environment.getExternalStorageDirectory(), "newmeishusheng.apk");
		assertEquals(downloaded.getPath(), install.getData().getPath());
		assertEquals(100 * 1024, downloaded.length());
	}

	@Test
	public void cancelDownloadsNothing() throws Exception {
		// Cancelling must start no service and leave both progress views GONE.
		Main_Activity activity = launch(2, null);
		shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		looper.idle();
		assertNull(shownDialog());
		assertNull(shadowOf(activity).getNextStartedService());
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertEquals(View.GONE, activity.progressText.getVisibility());
	}

	@Test
	public void refusedDownloadShowsTheReasonAndInstallsNothing() throws Exception {
		// With no file offered, the download fails. The failure toast carries the prefix
		// downloadFile adds, and no install activity starts.
		Main_Activity activity = launch(2, null);
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		looper.idle();
		Threads.join(ApkDownloadThread.class.getName());
		looper.idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败："));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noDialogWhenTheServerVersionIsNotNewerOrThereIsNoAnswer() throws Exception {
		// Version 1 produces no dialog. The server is stopped and set to null so the @After method
		// does not stop it twice, and the second launch then runs with no server.
		launch(1, null);
		assertNull(shownDialog());
		server.stop();
		server = null;
		launch(0, null);
		assertNull(shownDialog());
	}
}
