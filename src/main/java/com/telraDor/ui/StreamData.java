/*
 * Holds integer codes for stream parser types and two mutable statics. StreamParserType, HZXM by
 * default, is read once when a PopoverView builds its PlayerCore, so it has to be set before that
 * view is constructed. ptzStep starts at 5.
 */
package com.telraDor.ui;

public class StreamData {

	public static final int OWSP=0;
	public static final int HBGK=2;
	public static final int RMSX=3;
	public static final int HZXM=4;
	public static final int ZHAL=5;
	public static final int ZSXW=6;
	public static final int HZDH=7;
	public static final int HZZL=8;
	public static final int HKSTREAM=9;
	public static final int RTSP=10;
	public static final int HZXMNAT=11;
	public static final int BJKLX=12;
	public static final int HBHY=13;
	public static final int QHKJ=14;
	public static final int BXSC=15;
	public static final int QQZM=16;	
	
	public static final int OWSPOLD=100;
	public static final int OWSPOLDVOD=101;
	public static final int BXSOLD=103;
	public static final int H264FILE=102;

	public static final int ZSLB=1;
	public static final int MediaStreamType=1;
	
	public static int StreamParserType=HZXM;
	public static int ptzStep=5;
}
