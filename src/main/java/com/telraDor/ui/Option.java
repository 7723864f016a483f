/*
 * Saves and loads the three OptionInfo flags under fixed keys in the option preferences. Read
 * builds a fresh object each time, with false for any key not yet written, and Write commits all
 * three at once.
 */
package com.telraDor.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes OptionInfo in SharedPreferences. */
public class Option
{
	private static final String PREFS = "option";

	public static OptionInfo Read(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		info.IsAuto = sp.getBoolean("IsAuto", false);
		info.IsAudio = sp.getBoolean("IsAudio", false);
		info.isMainEcode = sp.getBoolean("isMainEcode", false);
		return info;
	}

	public static void Write(Context context, OptionInfo info)
	{
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("IsAuto", info.IsAuto)
				.putBoolean("IsAudio", info.IsAudio)
				.putBoolean("isMainEcode", info.isMainEcode)
				.commit();
	}
}
