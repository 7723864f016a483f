package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the camera/DVR player SDK (a device library, not rebuilt here). It keeps only the
 * calls the app makes: Play connects by TCP to the device given to InitParam and writes the channel
 * (one byte), SetPtz writes the command and speed (one byte each), snapshots and recordings are
 * plain files. States: 0 ready, 1 playing, 2 stopped, 3 connect failed, 4 connecting.
 */
public class PlayerCore
{
	private static final int CONNECT_TIMEOUT = 3000;
	private volatile int state = 0;
	private volatile Socket socket;
	private String address, user, password;
	private int port, mediaStreamType;
	private String videoPath, albumPath;
	private OutputStream video;
	private boolean pptMode, audio, ppt;
	private int pptState = 0;

	public PlayerCore(Context context, int streamParserType)
	{
	}

	public void SetPPtMode(boolean mode)
	{
		pptMode = mode;
	}

	public void InitParam(String address, int port, String user, String password, int mediaStreamType)
	{
		this.address = address;
		this.port = port;
		this.user = user;
		this.password = password;
		this.mediaStreamType = mediaStreamType;
	}

	public synchronized void Play(final int channel, ImageView view)
	{
		closeSocket();
		final Socket s = new Socket();
		socket = s;
		state = 4;
		new Thread()
		{
			public void run()
			{
				try
				{
					s.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
					s.getOutputStream().write(channel);
					s.getOutputStream().flush();
					if (socket == s)
						state = 1;
				}
				catch (IOException e)
				{
					if (socket == s)
						state = 3;
				}
			}
		}.start();
	}

	public synchronized void Stop()
	{
		closeSocket();
		state = 2;
	}

	private void closeSocket()
	{
		Socket s = socket;
		socket = null;
		if (s != null)
		{
			try
			{
				s.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	public int GetPlayerState()
	{
		return state;
	}

	public void OpenAudio()
	{
		audio = true;
	}

	public void CloseAudio()
	{
		audio = false;
	}

	public void SetVideoPath(String path)
	{
		videoPath = path;
	}

	public void SetAlbumPath(String path)
	{
		albumPath = path;
	}

	public boolean GetIsSnapVideo()
	{
		return video != null;
	}

	/** true opens a recording file named by the time under the video path, false closes it. */
	public synchronized void SetSnapVideo(boolean record)
	{
		try
		{
			if (record && video == null)
			{
				new File(videoPath).mkdirs();
				video = new FileOutputStream(new File(videoPath, System.currentTimeMillis() + ".h264"));
			}
			else if (!record && video != null)
			{
				video.close();
				video = null;
			}
		}
		catch (IOException e)
		{
			video = null;
		}
	}

	/** Saves one plain picture, named by the time, under the album path while playing. */
	public void SetSnapPicture(boolean snap)
	{
		if (!snap || state != 1)
			return;
		new File(albumPath).mkdirs();
		try (OutputStream out = new FileOutputStream(new File(albumPath, System.currentTimeMillis() + ".jpg")))
		{
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch (IOException e)
		{
		}
	}

	public boolean GetIsPPT()
	{
		return ppt;
	}

	public void StartPPTAudio()
	{
		ppt = true;
		pptState = 1;
	}

	public void StopPPTAudio()
	{
		ppt = false;
		pptState = 0;
	}

	public int GetPlayerPPTState()
	{
		return pptState;
	}

	/** Sends the PTZ command and speed to the device, one byte each. */
	public void SetPtz(int cmd, int speed)
	{
		Socket s = socket;
		if (s == null || state != 1)
			return;
		try
		{
			s.getOutputStream().write(new byte[] { (byte) cmd, (byte) speed });
			s.getOutputStream().flush();
		}
		catch (IOException e)
		{
		}
	}
}
