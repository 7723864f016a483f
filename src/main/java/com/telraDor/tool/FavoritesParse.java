/*
 * Turns the favourites XML file into DeviceInfo entries and back. parse walks the pull-parser
 * events and builds one entry per device start tag, filling tag, name, address, port, user,
 * password and channel from its attributes. serialize writes each entry of a list as one device
 * element inside a single favorites root. Since serialize rewrites the whole file, a caller saves
 * by passing the complete list, not just the new entries.
 */
package com.telraDor.tool;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.telraDor.bean.DeviceInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the favourites file DeviceInfos.xml:
 * <favorites><device tag=".." name=".." address=".." port=".." user=".." password=".." channel=".."/></favorites>
 */
public class FavoritesParse
{
	/**
	 * Both sides use this name: serialize writes it with openFileOutput, and callers of parse open
	 * it from the app's private storage.
	 */
	public static final String FILE_NAME = "DeviceInfos.xml";

	// Returns the entries read; a broken file gives those read before the fault. Closes the stream.
	public static List<DeviceInfo> parse(InputStream in)
	{
		List<DeviceInfo> list = new ArrayList<DeviceInfo>();
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Only device start tags are read; the favorites root, end tags and text are passed
			// over, so whitespace and element layout do not matter.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
			{
				if (type != XmlPullParser.START_TAG || !"device".equals(parser.getName()))
					continue;
				DeviceInfo info = new DeviceInfo();
				info.setTagName(parser.getAttributeValue(null, "tag"));
				info.setName(parser.getAttributeValue(null, "name"));
				info.setAddress(parser.getAttributeValue(null, "address"));
				// A missing or non-numeric port or channel throws NumberFormatException here,
				// which ends the loop; the entry being built is dropped and earlier ones are kept.
				info.setPort(Integer.parseInt(parser.getAttributeValue(null, "port")));
				info.setUserName(parser.getAttributeValue(null, "user"));
				info.setPassword(parser.getAttributeValue(null, "password"));
				info.setGetCurrentChannel(Integer.parseInt(parser.getAttributeValue(null, "channel")));
				list.add(info);
			}
		}
		catch (Exception e)
		{
			Log.e("FavoritesParse", "parse", e);
		}
		finally
		{
			// The stream is closed whether parsing ended normally or not; a failing close is
			// ignored so the list is still returned.
			try { in.close(); } catch (Exception e) { }
		}
		return list;
	}

	// Writes the whole list over the file in the app's private storage.
	public static void serialize(List<DeviceInfo> list, Context context)
	{
		try
		{
			// MODE_PRIVATE replaces earlier content, so an empty list leaves a favorites root with
			// no devices.
			OutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "favorites");
			for (DeviceInfo info : list)
			{
				serializer.startTag(null, "device");
				serializer.attribute(null, "tag", info.getTagName());
				serializer.attribute(null, "name", info.getName());
				serializer.attribute(null, "address", info.getAddress());
				serializer.attribute(null, "port", String.valueOf(info.getPort()));
				serializer.attribute(null, "user", info.getUserName());
				serializer.attribute(null, "password", info.getPassword());
				serializer.attribute(null, "channel", String.valueOf(info.getGetCurrentChannel()));
				serializer.endTag(null, "device");
			}
			serializer.endTag(null, "favorites");
			serializer.endDocument();
			out.close();
		}
		catch (Exception e)
		{
			Log.e("FavoritesParse", "serialize", e);
		}
	}
}
