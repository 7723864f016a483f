package com.telraDor.bean;

import java.io.Serializable;

/** One device with its login and channels; also a history record or a favourite entry. */
public class DeviceInfo implements Serializable, Comparable<DeviceInfo>
{
	/**
	 * Config stores lists of these with object serialization. Changing fields or this id can make
	 * saved files unreadable, and Config then reads them as an empty list.
	 */
	private static final long serialVersionUID = 1L;
	public String Name, Address, UserName, Password;
	public int Port;
	public int[] Channels;          // channel numbers 0..n-1
	public int CurrentChannel;      // channel of a history record or a favourite
	public boolean isAutoPlay;
	private int viewCount;          // canvas index of a history record
	private int groupPosition;      // device group of a history record
	private String tagName;         // name of a favourites group

	/**
	 * Channels stays null here. DeviceAdapter reads its length, so set it before the device joins
	 * a shown list.
	 */
	public DeviceInfo()
	{
	}

	/**
	 * Used for history records; Channels and tagName stay unset.
	 */
	public DeviceInfo(String name, String address, int port, String userName, String password,
			int currentChannel, int viewCount, int groupPosition)
	{
		Name = name;
		Address = address;
		Port = port;
		UserName = userName;
		Password = password;
		CurrentChannel = currentChannel;
		this.viewCount = viewCount;
		this.groupPosition = groupPosition;
	}

	// Ignoring case, so names that isRepeat takes as equal end up next to each other.
	public int compareTo(DeviceInfo another)
	{
		// Both Names must be non-null, or this throws.
		return Name.compareToIgnoreCase(another.Name);
	}

	public String getName() { return Name; }
	public void setName(String name) { Name = name; }
	public String getAddress() { return Address; }
	public void setAddress(String address) { Address = address; }
	public int getPort() { return Port; }
	public void setPort(int port) { Port = port; }
	public String getUserName() { return UserName; }
	public void setUserName(String userName) { UserName = userName; }
	public String getPassword() { return Password; }
	public void setPassword(String password) { Password = password; }
	public int getViewCount() { return viewCount; }
	public String getTagName() { return tagName; }
	public void setTagName(String tagName) { this.tagName = tagName; }
	public int getGetCurrentChannel() { return CurrentChannel; }
	public void setGetCurrentChannel(int channel) { CurrentChannel = channel; }
}
