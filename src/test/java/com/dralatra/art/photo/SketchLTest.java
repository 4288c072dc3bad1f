/*
 * Robolectric tests drive the SketchL screen through a chosen gallery picture, its five
 * display-mode buttons, colour-picking taps, its options menu and the double back press, and they
 * also check its pixel conversions directly. Most tests start the activity fully with
 * setupActivity. The pixel test only constructs it with buildActivity(...).get(), so
 * createColorLevels, quantizeTo32 and quantizeTo64 run with no picture chosen. The helpers shown
 * and icon read back what an ImageView displays, and SketchQTest reuses them. Native graphics mode
 * gives bitmaps real pixel values, which the exact colour assertions need.
 */
package com.dralatra.art.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.dralatra.art.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import testsupport.Exits;
import testsupport.Gallery;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchLTest {
	/**
	 * Casts the drawable to BitmapDrawable, so this throws if the view shows nothing or a
	 * different drawable type. Callers compare the result with assertSame, which checks that it is
	 * the same bitmap object, not just equal pixels.
	 */
	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Returns the resource id the view's drawable was created from, as recorded by the shadow. The
	 * tests use it to tell a button's normal icon from its chosen (_f) variant.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachModeShowsItsImageAndMarksItsButton() throws Exception {
		SketchL screen = Robolectric.setupActivity(SketchL.class);
		// Picks a 4x2 picture made of red and white halves through the select button; the 0 is
		// passed straight through to Gallery.choose.
		Gallery.choose(screen, screen.selectButton, 0, Gallery.picture(4, 2, ColorViewTest.halves(ColorViewTest.RED, Color.WHITE)));
		// The buttons, normal, chosen and images arrays are parallel by mode index: clicking
		// buttons[i] should show images[i], give that button chosen[i] and give every other button
		// its normal icon.
		ImageView[] buttons = { screen.ysButton, screen.smButton, screen.button16, screen.button8, screen.button4 };
		int[] normal = { R.drawable.bnt_smys_n, R.drawable.bnt_smsm_n, R.drawable.bnt_16_n, R.drawable.bnt_8_n, R.drawable.bnt_4_n };
		int[] chosen = { R.drawable.bnt_smys_f, R.drawable.bnt_smsm_f, R.drawable.bnt_16_f, R.drawable.bnt_8_f, R.drawable.bnt_4_f };
		Bitmap[] images = { screen.scaledBitmap, screen.grayBitmap, screen.quantized16Bitmap, screen.quantized32Bitmap,
				screen.quantized64Bitmap };
		// Right after loading, the last mode is already active: quantized64Bitmap is in the
		// preview and button4 shows its chosen icon.
		assertSame(screen.quantized64Bitmap, shown(screen.previewView));
		assertEquals(R.drawable.bnt_4_f, icon(screen.button4));
		// For every mode, the inner loop requires exactly one chosen icon, so a click that fails
		// to reset the other buttons fails here.
		for (int mode = 0; mode < buttons.length; mode++) {
			buttons[mode].performClick();
			assertSame(images[mode], shown(screen.previewView));
			for (int other = 0; other < buttons.length; other++) {
				assertEquals(other == mode ? chosen[other] : normal[other], icon(buttons[other]));
			}
		}

		// Taps are placed in grayBitmap's coordinates: x = width/8 falls in the red left half and
		// x = width*5/8 in the white right half, while y = width/4 is mid-height for a 2:1 image.
		int width = screen.grayBitmap.getWidth();
		// In original-colour mode a tap picks nothing, so colorIndex stays 0.
		screen.ysButton.performClick();
		Gallery.tap(screen, screen.previewView, width / 8, width / 4);
		assertEquals(0, screen.colorIndex);
		// In grey mode, tapping the red half fills colorButton1 with the grey of pure red: (255 +
		// 0 + 0) / 3 = 85 = 0x55.
		screen.smButton.performClick();
		Gallery.tap(screen, screen.previewView, width / 8, width / 4);
		assertEquals(0xFF555555, ColorViewTest.color(screen.colorButton1));
		// Clicking colorButton6 first makes it the target, so the following tap on the white half
		// fills it instead of colorButton1.
		screen.colorButton6.performClick();
		Gallery.tap(screen, screen.previewView, width * 5 / 8, width / 4);
		assertEquals(Color.WHITE, ColorViewTest.color(screen.colorButton6));

		// Back must recycle the converted bitmaps as well as finish the activity.
		screen.backButton.performClick();
		assertTrue(screen.grayBitmap.isRecycled());
		assertTrue(screen.quantized64Bitmap.isRecycled());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pictureThatCantBeReadChangesNothing() throws Exception {
		SketchL screen = Robolectric.setupActivity(SketchL.class);
		// A pick that can't be decoded must leave the preview empty and the colour buttons hidden.
		Gallery.chooseUnreadable(screen, screen.selectButton);
		assertNull(screen.previewView.getDrawable());
		assertEquals(View.INVISIBLE, screen.colorButton1.getVisibility());
	}

	@Test
	public void optionsMenuHasTwoItemsThatSetTheTitle() {
		SketchL screen = Robolectric.setupActivity(SketchL.class);
		RoboMenu menu = new RoboMenu(screen);
		assertTrue(screen.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		// Items are found by the ids Menu.FIRST and Menu.FIRST + 1, and selecting either one
		// replaces the title with that item's text.
		screen.onOptionsItemSelected(menu.findItem(Menu.FIRST + 1));
		assertEquals("单击了菜单子项2", screen.getTitle().toString());
		screen.onOptionsItemSelected(menu.findItem(Menu.FIRST));
		assertEquals("单击了菜单子项1", screen.getTitle().toString());
	}

	@Test
	public void secondBackPressEndsTheApp() {
		SketchL screen = Robolectric.setupActivity(SketchL.class);
		// The first press returns false, meaning System.exit was not called, and shows the exit
		// prompt. The second press does call System.exit, which Exits intercepts and reports as
		// true.
		assertFalse(Exits.pressBack(screen));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(Exits.pressBack(screen));
	}

	@Test
	public void greyAndLevelImagesFollowThePixelRules() {
		// get() without setup() only constructs the activity, so the conversion methods are called
		// on a screen with no lifecycle run.
		SketchL screen = Robolectric.buildActivity(SketchL.class).get();
		// 0xFF336699 is grey (51 + 102 + 153) / 3 = 102, alpha kept, to the last row and column
		int p = 0xFF336699;
		// A half-alpha copy of the same colour checks that the alpha byte passes through the grey
		// conversion unchanged.
		int half = 0x80336699;
		// Index 3 of a 3x3 row-major array is column 0, row 1, which is why the half-alpha result
		// is read at getPixel(0, 1).
		Bitmap source = Bitmap.createBitmap(new int[] { p, p, p, half, p, p, p, p, p }, 3, 3, Bitmap.Config.ARGB_8888);
		screen.createColorLevels(source);
		assertArrayEquals(new int[] { 0xFF666666, 0xFF666666, 0xFF666666, 0x80666666, 0xFF666666, 0xFF666666, 0xFF666666,
				0xFF666666, 0xFF666666 }, pixels(screen.grayBitmap));
		// The expected levels match rounding grey 102 down to a multiple of the step: 6 * 16 = 96
		// = 0x60, 3 * 32 = 96, and 1 * 64 = 64 = 0x40.
		assertEquals(0xFF606060, screen.quantized16Bitmap.getPixel(0, 0));
		assertEquals(0xFF606060, screen.quantizeTo32(source).getPixel(0, 0));
		Bitmap four = screen.quantizeTo64(source);
		assertEquals(0xFF404040, four.getPixel(0, 0));
		assertEquals(0x80404040, four.getPixel(0, 1));
	}

	/**
	 * Reads the pixels row by row with a stride equal to the width, so index = y * width + x, the
	 * same order used to build the source.
	 */
	static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}
}
