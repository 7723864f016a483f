/*
 * Runs the app on a simulated landscape tablet and reports what its main screen shows. launch
 * mounts external storage, grants the phone-state permission, then builds, shows and focuses
 * AcMain. start lets the main looper run for a second, prints the layout code, each tile's place
 * and state text and the device names, and writes a drawing of the window to a PNG file.
 */
package com.telraDor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric, as the README says: the host's part (an SD card, a landscape
 * tablet screen, the phone-state permission granted at install) and AcMain, then prints the main
 * screen and saves a screenshot to target/AcMain.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	/**
	 * Resource qualifiers: 1280 by 800 dp, extra-large, landscape, at mdpi, where one dp is one
	 * pixel.
	 */
	static final String TABLET = "w1280dp-h800dp-xlarge-land-mdpi";

	@Test
	public void start() throws Exception
	{
		ActivityController<AcMain> controller = launch();
		AcMain main = controller.get();
		// Idling the main looper for a simulated second runs posted work, so the tiles have their
		// layout and state text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// canvasX is private, so reflection is used to read it.
		Field layout = AcMain.class.getDeclaredField("canvasX");
		layout.setAccessible(true);
		System.out.println("layout code: " + layout.get(main));
		for (int i = 0; i < AcMain.canvas.length; i++)
		{
			VideoCanvas c = AcMain.canvas[i];
			System.out.println("tile " + i + (c.isEnable() ? "" : " (hidden)") + " at " + c.getLeft() + "," + c.getTop()
					+ " " + c.getWidth() + "x" + c.getHeight() + ": " + c.tvState.getText());
		}
		System.out.println("devices: " + AcMain.deviceList.size());
		for (int i = 0; i < AcMain.deviceList.size(); i++)
			System.out.println("  " + AcMain.deviceList.get(i).Name);
		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the test's working directory, so a target folder must exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/AcMain.png"))
		{
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/AcMain.png");
		controller.pause().stop().destroy();
	}

	/** The host's part, then AcMain built and shown. */
	static ActivityController<AcMain> launch()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Window focus is reported separately from setup.
		return Robolectric.buildActivity(AcMain.class).setup().windowFocusChanged(true);
	}
}
