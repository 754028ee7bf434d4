/*
 * Drives ThirdpartSdk the way the game's scripts do, through Device.call's "Class.method:arg"
 * strings or through direct static calls. It then checks what those calls left behind: text on the
 * console, entries in the recorded event list, or requests in the server log. Each test starts
 * from a freshly booted device, with the launcher activity running and no recorded events.
 */
package com.unity3d.player;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.appsflyer.AppsFlyerLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import host.Device;
import stubserver.StubServer;

/** The rest of ThirdpartSdk, called as the game's scripts call it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdpartSdkTest {
	@Before
	public void setUp() {
		Device.boot();
		Device.launch();
		// The list is static, so it is cleared here; otherwise it would still hold the events of
		// earlier tests.
		AppsFlyerLib.events.clear();
	}

	@Test
	public void fbSharePhotoSharesThePictureWithItsCaption() throws Exception {
		File file = new File(Device.app().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Console output is captured as UTF-8 so that the non-ASCII caption survives both the
		// print and the toString below. The finally block puts the real stream back even if the
		// call throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Device.call("com.unity3d.player.ThirdpartSdk.FBSharePhoto:" + file + ":我的戰績");
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("Facebook share [photo 40x30 caption=我的戰績]"));
	}

	@Test
	public void appsflyerEventsByMethodName() throws Exception {
		ThirdpartSdk.appFlayerEvent0("appflyerJiaZanAfter");
		ThirdpartSdk.appFlayerEvent2("appflyerJueSeLogin", "r1", "S2");
		// An unknown method name is passed as well, to show that it neither throws nor disturbs
		// the two known events that are asserted.
		ThirdpartSdk.appFlayerEvent0("noSuchEvent");
		String events = AppsFlyerLib.events.toString();
		assertTrue(events, events.contains("gc_afterCDN") && events.contains("gc_chlogin {serverCode=S2") && events.contains("roleID=r1"));
	}

	@Test
	public void setLunqiInfoChangesTheCodesLoginSends() throws Exception {
		// The log is cleared first, so only the login request sent after SetLunqiInfo is searched.
		StubServer.log().clear();
		ThirdpartSdk.SetLunqiInfo("SITEX", "GAMEX");
		Device.call("com.unity3d.player.ThirdpartSdk.StartLogin");
		String log = String.join("\n", StubServer.log());
		assertTrue(log, log.contains("siteCode=SITEX") && log.contains("gameCode=GAMEX"));
	}
}
