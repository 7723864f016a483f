/*
 * Robolectric tests of the tile controls on AcMain: play, stop and stop all, PTZ buttons,
 * snapshot, recording, talk-back, and the exit that saves the layout and auto play. Each test
 * starts with one device cam on a fresh TestDevice, and the activity and the sockets are closed
 * afterwards. play clicks a channel row and waits until the tile plays and the latest dialog has
 * closed. files and added compare directory listings, so only files a test made are checked and
 * removed. The device receives the channel byte first, then four bytes per PTZ press starting with
 * its command code.
 */
package com.telraDor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
public class TileControlTest
{
	/**
	 * Where snapshots and recordings land; files lists them and added removes the new ones.
	 */
	static final String SNAP = "/sdcard/DvrPad/snap_shot/", VIDEO = "/sdcard/DvrPad/video_record/";
	TestDevice device;
	ActivityController<AcMain> controller;
	AcMain main;

	@Before
	public void start() throws Exception
	{
		device = new TestDevice();
		// One device cam on the test device's port, so its channel rows play against it.
		controller = DeviceListTest.launch(DeviceListTest.device("cam", device.port()));
		main = controller.get();
	}

	@After
	public void end() throws Exception
	{
		controller.pause().stop().destroy();
		device.close();
	}

	@Test
	public void playReplaysTheTileHistoryOrHints() throws Exception
	{
		click(R.id.btnPlay);
		// With no tile history yet, Play only shows a hint.
		assertEquals(main.getString(R.string.playPoint), ShadowToast.getTextOfLatestToast());
		// Channel 0, then channel 1, on tile 0; the device gets bytes 0 and 1.
		play(0, 0);
		play(0, 1);
		stop(R.id.btnStop);
		// Play replays tile 0's last channel, so a third byte, 1, arrives.
		click(R.id.btnPlay);
		assertTrue(TestDevice.waitUntil(() -> state(0) == 1 && device.received.size() == 3));
		assertEquals(1, (int) device.received.get(2));
	}

	@Test
	public void stopStopsTheSelectedTileAndStopAllEveryTile() throws Exception
	{
		play(0, 0);
		select(1);
		play(1, 1);
		stop(R.id.btnStop);
		// Stop acts only on the selected tile 1, and tile 0 keeps playing.
		assertEquals(2, state(1));
		assertEquals(1, state(0));
		play(1, 1);
		// Stop all brings both tiles to state 2.
		stop(R.id.btnStopAll);
		assertEquals(2, state(0));
		assertEquals(2, state(1));
	}

	@Test
	public void ptzSwitchShowsTheBarWhoseButtonsSendPulses() throws Exception
	{
		play(0, 0);
		// The switch trades the control bar for the PTZ bar.
		click(R.id.btnCloudVisible);
		assertEquals(View.VISIBLE, main.findViewById(R.id.llCloud).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.llControl).getVisibility());
		// A held press: down, then up with an event time 300 ms later.
		hold(R.id.btnUp);
		assertTrue(TestDevice.waitUntil(() -> device.received.size() >= 5));
		// Channel byte 0, then 9 for up followed by three zeros.
		assertEquals(Arrays.asList(0, 9, 0, 0, 0), device.received.subList(0, 5));
		click(R.id.btnCloudVisible);
		assertEquals(View.VISIBLE, main.findViewById(R.id.llControl).getVisibility());
	}

	@Test
	public void eachPtzButtonSendsItsCommand() throws Exception
	{
		play(0, 0);
		int[][] map = { { R.id.btnUp, 9 }, { R.id.btnDown, 10 }, { R.id.btnLeft, 11 }, { R.id.btnRight, 12 },
				{ R.id.btnZoomIn, 6 }, { R.id.btnZoomOut, 5 }, { R.id.btnNear, 7 }, { R.id.btnFar, 8 },
				{ R.id.btnCircleAdd, 13 }, { R.id.btnCircleReduce, 14 } };
		for (int[] m : map)
		{
			int before = device.received.size();
			hold(m[0]);
			// Waits for four more bytes and a total of one channel byte plus whole groups of four,
			// so the press is complete before its first byte is read.
			assertTrue(TestDevice.waitUntil(() -> device.received.size() >= before + 4 && (device.received.size() - 1) % 4 == 0));
			assertEquals(m[1], (int) device.received.get(before));
		}
	}

	@Test
	public void snapshotSavesAPictureOfThePlayingTile() throws Exception
	{
		click(R.id.btnSnap);
		// Nothing plays yet, so the snapshot is refused with a hint.
		assertEquals(main.getString(R.string.nopictips), ShadowToast.getTextOfLatestToast());
		play(0, 0);
		List<String> before = files(SNAP);
		// With storage removed the snapshot is refused; storage is restored for the next click.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.btnSnap);
		assertEquals(main.getString(R.string.NoSdcard), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.btnSnap);
		// One new picture, deleted again by added.
		assertEquals(1, added(SNAP, before).size());
	}

	@Test
	public void recordShowsRecAndRefusesBackUntilStopped() throws Exception
	{
		play(0, 0);
		List<String> before = files(VIDEO);
		View record = main.findViewById(R.id.btnRecord);
		record.performClick();
		// Recording shows the REC label and the record_1 icon.
		assertEquals(View.VISIBLE, AcMain.canvas[0].tvisRecordingStatus.getVisibility());
		assertEquals(R.drawable.record_1, shadowOf(record.getBackground()).getCreatedFromResId());
		// Back is refused while recording, with a toast naming channel 0 and no exit dialog.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(main.getString(R.string.play_record) + main.getString(R.string.channel) + 0, ShadowToast.getTextOfLatestToast());
		assertFalse(dialogShowing());
		record.performClick();
		assertEquals(View.GONE, AcMain.canvas[0].tvisRecordingStatus.getVisibility());
		assertEquals(R.drawable.record_0, shadowOf(record.getBackground()).getCreatedFromResId());
		assertEquals(1, added(VIDEO, before).size());
		// Once the recording stops, back is accepted and opens the exit dialog.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(dialogShowing());
	}

	@Test
	public void stopOnARecordingTileEndsTheRecording() throws Exception
	{
		play(0, 0);
		List<String> before = files(VIDEO);
		click(R.id.btnRecord);
		// btnStop on a recording tile also ends the recording and hides the label.
		stop(R.id.btnStop);
		assertEquals(2, state(0));
		assertFalse(AcMain.canvas[0].player.GetIsSnapVideo());
		assertEquals(View.GONE, AcMain.canvas[0].tvisRecordingStatus.getVisibility());
		play(0, 0);
		click(R.id.btnRecord);
		// canvas44Stop, one of the layout stops, ends the recording on tile 0 as well.
		stop(main::canvas44Stop);
		assertFalse(AcMain.canvas[0].player.GetIsSnapVideo());
		select(6);
		play(6, 1);
		click(R.id.btnRecord);
		// canvas66Stop ends tile 6's recording and stops the tile.
		stop(main::canvas66Stop);
		assertEquals(2, state(6));
		assertFalse(AcMain.canvas[6].player.GetIsSnapVideo());
		// Three recordings, one for each stop path.
		assertEquals(3, added(VIDEO, before).size());
	}

	@Test
	public void talkBackRunsOnOnePlayingTileAtATime() throws Exception
	{
		click(R.id.btnaudioppt);
		// No tile plays, so talk-back only shows a hint.
		assertEquals(main.getString(R.string.ppt), ShadowToast.getTextOfLatestToast());
		play(0, 0);
		click(R.id.btnaudioppt);
		assertTrue(AcMain.canvas[0].player.GetIsPPT());
		select(1);
		play(1, 1);
		// Tile 1 cannot start talk-back while tile 0 has it; an alert says it is already open.
		click(R.id.btnaudioppt);
		assertFalse(AcMain.canvas[1].player.GetIsPPT());
		assertEquals(main.getString(R.string.ppthaveopen), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		select(0);
		// Pressing again on tile 0 turns its talk-back off.
		click(R.id.btnaudioppt);
		assertFalse(AcMain.canvas[0].player.GetIsPPT());
	}

	@Test
	public void exitSavesLayoutAndAutoPlayForTheNextStart() throws Exception
	{
		click(R.id.btnLayout9);
		play(0, 2);
		OptionInfo option = new OptionInfo();
		option.IsAuto = true;
		Option.Write(main, option);
		// Layout 9, tile 0 last on channel 2 and auto play on are all saved by the exit.
		exit();
		controller.pause().stop().destroy();
		controller = AppStart.launch();
		main = controller.get();
		// The relaunch restores nine tiles.
		assertTrue(AcMain.canvas[8].isEnable());
		assertFalse(AcMain.canvas[9].isEnable());
		// Two channel bytes: 2 from the first session and 2 from auto play.
		assertTrue(TestDevice.waitUntil(() -> state(0) == 1 && device.received.equals(Arrays.asList(2, 2))));
		exit();
		// Per-tile flags: tile 0 was playing at exit and tile 1 was not.
		boolean[] auto = com.telraDor.ui.Config.readAutoPlay(main);
		assertTrue(auto[0]);
		assertFalse(auto[1]);
	}

	void play(int tile, int channel) throws Exception
	{
		ExpandableListView elv = main.findViewById(R.id.elvDevice);
		elv.expandGroup(0);
		// Position 1 + channel is the channel's row under the expanded group 0, and the id is the
		// channel.
		elv.performItemClick(null, 1 + channel, channel);
		// Also waits for the latest dialog to close, so the next step does not meet it.
		assertTrue(TestDevice.waitUntil(() -> state(tile) == 1 && !ShadowDialog.getLatestDialog().isShowing()));
	}

	/** Presses a stop button and waits until its "closing" dialog is gone. */
	void stop(int id) throws Exception
	{
		stop(() -> click(id));
	}

	/** Runs a stop, a button's or a layout's, and waits until its "closing" dialog is gone. */
	void stop(Runnable stop) throws Exception
	{
		stop.run();
		// Fetched right after the stop, so it is the dialog the stop opened.
		Dialog closing = ShadowDialog.getLatestDialog();
		assertTrue(TestDevice.waitUntil(() -> !closing.isShowing()));
	}

	/** Touches a tile; the pause keeps two touches from making a double tap. */
	void select(int tile) throws Exception
	{
		Thread.sleep(600);
		// A single down at local 10,10 selects the tile.
		AcMain.canvas[tile].getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	void hold(int id)
	{
		View b = main.findViewById(id);
		// Both events share down time 0, and the up comes 300 ms after the down.
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		b.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	void click(int id)
	{
		main.findViewById(id).performClick();
	}

	void exit()
	{
		// Back opens the exit dialog; its positive button exits, and idle lets the kill run.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	static int state(int tile)
	{
		return AcMain.canvas[tile].player.GetPlayerState();
	}

	static boolean dialogShowing()
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing();
	}

	static List<String> files(String dir)
	{
		String[] names = new File(dir).list();
		// list returns null for a missing directory, which counts as empty; the copy to an
		// ArrayList lets removeAll change it.
		return new ArrayList<String>(names == null ? List.of() : Arrays.asList(names));
	}

	/** The files that appeared in dir since before, deleted again. */
	static List<String> added(String dir, List<String> before)
	{
		List<String> now = files(dir);
		// Only the new names are left, and each of them is deleted before the list is returned.
		now.removeAll(before);
		for (String name : now)
			new File(dir, name).delete();
		return now;
	}
}
