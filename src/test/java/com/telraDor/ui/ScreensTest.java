/*
 * Robolectric tests of the screens AcMain opens: the device form for adding and editing, picture
 * browsing, options, about and the device map. started checks the Intent that AcMain fired last
 * and builds that screen from it. Results from the device form are handed back to AcMain by hand
 * with receiveResult, after which AcMain's lists and static state are checked.
 */
package com.telraDor.ui;

import static com.telraDor.ui.DeviceListTest.device;
import static com.telraDor.ui.DeviceListTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telraDor.bean.DeviceInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
public class ScreensTest
{
	/** Builds the screen AcMain started last. */
	static <T extends Activity> ActivityController<T> started(AcMain main, Class<T> screen)
	{
		// getNextStartedActivity takes the intent off the recorded queue, so each call sees the
		// next one.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup takes the built screen through create, start and resume, so its views can be found
		// and clicked.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Fills the device form (two channels) and saves. */
	static void fill(Activity form, String name, String port)
	{
		((EditText) form.findViewById(R.id.etName)).setText(name);
		((EditText) form.findViewById(R.id.etAddress)).setText("127.0.0.1");
		((EditText) form.findViewById(R.id.etPort)).setText(port);
		((EditText) form.findViewById(R.id.etChannels)).setText("2");
		// The channel count 2 sets how many channel rows the device gets.
		form.findViewById(R.id.btnSave).performClick();
	}

	@Test
	public void formRefusesABlankPortThenAddsTheDeviceToTheList()
	{
		ActivityController<AcMain> controller = launch();
		AcMain main = controller.get();
		main.findViewById(R.id.btnAdd).performClick();
		ActivityController<AcDeviceInfo> form = started(main, AcDeviceInfo.class);
		fill(form.get(), "cam", "");
		// A blank port is refused with a toast; nothing is added and the form stays open.
		assertEquals(main.getString(R.string.device_number_invalid), ShadowToast.getTextOfLatestToast());
		assertTrue(AcMain.deviceList.isEmpty() && !form.get().isFinishing());
		fill(form.get(), "cam", "8000");
		// Hands the form's result code to AcMain, matched by the intent that started the form;
		// there is no data.
		shadowOf(main).receiveResult(form.get().getIntent(), shadowOf(form.get()).getResultCode(), null);
		ExpandableListView elv = main.findViewById(R.id.elvDevice);
		// The group row is built straight from the adapter so its name can be read.
		View row = elv.getExpandableListAdapter().getGroupView(0, false, null, elv);
		assertEquals("cam", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		// Two child rows, one per channel entered.
		assertEquals(2, elv.getExpandableListAdapter().getChildrenCount(0));
		form.pause().stop().destroy();
		controller.pause().stop().destroy();
	}

	@Test
	public void editModesButtonChangesTheDeviceInPlace()
	{
		ActivityController<AcMain> controller = launch(device("a", 1), device("b", 1));
		AcMain main = controller.get();
		// The object itself is kept to show that the edit changes it in place rather than adding a
		// new one.
		DeviceInfo b = AcMain.deviceList.get(1);
		ExpandableListView elv = main.findViewById(R.id.elvDevice);
		// Edit mode shows an edit button on each group row.
		main.findViewById(R.id.btnEdit).performClick();
		View edit = elv.getExpandableListAdapter().getGroupView(1, false, null, elv).findViewById(R.id.btnEdit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		ActivityController<AcDeviceInfo> form = started(main, AcDeviceInfo.class);
		assertEquals("b", ((EditText) form.get().findViewById(R.id.etName)).getText().toString());
		fill(form.get(), "b2", "8000");
		shadowOf(main).receiveResult(form.get().getIntent(), Activity.RESULT_OK, null);
		assertEquals(2, AcMain.deviceList.size());
		// The same object now has the new name, port 8000 and two channels, and the list still
		// holds two devices.
		assertEquals("b2 8000 2", b.Name + " " + b.Port + " " + b.Channels.length);
		form.pause().stop().destroy();
		controller.pause().stop().destroy();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void browsePicturesListsTheSnapshotTaken() throws Exception
	{
		File dir = new File(AcMediaList.PICTURE_DIR);
		dir.mkdirs();
		// Names already there, so only the picture this test takes is checked and deleted.
		List<String> before = Arrays.asList(dir.list());
		try (TestDevice device = new TestDevice())
		{
			ActivityController<AcMain> controller = launch(device("cam", device.port()));
			AcMain main = controller.get();
			DeviceListTest.play(main, 0);
			main.findViewById(R.id.btnSnap).performClick();
			// Exactly one new file should come from the snap.
			File[] taken = dir.listFiles(f -> !before.contains(f.getName()));
			try
			{
				assertEquals(1, taken.length);
				main.findViewById(R.id.btnBrowsePicture).performClick();
				ActivityController<AcMediaList> media = started(main, AcMediaList.class);
				ListView lvMedia = media.get().findViewById(R.id.lvMedia);
				assertTrue(((ArrayAdapter<Object>) lvMedia.getAdapter()).getPosition(taken[0].getName()) >= 0);
				media.pause().stop().destroy();
			}
			finally
			{
				// Only the new files are removed, even when an assert fails.
				for (File f : taken)
					f.delete();
			}
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void optionsAudioBoxIsAppliedAndReadByTheNextStart()
	{
		ActivityController<AcMain> controller = launch();
		AcMain main = controller.get();
		main.findViewById(R.id.btnOption).performClick();
		ActivityController<AcIsAutoPlay> options = started(main, AcIsAutoPlay.class);
		// Ticking the box changes the static optionInfo at once.
		options.get().findViewById(R.id.cbAudio).performClick();
		assertTrue(AcMain.optionInfo.IsAudio);
		options.pause().stop().destroy();
		controller.pause().stop().destroy();
		AcMain.optionInfo = new OptionInfo();   // a new process
		controller = launch();
		// The next launch reads IsAudio back from storage, while auto play and isMainEcode stay
		// off.
		assertTrue(AcMain.optionInfo.IsAudio && !AcMain.optionInfo.IsAuto && !AcMain.optionInfo.isMainEcode);
		controller.pause().stop().destroy();
	}

	@Test
	public void aboutShowsTheVersionAndMapTheDeviceTree()
	{
		ActivityController<AcMain> controller = launch(device("cam", 1));
		AcMain main = controller.get();
		main.findViewById(R.id.btnAbout).performClick();
		ActivityController<AcAbout> about = started(main, AcAbout.class);
		assertEquals("Version 1.0", ((TextView) about.get().findViewById(R.id.tvVersion)).getText().toString());
		main.findViewById(R.id.btnMap).performClick();
		ActivityController<AcCategoryMap> map = started(main, AcCategoryMap.class);
		ExpandableListView tree = map.get().findViewById(R.id.elvDevice);
		// The map tree's first group is the saved device itself.
		assertEquals("cam", ((DeviceInfo) tree.getExpandableListAdapter().getGroup(0)).Name);
		about.pause().stop().destroy();
		map.pause().stop().destroy();
		controller.pause().stop().destroy();
	}
}
