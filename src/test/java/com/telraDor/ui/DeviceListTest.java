package com.telraDor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ExpandableListView;

import com.telraDor.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.TABLET)
public class DeviceListTest
{
	@Test
	public void tappingAChannelPlaysItOnTheSelectedTile() throws Exception
	{
		try (TestDevice device = new TestDevice())
		{
			Application app = RuntimeEnvironment.getApplication();
			DeviceInfo info = new DeviceInfo();
			info.Name = "cam";
			info.Address = "127.0.0.1";
			info.Port = device.port();
			info.UserName = "admin";
			info.Password = "";
			info.Channels = new int[] { 0, 1, 2 };
			List<DeviceInfo> list = new ArrayList<DeviceInfo>();
			list.add(info);
			com.telraDor.ui.Config.WriteDeviceList(list, app);
			ActivityController<AcMain> controller = AppStart.launch();
			AcMain main = controller.get();
			ExpandableListView elv = main.findViewById(R.id.elvDevice);
			elv.expandGroup(0);
			elv.performItemClick(null, 3, 2);
			assertTrue(TestDevice.waitUntil(() -> AcMain.canvas[0].player.GetPlayerState() == 1));
			assertTrue(TestDevice.waitUntil(() -> device.received.size() == 1));
			assertEquals(2, (int) device.received.get(0));
			List<DeviceInfo> history = com.telraDor.ui.Config.ReadDeviceListHistory(app);
			assertEquals(1, history.size());
			assertEquals(2, history.get(0).CurrentChannel);
			controller.pause().stop().destroy();
		}
	}
}
