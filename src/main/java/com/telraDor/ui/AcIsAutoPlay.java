/*
 * Mirrors AcMain's shared OptionInfo in three check boxes and writes all of it back through
 * Option.Write on any change.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/** Options screen: auto play, audio and main stream, saved and applied on each change. */
public class AcIsAutoPlay extends Activity
{
	private CheckBox cbAutoPlay, cbAudio, cbMainStream;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_is_auto_play);
		cbAutoPlay = (CheckBox) findViewById(R.id.cbAutoPlay);
		cbAudio = (CheckBox) findViewById(R.id.cbAudio);
		cbMainStream = (CheckBox) findViewById(R.id.cbMainStream);
		cbAutoPlay.setChecked(AcMain.optionInfo.IsAuto);
		cbAudio.setChecked(AcMain.optionInfo.IsAudio);
		cbMainStream.setChecked(AcMain.optionInfo.isMainEcode);
		// The listener is attached only after the boxes are set from the options, so loading them
		// does not trigger a write.
		OnCheck onCheck = new OnCheck();
		cbAutoPlay.setOnCheckedChangeListener(onCheck);
		cbAudio.setOnCheckedChangeListener(onCheck);
		cbMainStream.setOnCheckedChangeListener(onCheck);
	}

	class OnCheck implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// All three boxes are read, not just the one that changed, so one shared listener
			// keeps every flag in step with the screen.
			AcMain.optionInfo.IsAuto = cbAutoPlay.isChecked();
			AcMain.optionInfo.IsAudio = cbAudio.isChecked();
			AcMain.optionInfo.isMainEcode = cbMainStream.isChecked();
			Option.Write(AcIsAutoPlay.this, AcMain.optionInfo);
		}
	}
}
