package com.telraDor.tool;

import java.io.File;

/** Local file helpers. */
public class LocalFile
{
	// Makes the folder with its parents; true when it exists afterwards.
	public static boolean CreateDirectory(String path)
	{
		File dir = new File(path);
		// mkdirs also returns false when the folder already exists, so the result comes from
		// isDirectory.
		dir.mkdirs();
		return dir.isDirectory();
	}
}
