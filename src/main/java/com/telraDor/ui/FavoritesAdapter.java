/*
 * Lists favourites groups, one row per entry of the given list, showing its tag name, with a
 * Delete button on each row in delete mode. Deleting drops the row's entry, then removes every
 * entry and play map for that tag from AcMain's static favourites lists. It then rewrites the
 * favourites file from what remains.
 */
package com.telraDor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telraDor.bean.DeviceInfo;
import com.telraDor.tool.FavoritesParse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Favourites groups, a row per tag name, with a Delete button in delete mode. */
public class FavoritesAdapter extends BaseAdapter
{
	private List<DeviceInfo> list;
	private Context context;
	private boolean isDelete;

	public FavoritesAdapter(List<DeviceInfo> list, Context context)
	{
		this.list = list;
		this.context = context;
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.favorites_item, parent, false);
		((TextView) convertView.findViewById(R.id.tvTagName)).setText(list.get(position).getTagName());
		Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
		btnDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
		btnDelete.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				delete(position);
			}
		});
		return convertView;
	}

	// Removes the group from every favourites list and saves the rest.
	private void delete(int position)
	{
		// The tag comes from the removed row; it must not be null, since it is compared with
		// equals below.
		String tag = list.remove(position).getTagName();
		for (Iterator<DeviceInfo> it = AcMain.favoritesAllList.iterator(); it.hasNext();)
		{
			if (tag.equals(it.next().getTagName()))
				it.remove();
		}
		// A play map is dropped when it holds the tag as a key.
		for (Iterator<Map<String, List<DeviceInfo>>> it = AcMain.favoritesPlayList.iterator(); it.hasNext();)
		{
			if (it.next().containsKey(tag))
				it.remove();
		}
		// The whole remaining favoritesAllList is written, replacing the file.
		FavoritesParse.serialize(AcMain.favoritesAllList, context);
		notifyDataSetChanged();
	}

	public void ShowFavoritesDeleteState()
	{
		isDelete = true;
		notifyDataSetChanged();
	}

	public void ShowFavoritesFinishDeleteState()
	{
		isDelete = false;
		notifyDataSetChanged();
	}
}
