/*
 * Fills the version label from this package's versionName; if the package lookup fails, the label
 * is formatted with an empty version instead.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the app's name and version. */
public class AcAbout extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about);
		String version = "";
		try
		{
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.about_version, version));
	}
}
