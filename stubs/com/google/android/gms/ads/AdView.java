package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner (the ad service is not rebuilt here): a plain placeholder
 * view; loadAd reports onAdLoaded to its listener.
 */
public class AdView extends TextView
{
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// Succeeds at once; real loadAd is asynchronous.
		if (listener != null)
			listener.onAdLoaded();
	}
}
