/*
 * Presents a list of devices as an expandable tree, one group per device and one child row per
 * entry of its Channels array. Two mode flags decide which button each group row shows. The Show
 * methods set them and call notifyDataSetChanged so every row is rebound. Edit opens AcDeviceInfo
 * for the row's index, and Delete removes the device from the list passed in, which is the
 * caller's own list, not a copy.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telraDor.bean.DeviceInfo;

import java.util.List;

/** Device tree: a group per device, a child per channel; Edit / Delete buttons on the groups. */
public class DeviceAdapter extends BaseExpandableListAdapter
{
	/**
	 * The request code passed to startActivityForResult lets the host activity tell this result
	 * apart; the context must be that Activity for the cast below.
	 */
	private static final int RESULT_ADD = 2;   // AcMain's request code for AcDeviceInfo
	private List<DeviceInfo> list;
	private Context context;
	private boolean isEdit, isDelete;

	public DeviceAdapter(List<DeviceInfo> list, Context context)
	{
		this.list = list;
		this.context = context;
	}

	public int getGroupCount()
	{
		return list.size();
	}

	public int getChildrenCount(int groupPosition)
	{
		// Every device needs a non-null Channels array, or building the tree throws.
		return list.get(groupPosition).Channels.length;
	}

	public Object getGroup(int groupPosition)
	{
		return list.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return list.get(groupPosition).Channels[childPosition];
	}

	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	/**
	 * Ids are positions, which shift when a device is deleted, so they are reported as not stable.
	 */
	public boolean hasStableIds()
	{
		return false;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.device_group_item, parent, false);
		((TextView) convertView.findViewById(R.id.tvName)).setText(list.get(groupPosition).Name);
		Button btnEdit = (Button) convertView.findViewById(R.id.btnEdit);
		btnEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// Listeners are set on every bind, so a reused row view acts on the position it now shows.
		btnEdit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(context, AcDeviceInfo.class);
				intent.putExtra("isEdit", true);
				intent.putExtra("Param", groupPosition);
				((Activity) context).startActivityForResult(intent, RESULT_ADD);
			}
		});
		Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
		btnDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
		btnDelete.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// groupPosition is the index the row was bound with; notifyDataSetChanged rebinds
				// all rows so later clicks use the shifted indexes.
				list.remove(groupPosition);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		// Channel numbers start at 0 but are shown from 1: channel 0 appears as item 1.
		int channel = list.get(groupPosition).Channels[childPosition];
		((TextView) convertView).setText(context.getString(R.string.channel_item, channel + 1));
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	// Edit and delete buttons are never shown together.
	public void ShowEditState()
	{
		isEdit = true;
		isDelete = false;
		notifyDataSetChanged();
	}

	public void ShowFinishEditState()
	{
		// isDelete is left as it is; it is already false when edit mode was entered through
		// ShowEditState.
		isEdit = false;
		notifyDataSetChanged();
	}

	public void ShowDeleteState()
	{
		isDelete = true;
		isEdit = false;
		notifyDataSetChanged();
	}

	public void ShowFinishDeleteState()
	{
		isDelete = false;
		notifyDataSetChanged();
	}
}
