/*
 * Robolectric tests of PopoverView added to AcMain's tile area: which side of a point it opens on,
 * the switch between device list and video picture, playing a channel, and stopping on hide.
 * Private views and the player are read by reflection through field. The main looper is stepped
 * with idle so layout and animation work runs before the checks.
 */
package com.telraDor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.Player.Core.PlayerCore;
import com.telraDor.bean.DeviceInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
public class PopoverViewTest
{
	@Test
	public void opensRightOfThePointWhenThereIsRoomElseLeft() throws Exception
	{
		ActivityController<AcMain> controller = AppStart.launch();
		PopoverView pop = popover(controller.get());
		View left = field(pop, "imgLeft"), right = field(pop, "imgRight");
		// From 800 there is no room for the 300-wide popover before 960, so Show returns false and
		// it opens to the left of the point.
		assertFalse(pop.Show(800, 100, 960, 60, 100, 40));
		// idle(0) runs the main-thread work already queued, so the layout and visibility changes
		// apply before the checks.
		idle(0);
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		// The right edge lands 40 px before the point, and the right arrow sits at the popover's
		// right edge.
		assertEquals(800 - 40, pop.getRight());
		assertEquals(pop.getWidth(), right.getRight());
		// At 100 there is room, so Show returns true and the popover opens right, with its left
		// edge at the point and the arrow at its left.
		assertTrue(pop.Show(100, 100, 960, 60, 100, 40));
		idle(0);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.INVISIBLE, right.getVisibility());
		assertEquals(100, pop.getLeft());
		assertEquals(0, left.getLeft());
		controller.pause().stop().destroy();
	}

	@Test
	public void showsTheListOrThePictureAndHidingStopsPlay() throws Exception
	{
		try (TestDevice device = new TestDevice())
		{
			DeviceInfo info = new DeviceInfo();
			info.Name = "cam";
			// One saved device, so the device list has one group.
			com.telraDor.ui.Config.WriteDeviceList(Arrays.asList(info), RuntimeEnvironment.getApplication());
			ActivityController<AcMain> controller = AppStart.launch();
			PopoverView pop = popover(controller.get());
			View video = field(pop, "imgVideo");
			ExpandableListView list = field(pop, "elvDevice");
			assertEquals(1, list.getExpandableListAdapter().getGroupCount());
			// setIsVideo shows one of the picture and the list and makes the other INVISIBLE, not
			// GONE.
			pop.setIsVideo(true);
			assertEquals(View.VISIBLE, video.getVisibility());
			assertEquals(View.INVISIBLE, list.getVisibility());
			pop.Show(100, 100, 960, 60, 100, 40);
			// The player connects to the local device and sends channel 2 as its first byte.
			pop.Play("127.0.0.1", device.port(), "admin", "", 2, controller.get());
			PlayerCore player = field(pop, "player");
			assertTrue(TestDevice.waitUntil(() -> player.GetPlayerState() == 1 && device.received.size() == 1));
			assertEquals(2, (int) device.received.get(0));
			// A second Play for the same channel; after the pause only one polling thread for this
			// popover is still alive.
			pop.Play("127.0.0.1", device.port(), "admin", "", 2, controller.get());
			Thread.sleep(1500);
			assertEquals(1, pollers(pop));
			pop.HideAnimation();
			// The hide runs as an animation; after 500 ms of looper time the popover is invisible
			// and its player is in state 2.
			idle(500);
			assertEquals(View.INVISIBLE, pop.getVisibility());
			assertEquals(2, player.GetPlayerState());
			pop.setIsVideo(false);
			assertEquals(View.INVISIBLE, video.getVisibility());
			assertEquals(View.VISIBLE, list.getVisibility());
			controller.pause().stop().destroy();
		}
	}

	static PopoverView popover(AcMain main)
	{
		// Sized 300x400 and added to rlCanvas, so Show has a parent to lay out in.
		PopoverView pop = new PopoverView(main);
		pop.setWidthHeight(300, 400);
		((RelativeLayout) main.findViewById(R.id.rlCanvas)).addView(pop);
		return pop;
	}

	/** The state polling threads of this popover that are still alive. */
	static int pollers(PopoverView pop) throws Exception
	{
		int n = 0;
		// Walks every live thread in the JVM and counts only ViewVisibleThread instances whose
		// enclosing instance, read from this$0, is this popover.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof PopoverView.ViewVisibleThread)
			{
				Field outer = t.getClass().getDeclaredField("this$0");
				outer.setAccessible(true);
				n += outer.get(t) == pop ? 1 : 0;
			}
		return n;
	}

	static void idle(long ms)
	{
		// Moves the paused main looper on by ms and runs what falls due; 0 runs only what is due
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(PopoverView pop, String name) throws Exception
	{
		// Reads a private field by name; the cast to T is unchecked, so a wrong type only fails
		// where the caller assigns it.
		Field f = PopoverView.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(pop);
	}
}
