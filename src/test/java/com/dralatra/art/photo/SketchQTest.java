/*
 * Robolectric tests cover SketchQ, which fits a chosen photo to its source view and offers four
 * stages (fitted, grey, edge sketch and grid) through four buttons. They also check that back
 * releases the stage bitmaps, and they test each conversion method pixel by pixel. The shown and
 * icon helpers come from SketchLTest. The pixel test constructs the activity without a lifecycle
 * and feeds uniform 9x9 bitmaps to toGrayscale, sketchEffect and gridOverlay.
 */
package com.dralatra.art.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dralatra.art.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testsupport.Exits;
import testsupport.Gallery;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchQTest {
	@Test
	public void photoIsFittedAndEachButtonShowsItsStage() throws Exception {
		SketchQ screen = Robolectric.setupActivity(SketchQ.class);
		int[] pixels = new int[30 * 60];
		// A uniform colour survives any scaling unchanged, so the fitting checks below only need
		// to look at sizes.
		Arrays.fill(pixels, 0xFF336699);
		// A photo, decoded at a third of its size: 10x20, tall, so it fills the view's height
		Gallery.choose(screen, screen.selectButton, 1, Gallery.picture(30, 60, pixels));
		// The height matches the view and the width is half of it, keeping the 1:2 shape of the
		// 30x60 picture.
		assertEquals(screen.sourceView.getHeight(), screen.fittedBitmap.getHeight());
		assertEquals(screen.sourceView.getHeight() / 2, screen.fittedBitmap.getWidth());
		// After loading, the grid stage is shown first and the fourth button wears its chosen
		// icon.
		assertSame(screen.gridBitmap, SketchLTest.shown(screen.sourceView));
		assertEquals(R.drawable.bnt_bili_f, SketchLTest.icon(screen.effectButtonFour));

		// The four arrays are parallel by stage: buttons[i] should show images[i] and be the only
		// button with a chosen icon.
		ImageView[] buttons = { screen.effectButtonOne, screen.effectButtonTwo, screen.effectButtonThree, screen.effectButtonFour };
		int[] normal = { R.drawable.bnt_ys_n, R.drawable.bnt_sm_n, R.drawable.bnt_sx_n, R.drawable.bnt_bili_n };
		int[] chosen = { R.drawable.bnt_ys_f, R.drawable.bnt_sm_f, R.drawable.bnt_sx_f, R.drawable.bnt_bili_f };
		Bitmap[] images = { screen.fittedBitmap, screen.grayBitmap, screen.edgeBitmap, screen.gridBitmap };
		for (int stage = 0; stage < buttons.length; stage++) {
			buttons[stage].performClick();
			assertSame(images[stage], SketchLTest.shown(screen.sourceView));
			for (int other = 0; other < buttons.length; other++) {
				assertEquals(other == stage ? chosen[other] : normal[other], SketchLTest.icon(buttons[other]));
			}
		}

		// Back must recycle the derived bitmaps and finish the screen.
		screen.backButton.performClick();
		assertTrue(screen.edgeBitmap.isRecycled());
		assertTrue(screen.gridBitmap.isRecycled());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pictureThatCantBeReadChangesNothing() throws Exception {
		SketchQ screen = Robolectric.setupActivity(SketchQ.class);
		Gallery.chooseUnreadable(screen, screen.selectButton);
		assertNull(screen.sourceView.getDrawable());
		// gridBitmap stays null, showing that no stage was computed from the failed pick.
		assertNull(screen.gridBitmap);
	}

	@Test
	public void secondBackPressEndsTheApp() {
		SketchQ screen = Robolectric.setupActivity(SketchQ.class);
		// The first press only shows the exit prompt; the second triggers System.exit, which Exits
		// catches and reports as true.
		assertFalse(Exits.pressBack(screen));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(Exits.pressBack(screen));
	}

	@Test
	public void greySketchAndGridFollowThePixelRules() {
		// The activity is only constructed, not set up, so these calls run without any views being
		// used.
		SketchQ screen = Robolectric.buildActivity(SketchQ.class).get();
		int[] pixels = new int[9 * 9];
		Arrays.fill(pixels, 0xFF336699);
		Bitmap gray = screen.toGrayscale(Bitmap.createBitmap(pixels, 9, 9, Bitmap.Config.ARGB_8888));
		// Grey is the channel mean, (0x33 + 0x66 + 0x99) / 3 = (51 + 102 + 153) / 3 = 102 = 0x66.
		// Checking (8, 8) covers the far corner, so the loops must reach the last row and column.
		assertEquals(0xFF666666, gray.getPixel(4, 4));
		assertEquals(0xFF666666, gray.getPixel(8, 8));

		Arrays.fill(pixels, 0xFF666666);
		Bitmap sketch = screen.sketchEffect(Bitmap.createBitmap(pixels, 9, 9, Bitmap.Config.ARGB_8888));
		// Inside: dodge 102 by 153 gives 253, darkened to 254, stretched to 252; the border stays black
		assertEquals(0xFFFCFCFC, sketch.getPixel(4, 4));
		// Column 0 is a border pixel, so it must be black even though the input is uniform grey;
		// processing the edges would give the inside value here.
		assertEquals(0xFF000000, sketch.getPixel(0, 4));

		Arrays.fill(pixels, 0xFFC8C8C8);
		Bitmap grid = screen.gridOverlay(Bitmap.createBitmap(pixels, 9, 9, Bitmap.Config.ARGB_8888));
		// Pixels (3, 0) and (0, 6) lie on grid lines and turn black, while (4, 4) lies between
		// lines and keeps the input colour 0xC8C8C8.
		assertEquals(0xFF000000, grid.getPixel(3, 0));
		assertEquals(0xFF000000, grid.getPixel(0, 6));
		assertEquals(0xFFC8C8C8, grid.getPixel(4, 4));
	}
}
