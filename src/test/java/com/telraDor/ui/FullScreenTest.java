/*
 * Drives AcMain's full-screen view end to end with touch events. open double-taps a tile twice,
 * takes the intent AcMain started for a result and builds AcMainViewFipper from it. The test then
 * swipes between playing tiles, checks the page dots, shows the cloud controls with a single tap
 * and holds the up arrow. It leaves once by a double tap and once by the back key. back hands the
 * result to AcMain and checks that the tiles are in the grid again.
 */
package com.telraDor.ui;

import static com.telraDor.ui.MainScreenTest.place;
import static com.telraDor.ui.MainScreenTest.record;
import static com.telraDor.ui.MainScreenTest.touch;
import static com.telraDor.ui.MainScreenTest.touchTile;
import static com.telraDor.ui.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = AppStart.TABLET)
public class FullScreenTest
{
	/**
	 * These are MotionEvent action codes passed to the touch helpers.
	 */
	static final int DOWN = 0, UP = 1, MOVE = 2;
	private AcMain main;
	private Intent intent;
	private AcMainViewFipper flipper;
	private ViewFlipper vf;

	/** Two double taps on the tile (enlarge, then full screen), then the flipper AcMain asked for. */
	ActivityController<AcMainViewFipper> open(int tile) throws Exception
	{
		for (int i = 0; i < 2; i++)
		{
			Thread.sleep(600); // AcMain times taps by the wall clock
			// Two downs on the same tile in quick succession make one double tap: the first pair
			// enlarges the tile, and the second opens full screen.
			touchTile(tile, DOWN, 700, 90);
			touchTile(tile, DOWN, 700, 90);
		}
		// The enlarged tile fills 960x744, four grid tiles of 240x186 each way.
		assertEquals("0,0 960x744", place(AcMain.canvas[tile]));
		// Robolectric records the start instead of launching, so the flipper is built from that
		// intent.
		intent = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<AcMainViewFipper> fc = Robolectric.buildActivity(AcMainViewFipper.class, intent).setup();
		flipper = fc.get();
		vf = flipper.findViewById(R.id.vfrAll);
		return fc;
	}

	/** A tap on the flipper, dt ms on; idle lets a single tap be confirmed. */
	void tap(long dt, long idle)
	{
		touch(vf, DOWN, 400, 300, dt, 0, 0);
		touch(vf, UP, 400, 300, dt + 10, 0, 0);
		// Idling this long lets a single tap be confirmed; with 0 the next tap can still pair into
		// a double tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idle));
	}

	/** AcMain gets the flipper's result; the tiles are back in the grid. */
	void back()
	{
		assertTrue(flipper.isFinishing());
		// The flipper is empty once the tiles' views have been handed back.
		assertEquals(0, vf.getChildCount());
		// Robolectric does not pass the finished flipper's result to AcMain, so it is delivered
		// here.
		shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(main.findViewById(R.id.rlCanvas), AcMain.canvas[1].getView().getParent());
		// Back in the sixteen-tile grid, canvas 0 sits at the origin and canvas 1 one tile width,
		// 240, to its right.
		assertEquals("0,0 240x186", place(AcMain.canvas[0]));
		assertEquals("240,0 240x186", place(AcMain.canvas[1]));
	}

	boolean isDot(ViewGroup dots, int i)
	{
		// A dot counts as lit when its background shares the page_indicator drawable's constant
		// state.
		return dots.getChildAt(i).getBackground().getConstantState() == flipper.getDrawable(R.drawable.page_indicator).getConstantState();
	}

	@Test
	public void doubleTapsGoFullScreenWhereSwipeTapsAndArrowsWorkAndDoubleTapOrBackReturn() throws Exception
	{
		new MainScreenTest().clearLists();
		try (TestDevice device = new TestDevice())
		{
			// Sixteen-tile layout with two history records for this device, so two tiles start
			// playing.
			ActivityController<AcMain> controller = MainScreenTest.start(device.port(), 16, record(device.port(), 1, 0), record(device.port(), 2, 1));
			main = controller.get();
			assertTrue(waitUntil(() -> device.received.size() == 2 && AcMain.canvas[1].player.GetPlayerState() == 1));
			ActivityController<AcMainViewFipper> fc = open(1);
			ViewGroup dots = flipper.findViewById(R.id.all);
			// Only the two playing tiles are pages, and the tapped tile 1 is shown first.
			assertEquals(2, vf.getChildCount());
			assertEquals(AcMain.canvas[1].getView(), vf.getCurrentView());
			assertTrue(isDot(dots, 1));
			// A leftward swipe from x 800 to 200 over 40 ms turns to canvas 0 and moves the lit
			// dot.
			touch(vf, DOWN, 800, 300, 0, 0, 0);
			touch(vf, MOVE, 500, 300, 20, 0, 0);
			touch(vf, UP, 200, 300, 40, 0, 0);
			assertEquals(AcMain.canvas[0].getView(), vf.getCurrentView());
			assertEquals(2, dots.getChildCount());
			assertTrue(isDot(dots, 0));
			assertFalse(isDot(dots, 1));
			tap(0, 400);
			// The single tap, confirmed after 400 ms, shows tile 0's cloud controls.
			assertTrue(AcMain.canvas[0].isCloudVisible());
			View up = AcMain.canvas[0].getImgUp();
			touch(up, DOWN, 10, 10, 0, 0, 0);
			// Holding the up arrow sends more values; the first two received were the play
			// requests.
			assertTrue(waitUntil(() -> device.received.size() >= 6));
			touch(up, UP, 10, 10, 0, 0, 0);
			// Positions 2 to 5 hold only what the hold on the up arrow sent.
			assertEquals(Arrays.asList(9, 0, 0, 0), device.received.subList(2, 6));
			// Two taps 100 ms apart with no idle between form a double tap, which leaves full
			// screen.
			tap(0, 0);
			tap(100, 0);
			back();
			fc.pause().stop().destroy();
			// On the second round, on tile 0, a single tap toggles the cloud controls on and off,
			// and the back key leaves.
			fc = open(0);
			tap(0, 400);
			assertTrue(AcMain.canvas[0].isCloudVisible());
			tap(0, 400);
			assertFalse(AcMain.canvas[0].isCloudVisible());
			flipper.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			back();
			fc.pause().stop().destroy();
			controller.pause().stop().destroy();
		}
	}
}
