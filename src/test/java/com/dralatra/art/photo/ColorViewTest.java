/*
 * Robolectric tests of ColorView's color-picking screen, run with native graphics so bitmaps hold
 * real pixels. A tiny picture is fed in through Gallery, and taps on photoView fill the nine color
 * slots in order, wrapping from the ninth back to the first. Taps before any picture is loaded or
 * below the picture change nothing, and the back button recycles both bitmaps. Further tests cover
 * an unreadable picture, the double back press that ends the app, and how decodeSampledBitmap
 * shrinks large files.
 */
package com.dralatra.art.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testsupport.Exits;
import testsupport.Gallery;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorViewTest {
	static final int RED = 0xFFFF0000;
	static final int BLUE = 0xFF0000FF;

	/**
	 * Throws ClassCastException when the background is not a ColorDrawable and
	 * NullPointerException when there is none.
	 */
	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	// 4x2, left half red, right half blue
	static int[] halves(int left, int right) {
		// Row-major pixels: each row holds two of the first color, then two of the second.
		return new int[] { left, left, right, right, left, left, right, right };
	}

	@Test
	public void pickedPictureIsFittedAndTapsFillTheSlotsInOrder() throws Exception {
		ColorView screen = Robolectric.setupActivity(ColorView.class);
		// A tap before any picture is loaded leaves photoView without a background.
		Gallery.tap(screen, screen.photoView, 5, 5);
		assertNull(screen.photoView.getBackground());

		Gallery.choose(screen, screen.selectButton, 0, Gallery.picture(4, 2, halves(RED, BLUE)));
		// The 4x2 picture is scaled to the view's width and keeps its 2:1 ratio, so its height is
		// width/2.
		int width = screen.photoView.getWidth();
		assertEquals(width, screen.scaledBitmap.getWidth());
		assertEquals(width / 2, screen.scaledBitmap.getHeight());
		ImageView[] slots = { screen.colorButton1, screen.colorButton2, screen.colorButton3, screen.colorButton4,
				screen.colorButton5, screen.colorButton6, screen.colorButton7, screen.colorButton8, screen.colorButton9 };
		for (ImageView slot : slots) {
			assertEquals(View.VISIBLE, slot.getVisibility());
			assertEquals(Color.WHITE, color(slot));
		}

		// x = width/8 lies in the red left quarter, and y = width/4 is halfway down the
		// width/2-tall picture. The sampled color fills slot 1 and also becomes photoView's
		// background.
		Gallery.tap(screen, screen.photoView, width / 8, width / 4);
		assertEquals(RED, color(screen.colorButton1));
		assertEquals(RED, color(screen.photoView));
		Gallery.tap(screen, screen.photoView, width * 7 / 8, width / 4);
		assertEquals(BLUE, color(screen.colorButton2));

		// Choosing slot 9 sets index 8. The next tap fills slot 9 and wraps, so the tap after it
		// fills slot 1.
		screen.colorButton9.performClick();
		Gallery.tap(screen, screen.photoView, width / 8, width / 4);
		assertEquals(RED, color(screen.colorButton9));
		Gallery.tap(screen, screen.photoView, width * 7 / 8, width / 4);
		assertEquals(BLUE, color(screen.colorButton1));

		// Below the picture: nothing changes
		Gallery.tap(screen, screen.photoView, width / 8, width / 2 + 5);
		assertEquals(1, screen.colorIndex);
		assertEquals(Color.WHITE, color(screen.colorButton3));

		screen.backButton.performClick();
		assertTrue(screen.originalBitmap.isRecycled());
		assertTrue(screen.scaledBitmap.isRecycled());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pictureThatCantBeReadChangesNothing() throws Exception {
		ColorView screen = Robolectric.setupActivity(ColorView.class);
		// An unreadable file leaves photoView empty and the slots INVISIBLE, the state they are in
		// before any picture is loaded.
		Gallery.chooseUnreadable(screen, screen.selectButton);
		assertNull(screen.photoView.getDrawable());
		assertEquals(View.INVISIBLE, screen.colorButton1.getVisibility());
	}

	@Test
	public void secondBackPressEndsTheApp() {
		ColorView screen = Robolectric.setupActivity(ColorView.class);
		// The first press only shows the toast and returns false; the second returns true.
		assertFalse(Exits.pressBack(screen));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(Exits.pressBack(screen));
	}

	@Test
	public void decodingSamplesALargePictureDownAndASmallOneNot() throws Exception {
		int[] pixels = new int[400 * 300];
		String large = Gallery.picture(400, 300, pixels).getPath();
		// Sample size (400/100 + 300/100) / 2 = 3
		assertEquals(400 / 3, ColorView.decodeSampledBitmap(large, 100, 100).getWidth());
		// A 1920 bound exceeds both dimensions, so the file decodes at its full 400-pixel width.
		assertEquals(400, ColorView.decodeSampledBitmap(large, 1920, 1920).getWidth());
	}
}
