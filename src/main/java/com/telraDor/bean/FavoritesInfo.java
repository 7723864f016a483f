/*
 * Holds one playing canvas's device login and channel as a plain bean with a getter and setter per
 * field and no other logic. Values go in and come out unchanged, and the port and channel are kept
 * as ints, not text.
 */
package com.telraDor.bean;

/** A playing canvas's connection and channel, collected when a favourites group is made. */
public class FavoritesInfo
{
	private String name, address, userName, password;
	private int port, channel;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public int getChannel() { return channel; }
	public void setChannel(int channel) { this.channel = channel; }
}
