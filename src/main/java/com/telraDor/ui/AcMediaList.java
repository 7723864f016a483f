/*
 * Lists the plain files in the snapshot or recording folder, chosen by the isImage extra, which
 * picks snapshots when absent.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists the snapshot or recording files by name. */
public class AcMediaList extends Activity
{
	public static final String PICTURE_DIR = "/sdcard/DvrPad/snap_shot/";
	public static final String VIDEO_DIR = "/sdcard/DvrPad/video_record/";

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_media_list);
		boolean isImage = getIntent().getBooleanExtra("isImage", true);
		List<String> names = new ArrayList<String>();
		File[] files = new File(isImage ? PICTURE_DIR : VIDEO_DIR).listFiles();
		// listFiles gives null when the folder is missing or unreadable; the list then stays
		// empty.
		if (files != null)
		{
			for (File f : files)
			{
				if (f.isFile())
					names.add(f.getName());
			}
		}
		// String order is case-sensitive, so upper-case names come before lower-case ones.
		Collections.sort(names);
		ListView lvMedia = (ListView) findViewById(R.id.lvMedia);
		lvMedia.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
