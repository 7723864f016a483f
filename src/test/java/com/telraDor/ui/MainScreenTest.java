/*
 * Robolectric tests of the main screen AcMain in the tablet configuration: start-up from saved
 * settings, the layout buttons, touching and dragging tiles, the device panel switch, tile state
 * labels and state-code descriptions. The start helper writes the device list, play history,
 * layout and options through Config and Option before launching, so the activity finds them as it
 * starts. TestDevice gives the player a local socket to connect to, and waitUntil steps the main
 * looper while the player threads work. AcMain keeps its lists and the canvas array static, so
 * they are shared between tests; the lists are cleared before each test and each test tears its
 * controller down.
 */
package com.telraDor.ui;

import static com.telraDor.ui.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telraDor.bean.DeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = AppStart.TABLET)
public class MainScreenTest
{
	@Before
	public void clearLists()
	{
		// These lists are static on AcMain, so without clearing, favourites read by one test would
		// still be counted by the next.
		AcMain.favoritesAllList.clear();
		AcMain.tagNameList.clear();
		AcMain.favoritesPlayList.clear();
		AcMain.subfavList.clear();
	}

	/** Device "cam" on the port, auto play on, the history and layout saved, then AcMain started. */
	static ActivityController<AcMain> start(int port, int layout, DeviceInfo... history)
	{
		Application app = RuntimeEnvironment.getApplication();
		// The device gets three channels, so a history entry can point at channel 2.
		DeviceInfo cam = record(port, 0, 0);
		cam.Channels = new int[] { 0, 1, 2 };
		// All of this is written before launch because AcMain applies the list, history, layout
		// and auto play while it starts, as the first test's asserts show.
		Config.WriteDeviceList(Arrays.asList(cam), app);
		Config.WriteDeviceListHistory(Arrays.asList(history), app);
		Config.savaCanvase(layout, app);
		OptionInfo option = new OptionInfo();
		option.IsAuto = true;
		Option.Write(app, option);
		return AppStart.launch();
	}

	static DeviceInfo record(int port, int channel, int tile)
	{
		// In the first test, record(port, 2, 1) given as history makes tile 1 play and the device
		// receive byte 2, so the second and third arguments act as channel and tile.
		return new DeviceInfo("cam", "127.0.0.1", port, "admin", "", channel, tile, 0);
	}

	/** A touch at screen point x,y, dt ms on; getX/getY local to a view at left,top, getRawX/getRawY screen. */
	static void touch(View v, int action, float x, float y, long dt, float left, float top)
	{
		// dt moves both the down time and the event time, so both stay equal.
		long t = SystemClock.uptimeMillis() + dt;
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		// offsetLocation moves only getX/getY; for example x 420 on tile 0 at left 0 becomes local
		// 420 - 320 = 100.
		e.offsetLocation(-left, -top);
		v.dispatchTouchEvent(e);
	}

	/** rlCanvas starts at 320,0 on the screen. */
	static void touchTile(int i, int action, float x, float y)
	{
		VideoCanvas c = AcMain.canvas[i];
		// The tile's own left and top are added to the 320 offset, so x and y are screen points;
		// tile 1 at left 240 receives x 680 as local 120.
		touch(c.getView(), action, x, y, 0, 320 + c.getLeft(), c.getTop());
	}

	static String place(VideoCanvas c)
	{
		// Gives "left,top widthxheight", for example "480,372 480x372".
		return c.getLeft() + "," + c.getTop() + " " + c.getWidth() + "x" + c.getHeight();
	}

	static boolean highlighted(AcMain main, VideoCanvas c)
	{
		// True only when the background is a plain colour equal to blue0; any other drawable or
		// colour reads false.
		return c.getView().getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) c.getView().getBackground()).getColor() == main.getColor(R.color.blue0);
	}

	@Test
	public void startOpensTheSavedLayoutPlaysTheHistoryShowsTheAdAndReadsFavourites() throws Exception
	{
		// A fixed path under the app's data directory, written before launch so start-up reads
		// these favourites.
		File favourites = new File("/data/data/com.telraDor.ui/files/DeviceInfos.xml");
		favourites.getParentFile().mkdirs();
		try (TestDevice device = new TestDevice(); FileWriter w = new FileWriter(favourites))
		{
			// Three entries: two in group home (channels 0 and 1) and one in shop.
			String entry = "<device tag=\"%s\" name=\"cam\" address=\"127.0.0.1\" port=\"1\" user=\"a\" password=\" \" channel=\"%d\"/>";
			w.write("<favorites>" + String.format(entry, "home", 0) + String.format(entry, "home", 1)
					+ String.format(entry, "shop", 2) + "</favorites>");
			// Closed before launch so the text is on disk when AcMain reads it; the try block
			// closes the writer again without harm.
			w.close();
			// Layout 4, with one history entry: channel 2 on tile 1.
			ActivityController<AcMain> controller = start(device.port(), 4, record(device.port(), 2, 1));
			AcMain main = controller.get();
			// The ad is hidden at first and shows only later, as the wait below checks.
			assertEquals(View.GONE, main.findViewById(R.id.adView2).getVisibility());
			// In layout 4 the fourth tile is the bottom-right half each way of a 960x744 area.
			assertEquals("480,372 480x372", place(AcMain.canvas[3]));
			assertFalse(AcMain.canvas[4].isEnable());
			// Only tile 1 plays, so the device gets exactly one byte, the channel.
			assertTrue(waitUntil(() -> AcMain.canvas[1].player.GetPlayerState() == 1 && device.received.size() == 1));
			assertEquals(2, (int) device.received.get(0));
			// Tile 0 has no history entry and stays in state 0.
			assertEquals(0, AcMain.canvas[0].player.GetPlayerState());
			assertTrue(waitUntil(() -> main.findViewById(R.id.adView2).getVisibility() == View.VISIBLE));
			// Groups come in the order first met in the file, and the two home entries make one
			// group.
			assertEquals("home", AcMain.tagNameList.get(0).getTagName());
			assertEquals("shop", AcMain.tagNameList.get(1).getTagName());
			// favoritesPlayList holds one map per group; the home map holds both of its entries.
			assertEquals(2, AcMain.favoritesPlayList.size());
			assertEquals(2, AcMain.favoritesPlayList.get(0).get("home").size());
			main.findViewById(R.id.tvFavorites).performClick();
			// The favourites list shows one row per group, 2 here, not one per entry, which would
			// be 3.
			assertEquals(2, ((ListView) main.findViewById(R.id.favoriteslist)).getAdapter().getCount());
			controller.pause().stop().destroy();
		}
		finally
		{
			// Deletes the file, then each parent up to the root; delete returns false and leaves a
			// directory that still has entries.
			for (File f = favourites; !f.getPath().equals("/"); f = f.getParentFile())
				f.delete();
		}
	}

	@Test
	public void layoutButtonsPlaceAndSizeTheTiles()
	{
		ActivityController<AcMain> controller = AppStart.launch();
		AcMain main = controller.get();
		main.findViewById(R.id.btnLayout4).performClick();
		// Layout 4: each tile is half of the 960x744 area each way.
		assertEquals("480,372 480x372", place(AcMain.canvas[3]));
		assertFalse(AcMain.canvas[4].isEnable());
		main.findViewById(R.id.btnLayout6).performClick();
		// Layout 6: tile 0 spans two thirds each way (640x496), and the others take one third
		// (320x248), tile 5 at the bottom right.
		assertEquals("0,0 640x496", place(AcMain.canvas[0]));
		assertEquals("640,496 320x248", place(AcMain.canvas[5]));
		assertFalse(AcMain.canvas[6].isEnable());
		main.findViewById(R.id.btnLayout9).performClick();
		// Layout 9: a 3 by 3 grid of 320x248 tiles, tile 8 at the bottom right.
		assertEquals("640,496 320x248", place(AcMain.canvas[8]));
		assertFalse(AcMain.canvas[9].isEnable());
		main.findViewById(R.id.btnLayout_16).performClick();
		// Layout 16: a 4 by 4 grid of 240x186 tiles, tile 15 at 720,558.
		assertEquals("240,0 240x186", place(AcMain.canvas[1]));
		assertEquals("720,558 240x186", place(AcMain.canvas[15]));
		controller.pause().stop().destroy();
	}

	@Test
	public void pressSelectsDragSwapsAndReleaseSnapsBack()
	{
		ActivityController<AcMain> controller = AppStart.launch();
		AcMain main = controller.get();
		VideoCanvas a = AcMain.canvas[0], b = AcMain.canvas[1];
		// Screen point 420,90 is local 100,90 in tile 0, which sits at 0,0 of the 240x186 grid.
		touchTile(0, MotionEvent.ACTION_DOWN, 420, 90);
		assertTrue(highlighted(main, a));
		assertFalse(highlighted(main, b));
		// A small first move, then one 250 px further that lands in tile 1's cell.
		touchTile(0, MotionEvent.ACTION_MOVE, 430, 90);
		touchTile(0, MotionEvent.ACTION_MOVE, 680, 90);
		// The drag swaps the two tiles in the canvas array: b snaps into cell 0, while a follows
		// the finger, its left 250 being the 250 px between the two moves.
		assertEquals(a, AcMain.canvas[1]);
		assertEquals(b, AcMain.canvas[0]);
		assertEquals("0,0 240x186", place(b));
		assertEquals(250, a.getLeft());
		// Release goes to index 1, where a now sits; a snaps into cell 1 at 240,0 and stays
		// selected.
		touchTile(1, MotionEvent.ACTION_UP, 680, 90);
		assertEquals("240,0 240x186", place(a));
		assertTrue(highlighted(main, a));
		controller.pause().stop().destroy();
	}

	@Test
	public void devicePanelSwitchWidensTheVideoAreaAndBack()
	{
		ActivityController<AcMain> controller = AppStart.launch();
		AcMain main = controller.get();
		View panel = main.findViewById(R.id.rlDevice), video = main.findViewById(R.id.rlVideo);
		main.findViewById(R.id.btnDeviceVisible).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// -1 is MATCH_PARENT, so the video area takes the full width and four 320-wide tiles fill
		// it; the height stays 186.
		assertEquals(-1, video.getLayoutParams().width);
		assertEquals("320,0 320x186", place(AcMain.canvas[1]));
		assertEquals("960,558 320x186", place(AcMain.canvas[15]));
		main.findViewById(R.id.btnDeviceVisible).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// With the panel back, the area returns to a fixed 960 and the tiles to 240 wide.
		assertEquals(960, video.getLayoutParams().width);
		assertEquals("240,0 240x186", place(AcMain.canvas[1]));
		controller.pause().stop().destroy();
	}

	@Test
	public void tileLabelsFollowThePlayerAndAnUnreachableDeviceFailsAfterFiveReconnects() throws Exception
	{
		// A port that has just been bound and closed has no listener, so the player's connects to
		// it fail.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int dead = closed.getLocalPort();
		closed.close();
		try (TestDevice device = new TestDevice())
		{
			// Layout 16, with tile 0 playing from the live device and tile 1 from the dead port.
			ActivityController<AcMain> controller = start(device.port(), 16, record(device.port(), 0, 0), record(dead, 0, 1));
			AcMain main = controller.get();
			VideoCanvas live = AcMain.canvas[0], lost = AcMain.canvas[1];
			// Tile 2 has nothing to play and keeps its first label.
			assertEquals("ready", AcMain.canvas[2].tvState.getText().toString());
			assertTrue(waitUntil(() -> "playing".equals(live.tvState.getText().toString())));
			// The label hides while the tile plays and shows again once it stops.
			assertEquals(View.GONE, live.tvState.getVisibility());
			main.findViewById(R.id.btnStop).performClick();
			assertTrue(waitUntil(() -> "stopped".equals(live.tvState.getText().toString())));
			assertEquals(View.VISIBLE, live.tvState.getVisibility());
			// Tile 1 ends in state 2 once its reconnects run out.
			assertTrue(waitUntil(() -> lost.player.GetPlayerState() == 2));
			assertEquals(main.getString(R.string.connect_fail), lost.tvState.getText().toString());
			assertEquals(5, lost.getReconnectCount());
			// waitUntil returning false means the count stayed 5 and the state stayed 2 for the
			// whole five seconds, so no more tries follow.
			assertFalse(waitUntil(() -> lost.getReconnectCount() != 5 || lost.player.GetPlayerState() != 2));
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void stateCodesNameTheirLabels()
	{
		ActivityController<AcMain> controller = AppStart.launch();
		AcMain main = controller.get();
		// Each code is paired by position with the label that GetDescription must return for it.
		int[] codes = { 0, 1, 2, 3, 4, 5, -7, -8, -9, -10, -11, -12, -13, -14, -15, -18 };
		int[] labels = { R.string.ready, R.string.playing, R.string.stop, R.string.connect_fail, R.string.connecting,
				R.string.connect_success, R.string.unknown_error, R.string.protocal_error, R.string.net_error,
				R.string.no_data, R.string.exception_error, R.string.unsupport_device, R.string.max_channel,
				R.string.max_user, R.string.file_over, R.string.OpenedAlread };
		for (int i = 0; i < codes.length; i++)
			assertEquals(main.getString(labels[i]), main.GetDescription(codes[i]));
		// A code without a label, -16 here, gives the error_code text, a colon and the number.
		assertEquals(main.getString(R.string.error_code) + ":-16", main.GetDescription(-16));
		controller.pause().stop().destroy();
	}
}
