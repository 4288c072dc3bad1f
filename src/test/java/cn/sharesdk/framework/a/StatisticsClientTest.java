/*
 * Robolectric tests that drive the client returned by a.a(context) against a StandInServer and
 * inspect the request lines the server records per path. Before each test, Sharing is reset, a
 * fresh server started and the settings object taken from h.a(context).b. Each call under test is
 * followed by Sharing.await() before server.received is read. The tests pin down which paths are
 * hit, what their JSON bodies contain, and how the StatisticsSetting_1 to _3 keys and an expiry
 * time passed to settings change that.
 */
package cn.sharesdk.framework.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;
import testsupport.Sharing;

@RunWith(RobolectricTestRunner.class)
public class StatisticsClientTest {
	private StandInServer server;
	private Context context;
	private a client;
	private cn.sharesdk.framework.j settings;

	@Before
	public void start() throws Exception {
		Sharing.reset();
		server = new StandInServer(1, null);
		server.start();
		context = RuntimeEnvironment.getApplication();
		client = a.a(context);
		settings = h.a(context).b;
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Scans a copy of server.received, so lines added during the scan neither appear nor disturb
	 * the loop. The trailing space makes a path match whole: "/event/log" does not match
	 * "/event/logs ...".
	 */
	private List<String> received(String path) {
		List<String> lines = new ArrayList<String>();
		for (String line : new ArrayList<String>(server.received)) {
			if (line.startsWith(path + " ")) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * Takes alternating key and value arguments: map("eventid", 7) gives {eventid=7}. An odd count
	 * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
	 */
	private static HashMap<String, Object> map(Object... pairs) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void eventIsLoggedWithATokenFetchedOnceAndKeptUntilItExpires() throws Exception {
		client.d(map("eventid", 7));
		Sharing.await();
		client.d(map("eventid", 8));
		Sharing.await();
		// Two calls to d produce one gettoken request, and both event lines carry the same key,
		// the one settings.a() returns.
		assertEquals(1, received("/device/gettoken1_2_3").size());
		String gettoken = received("/device/gettoken1_2_3").get(0);
		assertTrue(gettoken.contains("\"mac\"") && gettoken.contains("\"udid\"") && gettoken.contains("\"isbreak\":0"));
		List<String> events = received("/event/log");
		assertTrue(events.get(0).contains("\"eventid\":7") && events.get(0).contains("\"key\":\"" + settings.a() + "\""));
		assertTrue(events.get(1).contains("\"eventid\":8") && events.get(1).contains(settings.a()));

		// A time one millisecond in the past is passed to settings; the next d call then produces
		// a second gettoken line, and its event uses the key settings now holds.
		settings.a(System.currentTimeMillis() - 1);
		client.d(map("eventid", 9));
		Sharing.await();
		assertEquals(2, received("/device/gettoken1_2_3").size());
		assertTrue(received("/event/log").get(2).contains(settings.a()));
	}

	@Test
	public void settingOneOffLeavesTheDeviceDetailsOutOfTheTokenRequest() throws Exception {
		// With StatisticsSetting_1 set to "true", the token request drops mac and isbreak but
		// still sends devicekey.
		settings.a("StatisticsSetting_1", "true");
		client.d(map("eventid", 7));
		Sharing.await();
		String gettoken = received("/device/gettoken1_2_3").get(0);
		assertFalse(gettoken.contains("\"mac\"") || gettoken.contains("isbreak"));
		assertTrue(gettoken.contains("\"devicekey\""));
	}

	@Test
	public void sharedContentIsCountedItsPictureUploadedAndPutByUrl() throws Exception {
		// A three-byte file stands in for the shared picture so its upload can be compared byte
		// for byte.
		File picture = File.createTempFile("shared", ".png");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		client.c(map("snsplat", 3, "img", picture.getPath(), "content", "画"));
		Sharing.await();
		assertTrue(received("/content/addsharetimes").get(0).contains("\"userkey\":3"));
		// The uploaded file's name is the second space-separated field of the upload line. The put
		// line must carry it as an img URL with slashes escaped as \/, the way org.json writes
		// strings.
		String name = received("/file/sharesdk/contentimg.do").get(0).split(" ")[1];
		assertArrayEquals(new byte[] { 1, 2, 3 }, server.pictures.get(name));
		assertTrue(received("/content/put1_2").get(0).contains("\"img\":\"http:\\/\\/img.appgo.cn:8080\\/" + name + "\""));

		// A path that does not exist still produces a put request, just without an img field.
		client.c(map("snsplat", 3, "img", "/no/such/picture.png", "content", "画"));
		Sharing.await();
		assertFalse(received("/content/put1_2").get(1).contains("\"img\""));
	}

	@Test
	public void settingsTwoAndThreeTurnUserDataAndContentOff() throws Exception {
		client.a(map("nickname", "画家"));
		Sharing.await();
		assertTrue(received("/user/put1_2").get(0).contains("\"nickname\":\"画家\""));
		// After settings 2 and 3 are set, a second user put and a content put are both absent,
		// while the share count still arrives: exactly one addsharetimes line, from the c call
		// after the settings.
		settings.a("StatisticsSetting_2", "true");
		settings.a("StatisticsSetting_3", "true");
		client.a(map("nickname", "画家"));
		client.c(map("snsplat", 0, "content", "画"));
		Sharing.await();
		assertEquals(1, received("/user/put1_2").size());
		assertEquals(1, received("/content/addsharetimes").size());
		assertTrue(received("/content/put1_2").isEmpty());
	}

	@Test
	public void termSwitchPostsOnlyWhenTheStateChanges() throws Exception {
		// The repeated a(2, false) adds no line, so only the first call and the switch to true
		// post: opentstatus "0", then "1".
		client.a(2, false);
		Sharing.await();
		client.a(2, false);
		Sharing.await();
		client.a(2, true);
		Sharing.await();
		List<String> modified = received("/statiterm/modify");
		assertEquals(2, modified.size());
		assertTrue(modified.get(0).contains("\"opentstatus\":\"0\"") && modified.get(0).contains("\"statitermsid\":\"2\""));
		assertTrue(modified.get(1).contains("\"opentstatus\":\"1\""));
	}

	@Test
	public void activationUpdatesTheTermsAndSendsTheAppOnlyWhenATokenWasHeld() throws Exception {
		// With the first argument true, only /app/active is posted. With false, the same call also
		// posts one modify line for term 1 and an app/put naming this package.
		client.a(true, true, true, true);
		Sharing.await();
		assertEquals(1, received("/app/active").size());
		assertTrue(received("/statiterm/modify").isEmpty());
		assertTrue(received("/app/put").isEmpty());

		client.a(false, true, true, true);
		Sharing.await();
		assertEquals(2, received("/app/active").size());
		assertTrue(received("/statiterm/modify").get(0).contains("\"statitermsid\":\"1\""));
		assertEquals(1, received("/statiterm/modify").size());
		assertTrue(received("/app/put").get(0).contains("\"appid\":\"com.dralatra.art\""));
	}

	@Test
	public void errorAnswersArePrintedAndGiveNull() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// System.out is captured and restored in finally, so a failed assertion cannot leave
		// output redirected for later tests.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// Both calls return null. The printed lines must show the 400 answer's message for the
			// event URL and the 404 status line for the unknown path, each followed by its code
			// and URL.
			assertNull(client.a(map("key", "unknown"), "http://api.sharesdk.cn:5566/event/log", true));
			assertNull(client.a(map("key", "unknown"), "http://api.sharesdk.cn:5566/no/such/path", false));
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text.contains("无效的key (400), url: http://api.sharesdk.cn:5566/event/log"));
		assertTrue(text.contains("HTTP/1.1 404 Not Found (404), url: http://api.sharesdk.cn:5566/no/such/path"));
	}
}
