/*
 * Clicks each of Main_Activity's nine entry buttons in turn and checks three things for each: the
 * button's label, the class of the activity the click starts, and that Stats recorded that entry's
 * event name.
 */
package com.dralatra.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.baidu.mobstat.StatService;

import com.dralatra.art.photo.ColorView;
import com.dralatra.art.photo.SketchL;
import com.dralatra.art.photo.SketchQ;
import com.dralatra.art.web.ApllyUI;
import com.dralatra.art.web.HappyUI;
import com.dralatra.art.web.HelpView;
import com.dralatra.art.web.NetBook;
import com.dralatra.art.web.NetVideo;
import com.dralatra.art.web.WeiboImageUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Stats;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void eachEntryReportsItsEventAndOpensItsScreen() throws InterruptedException {
		// Switched on before the activity is created, so it is already in effect when
		// Main_Activity starts.
		StatService.setDebugOn(true);
		Main_Activity activity = Robolectric.setupActivity(Main_Activity.class);
		// ids, names, events and screens are parallel arrays: index i in each describes the same
		// entry, so reordering one without the others breaks the test.
		int[] ids = { R.id.weisecai, R.id.weisumiao, R.id.weisuxie, R.id.weidaxue, R.id.weihuashi, R.id.weisucai,
				R.id.weishuku, R.id.weidianping, R.id.weishipin };
		String[] names = { "微色彩", "微素描", "微速写", "微大学", "微画室", "微素材", "微书库", "微点评", "微视频" };
		String[] events = { "ColorView", "SketchL", "SketchQ", "University", "HuaShi", "SuCai", "NetBook",
				"WeiboImage", "NetVideo" };
		Class<?>[] screens = { ColorView.class, SketchL.class, SketchQ.class, ApllyUI.class, HappyUI.class,
				HelpView.class, NetBook.class, WeiboImageUI.class, NetVideo.class };
		for (int i = 0; i < ids.length; i++) {
			Button entry = (Button) activity.findViewById(ids[i]);
			assertEquals(names[i], entry.getText().toString());
			entry.performClick();
			// getNextStartedActivity removes the intent it returns, so each iteration sees exactly
			// the one intent its own click started.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(Stats.reported(events[i]));
		}
	}
}
