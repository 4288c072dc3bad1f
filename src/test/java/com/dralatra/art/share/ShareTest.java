/*
 * Robolectric tests cover the share flow: the ShareAllGird grid of six platform cells, the
 * SharePage editor it opens, silent sharing straight from the grid, and the event and content
 * requests each path sends to a local server. Before each test, Sharing.reset() clears shared
 * state, the server starts, and a 2x2 picture is written whose path both activities receive as the
 * "picPath" extra; the server is stopped after each test. Results that arrive later are checked
 * only after settle(). received() searches the request lines the server has logged.
 */
package com.dralatra.art.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.TitleLayout;

import com.dralatra.art.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.Gallery;
import testsupport.Sharing;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private StandInServer server;
	private String picture;

	@Before
	public void start() throws Exception {
		Sharing.reset();
		server = new StandInServer(1, null);
		server.start();
		// The picture file's path is kept in a field so tests can swap in a missing path to force
		// a failed share.
		picture = Gallery.picture(2, 2, new int[4]).getPath();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void settle() throws InterruptedException {
		// Waits on Sharing.await, then runs every task queued on the main looper, so toasts and
		// callbacks posted back to the UI thread have happened before the assertions.
		Sharing.await();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean received(String path, String... parts) {
		// Iterates over a copy so the server can keep appending lines during the check. A line
		// matches when it starts with the path followed by a space and contains every part; with
		// no parts given, any line for that path matches.
		for (String line : new ArrayList<String>(server.received)) {
			boolean all = line.startsWith(path + " ");
			for (String part : parts) {
				all &= line.contains(part);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A depth-first walk collects each view whose tag is an AbstractWeibo without descending into
	 * it, so cells come back in layout order.
	 */
	private static void cells(View view, List<View> found) {
		if (view.getTag() instanceof AbstractWeibo) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				cells(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	private ShareAllGird grid(boolean silent, List<View> found) {
		// The "silent" extra decides whether tapping a cell shares at once or opens SharePage.
		Intent intent = new Intent().putExtra("picPath", picture).putExtra("silent", silent);
		// setup() runs the lifecycle up to resume, so gvList and its cells exist before they are
		// searched.
		ShareAllGird grid = Robolectric.buildActivity(ShareAllGird.class, intent).setup().get();
		cells(grid.findViewById(R.id.gvList), found);
		return grid;
	}

	private SharePage page(String platform) {
		Intent intent = new Intent().putExtra("platform", platform).putExtra("picPath", picture);
		return Robolectric.buildActivity(SharePage.class, intent).setup().get();
	}

	/**
	 * Icon resources in platform index order, shared by the grid cells and SharePage's platform
	 * buttons.
	 */
	private static final int[] ICONS = { R.drawable.sina_weibo, R.drawable.tencent_weibo, R.drawable.renren,
			R.drawable.qzone, R.drawable.wechat_friend, R.drawable.wechat_moment };

	private static TitleLayout title(SharePage page) {
		return (TitleLayout) page.findViewById(R.id.llTitle);
	}

	@Test
	public void gridShowsTheSixPlatformsAndItsCancelSlidesDown() throws Exception {
		List<View> cells = new ArrayList<View>();
		ShareAllGird grid = grid(false, cells);
		String[] names = { "新浪微博", "腾讯微博", "人人网", "QQ空间", "微信好友", "微信朋友圈" };
		assertEquals(6, cells.size());
		for (int i = 0; i < 6; i++) {
			ViewGroup cell = (ViewGroup) cells.get(i);
			// Each cell holds the platform icon as child 0 and the name as child 1, and names and
			// icons must follow the same index order.
			assertEquals(names[i], ((TextView) cell.getChildAt(1)).getText().toString());
			assertEquals(ICONS[i], shadowOf(((ImageView) cell.getChildAt(0)).getDrawable()).getCreatedFromResId());
		}
		// The second child of gvList is the page-indicator row, and its first dot is expected to
		// use the white_point image.
		ViewGroup dots = (ViewGroup) ((ViewGroup) grid.findViewById(R.id.gvList)).getChildAt(1);
		assertEquals(R.drawable.white_point, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// Cancel must finish the grid with the bottom_out exit animation and log event 1001 to the
		// server.
		grid.findViewById(R.id.btnCancel).performClick();
		assertTrue(grid.isFinishing());
		assertEquals(R.anim.bottom_out, shadowOf(grid).getPendingTransitionExitAnimationResourceId());
		settle();
		assertTrue(received("/event/log", "\"eventid\":1001"));
	}

	@Test
	public void platformOpensSharePageWithItChosen() throws Exception {
		List<View> cells = new ArrayList<View>();
		ShareAllGird grid = grid(false, cells);
		// Tapping cell 3 finishes the grid and starts SharePage with the same picPath.
		cells.get(3).performClick();
		assertTrue(grid.isFinishing());
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(SharePage.class.getName(), next.getComponent().getClassName());
		assertEquals(picture, next.getStringExtra("picPath"));

		SharePage page = Robolectric.buildActivity(SharePage.class, next).setup().get();
		for (int i = 0; i < 6; i++) {
			// Only the chosen platform's cover button is invisible on opening; all six covers'
			// parent icons stay visible.
			assertEquals(i == 3 ? View.INVISIBLE : View.VISIBLE, page.platformButtons[i].getVisibility());
			// The chosen platform's cover hides; its icon, the cover's frame, stays shown.
			View icon = (View) page.platformButtons[i].getParent();
			assertEquals(View.VISIBLE, icon.getVisibility());
			assertEquals(ICONS[i], shadowOf(icon.getBackground()).getCreatedFromResId());
		}
		assertEquals("分享", title(page).getTvTitle().getText().toString());
		assertNotNull(((ImageView) page.findViewById(R.id.ivThumb)).getDrawable());
		TextView counter = (TextView) page.findViewById(R.id.tvCounter);
		// The counter shows characters left under a limit of 144: empty text gives 144 in grey,
		// and 150 characters give 144 - 150 = -6, turning the counter red.
		assertEquals("144", counter.getText().toString());
		assertEquals(0xffcfcfcf, counter.getCurrentTextColor());
		page.contentEdit.setText(new String(new char[150]).replace('\0', '画'));
		assertEquals("-6", counter.getText().toString());
		assertEquals(0xffff0000, counter.getCurrentTextColor());
		// Clicking a cover toggles it: the first click hides it, selecting that platform, and the
		// second shows it again.
		page.platformButtons[0].performClick();
		assertEquals(View.INVISIBLE, page.platformButtons[0].getVisibility());
		page.platformButtons[0].performClick();
		assertEquals(View.VISIBLE, page.platformButtons[0].getVisibility());
		settle();
		// Event 1002 is logged with snsplat 3, the platform the page was opened for.
		assertTrue(received("/event/log", "\"eventid\":1002", "\"snsplat\":3"));
	}

	@Test
	public void silentGridSharesAtOnceAndShowsTheResult() throws Exception {
		List<View> cells = new ArrayList<View>();
		grid(true, cells);
		cells.get(3).performClick();
		// A silent tap shows an in-progress toast first; after settle(), the result toast names
		// the platform and the action.
		assertEquals("分享中", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals("QZone completed at ACTION_SHARE", ShadowToast.getTextOfLatestToast());
		// The content request carries a url field whose slashes are escaped the way JSON
		// serialises them.
		assertTrue(received("/content/put1_2", "\"url\":\"http:\\/\\/www.baidu.com\""));

		// A picture path that doesn't exist makes the share fail, which is reported in the error
		// toast.
		picture = "/no/such/picture.png";
		cells.clear();
		grid(true, cells);
		cells.get(0).performClick();
		settle();
		assertEquals("SinaWeibo caught error at ACTION_SHARE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendSharesToEachChosenPlatformThenCloses() throws Exception {
		SharePage page = page("SinaWeibo");
		// The page opens with platform 0 chosen, and clicking button 2 adds a second platform.
		page.platformButtons[2].performClick();
		page.contentEdit.setText("我的画");
		// Send finishes the page and posts one content request per chosen platform. Three toasts
		// appear in all, including the in-progress and success texts but never the failure text.
		title(page).getBtnRight().performClick();
		assertTrue(page.isFinishing());
		settle();
		assertTrue(received("/content/put1_2", "\"snsplat\":0", "\"content\":\"我的画\""));
		assertTrue(received("/content/put1_2", "\"snsplat\":2"));
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("分享中") && ShadowToast.showedToast("分享成功"));
		assertFalse(ShadowToast.showedToast("发送失败"));

		// A missing picture makes sending fail, so the failure toast must appear.
		picture = "/no/such/picture.png";
		page = page("Renren");
		title(page).getBtnRight().performClick();
		settle();
		assertTrue(ShadowToast.showedToast("发送失败"));
	}

	@Test
	public void backReportsEachChosenPlatformThenCloses() throws Exception {
		SharePage page = page("Wechat");
		// The page opens with platform 4 chosen and this click adds platform 5; back then logs
		// event 1004 once for each chosen platform.
		page.platformButtons[5].performClick();
		title(page).getBtnBack().performClick();
		assertTrue(page.isFinishing());
		settle();
		assertTrue(received("/event/log", "\"eventid\":1004", "\"snsplat\":4"));
		assertTrue(received("/event/log", "\"eventid\":1004", "\"snsplat\":5"));
	}

	@Test
	public void wechatEntryCloses() {
		// The entry activity finishes itself as soon as it has been set up.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
