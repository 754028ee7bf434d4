/*
 * Exercises the floating button the game starts with StartLunqiService. It covers the overlay
 * permission dialog, dragging and edge snapping, the menu and each menu entry's screen, hiding
 * while the app is in the background, and closing. The service starts only once role data is set
 * through SetPlayerData and overlays may be drawn, so startButton does both first. Every test
 * stops the service afterwards so that a running FxService does not carry into the next test.
 */
package an1.lunqi.popontop.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import an1.lunqi.popwindow.DiscussiongroupActivity.TaoLunActivity;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.lunqi.popwindow.newpart.GoogLueActivity;
import com.unity3d.player.MD5;

import host.Device;
import host.Flows;
import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {
	static final String SDK = "com.unity3d.player.ThirdpartSdk.";

	/** The game's start of the button, with the role data set and the overlay permission given. */
	static void startButton() throws Exception {
		Device.boot();
		Device.launch();
		// Granting overlay permission up front skips the dialog that
		// permissionDialogOpensSettingsOrCloses tests.
		ShadowSettings.setCanDrawOverlays(true);
		Device.call(SDK + "SetPlayerData:12:vip3:s1:game:r7");
		Device.call(SDK + "StartLunqiService");
	}

	static void touch(View v, int action, int x, int y) {
		// Builds an event with down time zero and no meta state; each call is one step of a touch
		// on the view.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * Sleeps 1.3 s of real time before settling, since the button's visibility after going home or
	 * coming back changes only after a real delay.
	 */
	static void tick() throws Exception {
		Thread.sleep(1300);
		Device.settle();
	}

	static boolean shown(String id) {
		try {
			return Device.find(id) != null;
		} catch (IllegalStateException e) {
			return false;
		}
	}

	@After
	public void stop() throws Exception {
		Device.call(SDK + "StopLunqiService");
	}

	@Test
	public void permissionDialogOpensSettingsOrCloses() throws Exception {
		Device.boot();
		Device.launch();
		Device.call(SDK + "SetPlayerData:12:vip3:s1:game:r7");
		Device.call(SDK + "StartLunqiService");
		Device.click("android:button2");
		assertFalse(Device.top() instanceof Startfloat);
		assertFalse(Device.serviceRunning(FxService.class));

		Device.call(SDK + "StartLunqiService");
		Device.click("android:button1");
		// The positive button opens the overlay settings, and the service then runs.
		assertTrue(Device.results.get(0).contains("MANAGE_OVERLAY_PERMISSION"));
		assertTrue(Device.serviceRunning(FxService.class));
		assertTrue(shown("lunqi_toppop_root_left"));

		Device.call(SDK + "StopLunqiService");
		assertFalse(Device.serviceRunning(FxService.class));
		assertFalse(shown("lunqi_toppop_root_left"));
	}

	@Test
	public void buttonDragsSnapsOpensMenuAndHidesBehindOtherApps() throws Exception {
		startButton();
		View button = Device.find("lunqi_toppop_root_left");
		// at is read after each touch, so it shows the window position the drag has set.
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) button.getRootView().getLayoutParams();
		touch(button, MotionEvent.ACTION_DOWN, 10, 240);
		touch(button, MotionEvent.ACTION_MOVE, 120, 280);
		touch(button, MotionEvent.ACTION_MOVE, 250, 300);
		assertEquals(251, at.y);
		touch(button, MotionEvent.ACTION_UP, 250, 300);
		// Releasing at x 250 snaps the button to the right side, where the test expects x 270.
		assertEquals(320 - 48 - 2, at.x);

		assertFalse(shown("lunqi_toppop_root_rightmsg"));
		// A down and up at one point with no move between them is a tap and opens the menu.
		touch(button, MotionEvent.ACTION_DOWN, 260, 300);
		touch(button, MotionEvent.ACTION_UP, 260, 300);
		Device.settle();
		assertTrue(shown("lunqi_toppop_root_rightmsg"));
		View hide = Device.find("lunqi_toppop_root_righthide");
		// With the button on the right, the menu's close entry must still fit inside its parent.
		assertTrue(hide.getRight() <= ((View) hide.getParent()).getWidth());

		// Going home hides the button after the delay that tick waits out, and coming back shows
		// it again.
		Device.home();
		tick();
		assertFalse(shown("lunqi_toppop_root_left"));
		Device.comeBack();
		tick();
		assertTrue(shown("lunqi_toppop_root_left"));
	}

	static void openMenu() {
		View button = Device.find("lunqi_toppop_root_left");
		touch(button, MotionEvent.ACTION_DOWN, 5, 240);
		touch(button, MotionEvent.ACTION_UP, 5, 240);
		Device.settle();
	}

	@Test
	public void newsPostsThePlayerDataAndItsTitleButtonBringsTheButtonBack() throws Exception {
		Device.boot();
		Flows.login("newsreader1", "secret123");
		String passport = (String) Accounts.byName("newsreader1").get("passport");
		ShadowSettings.setCanDrawOverlays(true);
		Device.call(SDK + "SetPlayerData:12:vip3:s1:game:r7");
		Device.call(SDK + "StartLunqiService");
		openMenu();
		Device.click("lunqi_toppop_root_rightmsg");
		assertTrue(Device.top() instanceof lunqiWebServerView);
		String page = Device.pages().get(0);
		assertTrue(page, page.startsWith("https://appsmobile.example/popoPlus/index_zx.jsp siteCode=GUNANDROID&gameCode=GUN&gameid="
				+ passport + "&glevel=12&moreinfo=vip3&time="));
		String[] tck = page.replaceAll(".*&time=(\\d+)&ck=(\\w+)&.*", "$1 $2").split(" ");
		// ck must be the MD5 of siteCode, the fixed key, the passport and the time, joined in that
		// order.
		assertEquals(MD5.getMD5("GUNANDROID" + "lunplaykey1demo" + passport + tck[0]), tck[1]);
		assertTrue(page.endsWith("&packageName=com.funova.gunsoul&scheme=https"));
		// The button stays hidden while the news page is open and returns once the page's title
		// button closes it.
		assertFalse(shown("lunqi_toppop_root_left"));

		Device.click("an1_mytitlebut");
		assertFalse(Device.top() instanceof lunqiWebServerView);
		assertTrue(shown("lunqi_toppop_root_left"));
	}

	@Test
	public void customerServiceOpensKefu() throws Exception {
		startButton();
		openMenu();
		Device.click("lunqi_toppop_root_rightserver");
		assertTrue(Device.top() instanceof KefuActivity);
		assertEquals("[https://pay.example/service/index.jsp packageName=com.funova.gunsoul&siteCode=GUNANDROID&gameCode=GUN]", Device.pages().toString());
	}

	@Test
	public void discussionShowsItsLayout() throws Exception {
		startButton();
		openMenu();
		Device.click("lunqi_toppop_root_rightserver2");
		assertTrue(Device.top() instanceof TaoLunActivity);
		assertTrue(Device.texts().contains("討論區"));
	}

	@Test
	public void guideShowsTheGuidePage() throws Exception {
		startButton();
		openMenu();
		Device.click("lunqi_toppop_root_rightserver3");
		assertTrue(Device.top() instanceof GoogLueActivity);
		assertTrue(Device.pages().get(0).startsWith("https://appsmobile.gameportal.example/popoPlus/index_gl.jsp?"));
	}

	@Test
	public void closeAsksThenStopsTheButton() throws Exception {
		startButton();
		openMenu();
		Device.click("lunqi_toppop_root_righthide");
		assertTrue(Device.texts().contains("確定要關閉懸浮按鈕嗎？"));
		// The neutral button cancels and leaves the service running; the positive one stops it.
		Device.click("android:button3");
		assertTrue(Device.serviceRunning(FxService.class));
		Device.click("lunqi_toppop_root_righthide");
		Device.click("android:button1");
		assertFalse(Device.serviceRunning(FxService.class));
		assertFalse(shown("lunqi_toppop_root_left"));
	}

	@Test
	public void noButtonWithoutRoleData() throws Exception {
		startButton();
		Device.call(SDK + "StopLunqiService");
		// Without role data, StartLunqiService must not start the service.
		Device.call(SDK + "ClearPlayerData");
		Device.call(SDK + "StartLunqiService");
		assertFalse(Device.serviceRunning(FxService.class));
	}
}
