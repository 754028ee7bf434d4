/*
 * Drives the L-point exchange screen through the same Recharge call the game makes after a Flows
 * login. State comes from StubServer's accounts and request log. Each test builds its state with
 * recharge(), clicks screen ids through Device, and checks toasts, texts, opened pages, activity
 * results and UnityPlayer messages. Balances are read back from Accounts, so a successful exchange
 * must lower the stored L points and a refused one must leave them as they were.
 */
package an1.loginreg_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import an1.example.testfacec.MainFaceActivity;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.zt.totalset.httpstuf;

import android.content.Intent;

import com.unity3d.player.ThirdpartSdk;
import com.unity3d.player.UnityPlayer;

import host.Device;
import host.Flows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Accounts;
import stubserver.StubServer;

/** The L-point exchange screen as the game opens it: ThirdpartSdk.Recharge after login. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	@Before
	public void boot() {
		Device.boot();
	}

	/**
	 * Logs the user in, credits L points if asked, then opens the screen for item GUN60 on the
	 * given server, with moreinfo passed as the last field. A zero lpoint skips the credit. The
	 * log is cleared after login and credit, so later checks see only the requests the screen
	 * itself makes.
	 */
	static void recharge(String user, int lpoint, String server, String moreinfo) throws Exception {
		Flows.login(user, "secret1");
		if (lpoint > 0) {
			Accounts.credit(user, lpoint);
		}
		StubServer.log().clear();
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:" + server + ":10:" + moreinfo);
	}

	/**
	 * Searches the whole joined log, so a path counts if it appears in any logged request.
	 */
	static boolean logged(String path) {
		return String.join("\n", StubServer.log()).contains(path);
	}

	@Test
	public void showsUserBalanceTitleAndItem() throws Exception {
		recharge("exshow", 100, "S1", "");
		// Login traffic was cleared before Recharge, so these two requests come from the screen
		// itself checking the session and fetching the user.
		assertTrue(logged("method=mobile_passport_login") && logged("method=js_getUser"));
		assertTrue(Device.texts().containsAll(java.util.Arrays.asList("exshow", "100", "槍魂 一服 烈焰 儲值中心", "600鑽石", "使用 60 L點兌換 600 鑽石")));
	}

	@Test
	public void exchangeWithEnoughLpoints() throws Exception {
		recharge("exok", 100, "S1", "role=7&zone=2");
		Device.click("an1_lpchang_duihuannow");
		assertTrue(Device.toasts().contains("L點兌換成功"));
		String log = String.join("\n", StubServer.log());
		assertTrue(log, log.contains("param=role=7&zone=2"));
		// The transaction parameters must be saved before the charge request is sent.
		assertTrue(log.indexOf("saveTransactionMobileGameParam") < log.indexOf("chargeToGame"));
		// The result arrives only after a delay, so the test waits past it and then lets the main
		// looper run.
		Thread.sleep(3500);
		Device.settle();
		assertTrue(Device.results.toString().contains("result 111 1024 info={\"code\":\"3000\""));
		assertTrue(UnityPlayer.messages.toString().contains("OnGetLunplayResults {\"code\":111"));
		// Worked balance: 100 credited minus the 60 L points the item costs leaves 40.
		assertEquals(40, Accounts.lpoint(Accounts.byName("exok")));
	}

	@Test
	public void exchangeWithoutEnoughLpointsGoesToPay() throws Exception {
		// 30 L points is below the 60 the item needs, so the exchange button leads to the top-up
		// prompt instead.
		recharge("expoor", 30, "S1", "");
		Device.click("an1_lpchang_duihuannow");
		assertTrue(Device.texts().contains("L點餘額不足，請先儲值"));
		Device.click("an1_lpcjump_jptopay");
		assertTrue(Device.top() instanceof MainFaceActivity);
	}

	@Test
	public void recordsAndRatioPopups() throws Exception {
		recharge("exrec", 100, "S1", "role=7");
		Device.click("an1_lpchang_duihuannow");
		Thread.sleep(3500);
		Device.settle();
		// Reopens the screen after the exchange, so its records popup now holds both the 60-point
		// exchange and the 100-point credit.
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:S1:10:");
		Device.click("an1_lpchang_webmoremsg");
		String pages = Device.pages().toString();
		assertTrue(pages.contains("getTradeRecord.jsp todo=gpoint&gameCode=GUN&SessionID_LP="));
		assertTrue(pages.contains("getTradeRecord.jsp todo=lpoint&gameCode=GUN&SessionID_LP="));
		// What the web views would show: the pages asked for with the data the popup posts.
		StringBuilder shown = new StringBuilder();
		for (String page : Device.pages()) {
			// Each page entry is the address and the posted data, separated by one space.
			shown.append(httpstuf.getthis().setbypost(page.split(" ")[0], page.split(" ")[1]));
		}
		assertTrue(shown.toString(), shown.toString().contains(" 60 L點 600鑽石") && shown.toString().contains(" 100 L點 測試儲值"));
		Device.click("lunqi_baidusdk_statictitle_img");
		Device.click("an1_lpchang_webbili");
		assertTrue(Device.texts().contains("1 元 = 1 L點；100 L點 = 1000 鑽石"));
	}

	@Test
	public void serviceTitleBackAndBackKey() throws Exception {
		recharge("exback", 0, "S1", "");
		Device.click("an1_mytitlebut_service");
		assertTrue(Device.top() instanceof KefuActivity);
		Device.click("an1_mytitlebut");
		assertTrue(Device.top() instanceof payActivityForNet);
		Device.click("an1_mytitlebut");
		// The second title press closed the screen, so it is reopened to test the back key as a
		// second exit path. Each exit reports 1022 with its own message.
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:S1:10:");
		Device.back();
		assertTrue(Device.results.toString().contains("result 111 1022 info=按返回按鈕退出"));
		assertTrue(Device.results.toString().contains("result 111 1022 info=按back鍵退出"));
	}

	/** Error paths: no login, a refused exchange, incomplete extras. */
	@Test
	public void rechargeBeforeLoginKeepsButtonsDisabled() throws Exception {
		Device.launch();
		// With no login and gameid emptied, the screen refuses and leaves its pay button disabled.
		ThirdpartSdk.gameid = "";
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:S1:10:");
		assertTrue(Device.toasts().contains("驗證錯誤，請再次進入"));
		assertFalse(Device.find("an1_lpchang_trypaybut").isEnabled());
	}

	@Test
	public void refusedExchangeShowsErrorDialogAndKeepsButtons() throws Exception {
		// The exchange on server S9 is refused with code 3004, as the toast below expects.
		recharge("exfail", 100, "S9", "");
		Device.click("an1_lpchang_duihuannow");
		assertTrue(Device.toasts().contains("查無此遊戲伺服器，兌換未完成code:3004"));
		assertTrue(Device.toasts().contains("L點兌換失敗,請聯繫客服"));
		// Back closes the error dialog. A second click must still find the button enabled and
		// bring the dialog back, and the dialog's negative button leads to customer service.
		Device.back();
		Device.click("an1_lpchang_duihuannow");
		assertTrue(Device.find("an1_lpchang_duihuannow").isEnabled());
		Device.click("android:button2");
		assertTrue(Device.top() instanceof KefuActivity);
		// A refused exchange must take no L points.
		assertEquals(100, Accounts.lpoint(Accounts.byName("exfail")));
	}

	@Test
	public void incompleteExtrasGive1023() {
		// Only gameid is given, so the activity finishes at once with result 1023 and an info
		// message.
		ActivityController<payActivityForNet> c = Robolectric.buildActivity(payActivityForNet.class,
				new Intent().putExtra("gameid", "1")).setup();
		assertEquals(1023, shadowOf(c.get()).getResultCode());
		assertEquals("参数不完整", shadowOf(c.get()).getResultIntent().getStringExtra("info"));
		c.destroy();
		Device.settle();
	}
}
