/*
 * Forwards anticheat results to native code when the overlay is constructed. Each report in
 * App.anticheatReports with its detected flag set has its name and value encoded as windows-1251
 * bytes and passed to onAntiCheatReturned. The overlay builds no view of its own.
 */
package com.zenvolor.gui.anticheat;

import com.nvidia.devtech.NvEventQueueActivity;

import java.io.UnsupportedEncodingException;

import anticheat.AnticheatReport;

import ru.bravovex.crimemobile.App;

import app.overlay.FadingOverlay;

public class AnticheatManager extends FadingOverlay
{
	// Methods
	public AnticheatManager(NvEventQueueActivity activity)
	{
		super(activity);
		
		if (App.anticheatReports.size() > 0)
		{
			for (int i = 0; i < App.anticheatReports.size(); i++)
			{
				AnticheatReport report = App.anticheatReports.get(i);
				
				if (report.detected)
				{
					// Encode both report strings for the native side
					byte[] data1 = null;
					byte[] data2 = null;
					
					try
					{
						data1 = report.name.getBytes("windows-1251");
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					
					try
					{
						data2 = report.value.getBytes("windows-1251");
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					
					// Only detected reports reach this call, so flag is always true here; if an
					// encoding throws, that array stays null and is passed as null.
					onAntiCheatReturned(data1, data2, report.detected);
				}
			}
		}
	}
	
	@Override
	public void onCreateView()
	{
	}
	
	public native void onAntiCheatReturned(byte[] data1, byte[] data2, boolean flag);
}
