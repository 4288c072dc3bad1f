package testsupport;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's part of the photo screens: the gallery, a content provider whose row names a picture
 * file through "_data"; the media scanner, which answers a scanned file with its own Uri; the
 * camera, which writes the picture where it was asked to; and a finger's tap.
 */
public class Gallery extends ContentProvider {
	private static String path;

	// A PNG of the given pixels, row by row
	public static File picture(int width, int height, int... pixels) throws IOException {
		File file = File.createTempFile("picture", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	// Select, then the chooser's item: 0 picks the file from the gallery, 1 takes it as a photo
	public static void choose(Activity activity, View selectButton, int item, File picture) throws IOException {
		Robolectric.setupContentProvider(Gallery.class, "media");
		selectButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(item, asked.requestCode);
		Intent data = null;
		if (item == 0) {
			path = picture.getPath();
			Robolectric.setupContentProvider(Gallery.class, "gallery");
			data = new Intent().setData(Uri.parse("content://gallery/images/1"));
		} else {
			File photo = new File(((Uri) asked.intent.getParcelableExtra("output")).getPath());
			photo.getParentFile().mkdirs();
			Files.copy(picture.toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
	}

	// Picks from the gallery a file manager's file:// Uri, which no provider answers, then a file
	// that is no picture
	public static void chooseUnreadable(Activity activity, View selectButton) throws IOException {
		selectButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
		choose(activity, selectButton, 0, File.createTempFile("picture", ".png"));
	}

	public static void tap(Activity activity, View view, int dx, int dy) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + dx, location[1] + dy, 0));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle scanned = new Bundle();
		scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return scanned;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
