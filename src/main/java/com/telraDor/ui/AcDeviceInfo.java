/*
 * Edits a device in AcMain's shared list or adds a new one. The launching intent's isEdit flag and
 * Param index pick the entry, and in edit mode the form is filled from it. On save the parsed
 * fields are written straight into that same object, so nothing has to be put back. A new device
 * is appended only after its fields are set, and the screen then finishes with RESULT_OK.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telraDor.bean.DeviceInfo;

/** Form to add a device to AcMain.deviceList or edit one in place. */
public class AcDeviceInfo extends Activity
{
	private EditText etName, etAddress, etPort, etUserName, etPassword, etChannels;
	private boolean isEdit;
	private int param;   // index into AcMain.deviceList, -1 for a new device

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_device_info);
		etName = (EditText) findViewById(R.id.etName);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etPort = (EditText) findViewById(R.id.etPort);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etChannels = (EditText) findViewById(R.id.etChannels);
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		// Param is read only in edit mode, where it must be a valid index into AcMain.deviceList.
		param = getIntent().getIntExtra("Param", -1);
		if (isEdit)
		{
			DeviceInfo info = AcMain.deviceList.get(param);
			etName.setText(info.Name);
			etAddress.setText(info.Address);
			etPort.setText(String.valueOf(info.Port));
			etUserName.setText(info.UserName);
			etPassword.setText(info.Password);
			// The form edits the channel count, not the numbers: a device with channels 0, 1, 2
			// shows 3.
			etChannels.setText(String.valueOf(info.Channels.length));
		}
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Save();
			}
		});
	}

	// Port and channel count fields take digits only, so a number here is never negative.
	private void Save()
	{
		int port, count;
		try
		{
			port = Integer.parseInt(etPort.getText().toString().trim());
			count = Integer.parseInt(etChannels.getText().toString().trim());
		}
		catch (NumberFormatException e)
		{
			// An empty field or a number beyond int range lands here; nothing is changed and the
			// form stays open.
			Toast.makeText(this, R.string.device_number_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		DeviceInfo info = isEdit ? AcMain.deviceList.get(param) : new DeviceInfo();
		info.Name = etName.getText().toString().trim();
		info.Address = etAddress.getText().toString().trim();
		info.Port = port;
		info.UserName = etUserName.getText().toString().trim();
		// The password alone is not trimmed, so leading or trailing spaces are kept.
		info.Password = etPassword.getText().toString();
		// Channels are rebuilt as 0..count-1 on every save: a count of 3 gives {0, 1, 2}, and 0
		// gives an empty array, so the device shows no channel rows.
		info.Channels = new int[count];
		for (int i = 0; i < count; i++)
			info.Channels[i] = i;
		if (!isEdit)
			AcMain.deviceList.add(info);
		setResult(RESULT_OK);
		finish();
	}
}
