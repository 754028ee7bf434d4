/*
 * Checks the game launch activity: render size capping, SDK settings, permission answers, script
 * calls, pausing and input. Each test boots the device and launches the game, then calls GAME
 * methods by name through Device.call and reads UnityPlayer.messages or the player's recorded
 * calls and events. The static input and pause flags are restored after each test.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.WindowManager;

import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lunqi.popontop.part.FxService;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	static final String GAME = "com.unity3d.player.UnityPlayerLaunchActivityFunova.";

	@Before
	public void boot() {
		Device.boot();
	}

	@After
	public void inputBack() {
		// These flags are static, so they are restored after every test to keep one test's setting
		// out of the next.
		UnityPlayerLaunchActivityFunova.SetEnableInput(true);
		UnityPlayerLaunchActivityFunova.SetPauseUnity(true);
	}

	private static UnityPlayer player() {
		return ((UnityPlayerLaunchActivityFunova) Device.top()).mUnityPlayer;
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void gameScreenCapsRenderSizeAndInitsTheSdk() {
		Device.launch();
		assertTrue(Device.top() instanceof UnityPlayerLaunchActivityFunova);
		assertEquals(720, UnityPlayerFunova._width);
		assertEquals(1280, UnityPlayerFunova._height);
		assertEquals(1080, UnityPlayerFunova._displayWidth);
		assertEquals(1920, UnityPlayerFunova._displayHeight);
		assertTrue(player().calls.contains("setScreenSize 720x1280 true"));
		assertTrue((Device.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("GUNANDROID", ThirdpartSdk.siteCode);
		assertEquals("GUN", ThirdpartSdk.gameCode);
		assertEquals(Device.app().getString(com.funova.gunsoul.R.string.an1_lunplaybook_appid), lunqiSDKBaseSetting.getFacebookAppID());
		assertEquals("[LunplaySDK.OnGetPermissionsResult {\"name\":\"android.permission.WRITE_EXTERNAL_STORAGE\",\"ret\":3}]",
				UnityPlayer.messages.toString());
	}

	@Test
	public void smallScreenKeepsItsSize() {
		Device.launch();
		// On the default display, the render size equals the display size and setScreenSize is
		// never called.
		assertEquals(UnityPlayerFunova._displayWidth, UnityPlayerFunova._width);
		assertEquals(UnityPlayerFunova._displayHeight, UnityPlayerFunova._height);
		assertFalse(player().calls.toString().contains("setScreenSize"));
	}

	@Test
	public void permissionsAnsweredAsTheUserChose() throws Exception {
		// With grant off, READ_PHONE_STATE gets the same code as storage; with grant on,
		// GET_ACCOUNTS asked twice is answered 3 and then 2, and the cancelled dispatch adds no
		// fifth message.
		Device.grant = false;
		Device.launch();
		Device.call(GAME + "Callpromit:android.permission.READ_PHONE_STATE");
		Device.grant = true;
		Device.call(GAME + "Callpromit:android.permission.GET_ACCOUNTS");
		Device.call(GAME + "Callpromit:android.permission.GET_ACCOUNTS");
		// an interrupted request: the system answers cancelled, with empty arrays, and nothing is reported
		shadowOf(Device.top()).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_CANCELED, null);
		assertEquals("[LunplaySDK.OnGetPermissionsResult {\"name\":\"android.permission.WRITE_EXTERNAL_STORAGE\",\"ret\":4},"
				+ " LunplaySDK.OnGetPermissionsResult {\"name\":\"android.permission.READ_PHONE_STATE\",\"ret\":4},"
				+ " LunplaySDK.OnGetPermissionsResult {\"name\":\"android.permission.GET_ACCOUNTS\",\"ret\":3},"
				+ " LunplaySDK.OnGetPermissionsResult {\"name\":\"android.permission.GET_ACCOUNTS\",\"ret\":2}]",
				UnityPlayer.messages.toString());
	}

	@Test
	public void scriptCallsAnswer() throws Exception {
		Device.launch();
		assertEquals("GUNANDROID", Device.call(GAME + "GetApplicationMetaData:SITECODE"));
		assertEquals("356938035643809", Device.call(GAME + "GetIMEI"));
		assertTrue((Long) Device.call(GAME + "GetAvailSystemMemory") > 0);
		assertTrue((Integer) Device.call(GAME + "GetUsedMemoryPSS") > 0);
		// Both memory calls must return the same type.
		assertEquals(Device.call(GAME + "GetUsedMemoryPSS").getClass(), Device.call(GAME + "GetUsedDalvikPss").getClass());
		assertTrue(((String) Device.call(GAME + "UnityGetObbPath")).endsWith("/Android/obb/com.funova.gunsoul"));
		assertEquals(false, Device.call(GAME + "isUnityPathMount:main.obb"));
		assertEquals("lunplay", Device.call("com.unity3d.player.ThirdpartSdk.GetChannelName"));
	}

	@Test
	public void showDialogFromAnotherThread() throws Exception {
		UnityPlayerLaunchActivityFunova game = (UnityPlayerLaunchActivityFunova) Device.launch();
		// showDialog is called from a thread other than the main one, and settle runs the work it
		// posted so the dialog shows.
		Thread script = new Thread(() -> game.showDialog("公告", "伺服器維護"));
		script.start();
		script.join();
		Device.settle();
		assertEquals("[公告 | 伺服器維護]", Device.dialogs().toString());
	}

	@Test
	public void emptyActivityPausesAndResumesTheGame() throws Exception {
		Device.launch();
		UnityPlayer player = player();
		player.calls.clear();
		Device.call(GAME + "switchEmptyActivity:true");
		assertTrue(Device.top() instanceof UnityPlayerLaunchActivityFunova);
		// Going to the empty activity and back pauses the player and then resumes it.
		assertEquals("[pause, resume]", player.calls.toString());
	}

	@Test
	public void gameAskedToRunOnKeepsRunningWhilePaused() throws Exception {
		Device.launch();
		UnityPlayer player = player();
		Device.call(GAME + "SetPauseUnity:false");
		player.calls.clear();
		Device.home();
		Device.comeBack();
		// resumed at once on pause, paused once stopped, resumed on return
		assertEquals("[pause, resume, pause, resume]", player.calls.toString());
	}

	@Test
	public void disabledInputNoLongerReachesThePlayer() {
		Device.launch();
		UnityPlayer player = player();
		Device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		UnityPlayerLaunchActivityFunova.SetEnableInput(false);
		Device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
		// Only the key sent before input was disabled reached the player.
		assertEquals(1, player.events.size());
	}

	@Test
	public void closingTheGameQuitsThePlayerAndStopsTheFloatingButton() throws Exception {
		Device.launch();
		UnityPlayer player = player();
		// Overlays are allowed and player data is set before the service starts; finishing the
		// game ends the player's calls with pause, quit and stops the service.
		org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
		Device.call("com.unity3d.player.ThirdpartSdk.SetPlayerData:10:info:S1:Gunsoul:r1");
		Device.call("com.unity3d.player.ThirdpartSdk.StartLunqiService");
		assertTrue(Device.serviceRunning(FxService.class));
		Device.top().finish();
		Device.settle();
		assertTrue(player.calls.toString().endsWith("pause, quit]"));
		assertFalse(Device.serviceRunning(FxService.class));
	}
}
