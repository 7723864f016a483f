package com.telraDor.ui;

/** Start-up and playing options. */
public class OptionInfo
{
	/**
	 * All start false, as Option.Read gives when nothing is saved.
	 */
	public boolean IsAuto;       // replay the history at start
	public boolean IsAudio;      // audio on
	public boolean isMainEcode;  // main stream when true, sub stream otherwise
}
