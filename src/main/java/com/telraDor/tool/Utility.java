package com.telraDor.tool;

import android.os.Environment;

/** Device helpers. */
public class Utility
{
	// True when external storage is mounted for reading and writing.
	public static boolean isSDCardAvaible()
	{
		// A read-only mount is a different state and gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
