/*
 * Keeps the app's saved state in private storage. The device list, the play history and the
 * per-canvas auto-play flags are stored as Java-serialized objects, and the layout code goes in
 * SharedPreferences. Every file read goes through read, which turns any failure into null. Callers
 * replace null or a wrong type with a default, so a first start or a damaged file does not throw.
 */
package com.telraDor.ui;

import android.content.Context;
import android.util.Log;

import com.telraDor.bean.DeviceInfo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The app's saved state: device list, history, auto-play flags (serialized files) and layout code. */
public class Config
{
	private static final String DEVICE_FILE = "devicelist.dat";
	private static final String HISTORY_FILE = "devicelisthistory.dat";
	private static final String AUTO_PLAY_FILE = "autoplay.dat";
	private static final String PREFS = "config";
	private static final String KEY_CANVAS = "canvas";

	public static List<DeviceInfo> ReadDeviceList(Context context)
	{
		return readList(context, DEVICE_FILE);
	}

	public static void WriteDeviceList(List<DeviceInfo> list, Context context)
	{
		// The list is copied into a java.util.ArrayList so readList's instanceof check matches
		// later; a list from Arrays.asList, for one, is a different class and would read back
		// empty.
		write(new ArrayList<DeviceInfo>(list), DEVICE_FILE, context);
	}

	public static List<DeviceInfo> ReadDeviceListHistory(Context context)
	{
		return readList(context, HISTORY_FILE);
	}

	public static void WriteDeviceListHistory(List<DeviceInfo> list, Context context)
	{
		write(new ArrayList<DeviceInfo>(list), HISTORY_FILE, context);
	}

	// One flag per canvas; sixteen false flags before anything is saved.
	public static boolean[] readAutoPlay(Context context)
	{
		Object o = read(context, AUTO_PLAY_FILE);
		// A file holding anything other than a boolean array also falls back to the default.
		return o instanceof boolean[] ? (boolean[]) o : new boolean[16];
	}

	public static void WriteAutoPlay(boolean[] isAuto, Context context)
	{
		write(isAuto, AUTO_PLAY_FILE, context);
	}

	// Layout code (AcMain.CANVAS_*); the 16-canvas grid before anything is saved.
	public static void savaCanvase(int canvasX, Context context)
	{
		// commit writes synchronously, so a readCanvas call right afterwards sees the new code.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_CANVAS, canvasX).commit();
	}

	public static int readCanvas(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_CANVAS, AcMain.CANVAS_16_16);
	}

	// A missing or unreadable file gives an empty list.
	@SuppressWarnings("unchecked")
	private static List<DeviceInfo> readList(Context context, String file)
	{
		Object o = read(context, file);
		// Only the outer type is checked; the elements are taken as DeviceInfo.
		return o instanceof ArrayList ? (ArrayList<DeviceInfo>) o : new ArrayList<DeviceInfo>();
	}

	private static Object read(Context context, String file)
	{
		try
		{
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(file));
			Object o = in.readObject();
			in.close();
			return o;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Failures are only logged, so a caller cannot tell whether the file was written.
	 */
	private static void write(Object o, String file, Context context)
	{
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE));
			out.writeObject(o);
			out.close();
		}
		catch (Exception e)
		{
			Log.e("Config", "write " + file, e);
		}
	}
}
