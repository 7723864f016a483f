/*
 * Shows AcMain's static deviceList through a DeviceAdapter holding that same list, so edits or
 * deletions made in this tree change AcMain's list directly.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

/** Shows AcMain.deviceList as its device and channel tree. */
public class AcCategoryMap extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_category_map);
		ExpandableListView elvDevice = (ExpandableListView) findViewById(R.id.elvDevice);
		elvDevice.setAdapter(new DeviceAdapter(AcMain.deviceList, this));
	}
}
