/*
 * Robolectric tests of what AcMain saves for the next start: the device list and the layout
 * written on exit, and favourite groups named in a dialog. DeviceListTest's helpers launch with
 * given devices, play a channel and answer the dialog each step opens.
 */
package com.telraDor.ui;

import static com.telraDor.ui.DeviceListTest.answer;
import static com.telraDor.ui.DeviceListTest.device;
import static com.telraDor.ui.DeviceListTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;
import android.view.KeyEvent;

import com.telraDor.bean.DeviceInfo;
import com.telraDor.tool.FavoritesParse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
public class SavedStateTest
{
	@Test
	public void exitSavesTheDeviceListSortedWithoutRepeatedNames()
	{
		Application app = RuntimeEnvironment.getApplication();
		// Two of the names differ only in case, and one of them is dropped on save.
		ActivityController<AcMain> controller = launch(device("zeta", 1), device("Alpha", 1), device("alpha", 1));
		AcMain main = controller.get();
		main.findViewById(R.id.btnLayout9).performClick();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The exit is confirmed, ending in the process kill that ShadowProcess records.
		answer(null);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		List<DeviceInfo> saved = com.telraDor.ui.Config.ReadDeviceList(app);
		assertEquals(2, saved.size());
		// Lower-cased because which spelling of alpha survives is not checked; the sort puts alpha
		// before zeta.
		assertEquals("alpha zeta", (saved.get(0).Name + " " + saved.get(1).Name).toLowerCase());
		// The layout chosen before exit is saved as 9.
		assertEquals(9, com.telraDor.ui.Config.readCanvas(app));
		controller.pause().stop().destroy();
	}

	@Test
	public void favouriteGroupNamedInTheDialogIsSaved() throws Exception
	{
		try (TestDevice device = new TestDevice())
		{
			ActivityController<AcMain> controller = launch(device("cam", device.port()));
			AcMain main = controller.get();
			// Channel 2 is played, so the favourite records that channel.
			DeviceListTest.play(main, 2);
			main.findViewById(R.id.btnFavorites).performClick();
			// Naming the group home stores one entry with this group, the address, the port and
			// channel 2.
			answer("home");
			List<DeviceInfo> saved = FavoritesParse.parse(main.openFileInput(FavoritesParse.FILE_NAME));
			assertEquals(1, saved.size());
			DeviceInfo info = saved.get(0);
			assertEquals("home 127.0.0.1:" + device.port() + " 2", info.getTagName() + " " + info.Address + ":" + info.Port + " " + info.CurrentChannel);
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void blankOrRepeatedGroupNamesAreRefused() throws Exception
	{
		// An earlier session's group, where LoadingData reads it.
		File earlier = new File("/data/data/com.telraDor.ui/files/" + FavoritesParse.FILE_NAME);
		earlier.getParentFile().mkdirs();
		// One favourite in group home.
		Files.writeString(earlier.toPath(), "<favorites><device tag=\"home\" name=\"cam\" address=\"127.0.0.1\" port=\"1\" user=\"admin\" password=\" \" channel=\"0\"/></favorites>");
		try (TestDevice device = new TestDevice())
		{
			ActivityController<AcMain> controller = launch(device("cam", device.port()));
			AcMain main = controller.get();
			DeviceListTest.play(main, 0);
			main.findViewById(R.id.btnFavorites).performClick();
			// A blank name is refused with a toast.
			answer(" ");
			assertEquals(main.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
			// home is refused too, since it already came from the earlier file at start.
			answer("home");
			assertEquals(main.getString(R.string.already_exists), ShadowToast.getTextOfLatestToast());
			assertEquals(1, AcMain.tagNameList.size());
			// Neither refusal writes a favourites file under getFilesDir; the earlier file lives
			// at the fixed path above, not there.
			assertFalse(new File(main.getFilesDir(), FavoritesParse.FILE_NAME).exists());
			controller.pause().stop().destroy();
		}
		finally
		{
			earlier.delete();
		}
	}
}
