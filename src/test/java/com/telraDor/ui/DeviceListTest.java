/*
 * Checks the device tree and favourites on a live AcMain against a local TestDevice. Each test
 * saves a device list, starts the app with launch and acts through AcMain's views. It then checks
 * what the adapters show and what was saved: the history after a channel plays, the shared device
 * list after a delete, and the favourites file after a group is removed.
 */
package com.telraDor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.telraDor.bean.DeviceInfo;
import com.telraDor.tool.FavoritesParse;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
public class DeviceListTest
{
	/** A device on 127.0.0.1 with channels 0, 1 and 2. */
	static DeviceInfo device(String name, int port)
	{
		DeviceInfo info = new DeviceInfo();
		info.Name = name;
		info.Address = "127.0.0.1";
		info.Port = port;
		info.UserName = "admin";
		info.Password = "";
		info.Channels = new int[] { 0, 1, 2 };
		return info;
	}

	/** Empties AcMain's static favourites lists, saves the device list and starts the app. */
	static ActivityController<AcMain> launch(DeviceInfo... devices)
	{
		// These favourites lists are static on AcMain, so they are cleared here rather than left
		// over from an earlier test.
		AcMain.favoritesAllList.clear();
		AcMain.tagNameList.clear();
		AcMain.favoritesPlayList.clear();
		AcMain.subfavList.clear();
		// The list is saved before the start so AcMain begins with exactly these devices.
		com.telraDor.ui.Config.WriteDeviceList(Arrays.asList(devices), RuntimeEnvironment.getApplication());
		return AppStart.launch();
	}

	/** Taps a channel of the first device and waits until the selected tile 0 plays. */
	static void play(AcMain main, int channel) throws InterruptedException
	{
		ExpandableListView elv = main.findViewById(R.id.elvDevice);
		elv.expandGroup(0);
		// With the first group expanded, its header is flat position 0 and child n sits at 1 + n;
		// the id passed is the child position, matching getChildId.
		elv.performItemClick(null, 1 + channel, channel);
		// Playing starts asynchronously, so the test waits until tile 0 reports state 1.
		assertTrue(TestDevice.waitUntil(() -> AcMain.canvas[0].player.GetPlayerState() == 1));
	}

	/** Types the name, if any, into the latest dialog (the favourites name dialog) and presses OK. */
	static void answer(String name)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (name != null)
			((EditText) dialog.findViewById(R.id.txtnameinput)).setText(name);
		// Idling runs what the OK click posted before the next step.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingAChannelPlaysItOnTheSelectedTile() throws Exception
	{
		try (TestDevice device = new TestDevice())
		{
			ActivityController<AcMain> controller = launch(device("cam", device.port()));
			play(controller.get(), 2);
			assertTrue(TestDevice.waitUntil(() -> device.received.size() == 1));
			// The device's first received value equals the tapped channel, 2.
			assertEquals(2, (int) device.received.get(0));
			List<DeviceInfo> history = com.telraDor.ui.Config.ReadDeviceListHistory(RuntimeEnvironment.getApplication());
			assertEquals(1, history.size());
			// Playing also wrote one history record carrying that channel.
			assertEquals(2, history.get(0).CurrentChannel);
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void deleteModesButtonRemovesTheDevice()
	{
		ActivityController<AcMain> controller = launch(device("a", 1), device("b", 1));
		AcMain main = controller.get();
		ExpandableListView elv = main.findViewById(R.id.elvDevice);
		// This button turns on delete mode in the tree adapter.
		main.findViewById(R.id.btnDelete).performClick();
		// A fresh group view is built to read the button state the adapter now binds.
		View delete = elv.getExpandableListAdapter().getGroupView(0, false, null, elv).findViewById(R.id.btnDelete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(1, elv.getExpandableListAdapter().getGroupCount());
		// The tree's list is AcMain.deviceList itself, so removing group 0 leaves b first there.
		assertEquals("b", AcMain.deviceList.get(0).Name);
		controller.pause().stop().destroy();
	}

	@Test
	public void deletingAFavouriteGroupRemovesItAndSavesTheRest() throws Exception
	{
		try (TestDevice device = new TestDevice())
		{
			ActivityController<AcMain> controller = launch(device("cam", device.port()));
			AcMain main = controller.get();
			play(main, 1);
			main.findViewById(R.id.btnFavorites).performClick();
			// Two groups, home and work, are saved from the same playing tile.
			answer("home");
			main.findViewById(R.id.btnFavorites).performClick();
			answer("work");
			// This opens the favourites list, so the delete button below acts on it.
			main.findViewById(R.id.tvFavorites).performClick();
			main.findViewById(R.id.btnDelete).performClick();
			ListView list = main.findViewById(R.id.favoriteslist);
			// Deleting row 0 must leave only work, so that row is home.
			View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete);
			assertEquals(View.VISIBLE, delete.getVisibility());
			delete.performClick();
			assertEquals(1, list.getAdapter().getCount());
			List<DeviceInfo> saved = FavoritesParse.parse(main.openFileInput(FavoritesParse.FILE_NAME));
			// Size and tag are joined so one assertion checks both against the reparsed file.
			assertEquals("1 work", saved.size() + " " + saved.get(0).getTagName());
			controller.pause().stop().destroy();
		}
	}
}
