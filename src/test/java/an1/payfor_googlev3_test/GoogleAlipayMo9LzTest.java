/*
 * Runs the Google Play, Alipay, Mo9 and LZ channels from a picker tile to the server's answer and
 * the player's L point balance. Each test boots, logs in through Flows.picker and opens a tile. It
 * then checks the server request log, the toasts and dialogs on screen, and the balance Accounts
 * reports. The helpers fetch the newest log line for a path and poll the dialog list, because some
 * answers appear only after device time has passed.
 */
package an1.payfor_googlev3_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import host.Device;
import host.Flows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** Google Play, Alipay, Mo9 and the LZ channels, from the pay channel picker's tiles. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAlipayMo9LzTest {
	static String request(String path) {
		// Reduces to the last matching line, giving the newest request; returns null when nothing
		// matched, which the tests use to check whether a request was made.
		return StubServer.log().stream().filter(l -> l.contains(path)).reduce((a, b) -> b).orElse(null);
	}

	static String lastToast() {
		// Throws when no toast has been shown, since get is then called with index -1.
		return Device.toasts().get(Device.toasts().size() - 1);
	}

	static void waitForDialog(String title) {
		// Gives up after 50 rounds of 200 ms, ten seconds of device time, and returns without
		// error so the next assertion reports the failure.
		for (int i = 0; i < 50 && !Device.dialogs().toString().contains(title); i++) {
			Device.idleFor(200);
		}
	}

	@Test
	public void googlePlayOrderIsCancelledThenAGivenPurchaseIsReportedAndConsumed() throws Exception {
		Device.boot();
		Flows.picker("gpuser1", "secret123");
		Flows.tile("Google");
		assertTrue(request("googleplay_change/index.jsp") != null);
		Device.click("an1_itembut");
		// The order id is read from the payjt preferences after the buy click; it must start with
		// GP, and initrecord must have been sent the item code.
		String order = Device.top().getSharedPreferences("payjt", Context.MODE_PRIVATE).getString("orderid", null);
		assertTrue(request("googlepay/initrecord.jsp").contains("itemCode=gun_lpoint_150") && order.startsWith("GP"));
		assertTrue(Device.dialogs().contains("提示 | 操作失敗，請聯繫客服！"));
		Device.click("an1_mytitle_google_errorbutton");
		assertEquals("並無未提交的交易記錄", lastToast());

		// A purchase whose developer payload is the saved order id is handed to the helper; the
		// error button now lists it, and confirming it posts GPA.1 to callback.jsp and credits 150
		// L points.
		IabHelper.givePurchase(new Purchase("{\"productId\":\"gun_lpoint_150\",\"orderId\":\"GPA.1\",\"developerPayload\":\"" + order + "\"}", "sig"));
		Device.click("an1_mytitle_google_errorbutton");
		Device.item("an1_google_pop_list", 0);
		Device.click("android:button1");
		assertTrue(request("googlepay/callback.jsp").contains("GPA.1"));
		assertEquals("處理成功", lastToast());
		assertEquals(150, Accounts.lpoint(Accounts.byName("gpuser1")));
		// A second press again finds nothing, so the reported purchase was consumed.
		Device.click("an1_mytitle_google_errorbutton");
		assertEquals("並無未提交的交易記錄", lastToast());
	}

	@Test
	public void alipayResultDialogShowsTheServersUnpaidAnswer() throws Exception {
		Device.boot();
		Flows.picker("zfbuser1", "secret123");
		Flows.tile("Alipay_mb");
		// Cleared after the tile so the count below covers only the buy click's requests.
		StubServer.log().clear();
		Device.click("an1_itembut");
		waitForDialog("儲值失敗");
		assertTrue(request("mobileFeedBack_url.jsp").contains("rst={\"code\":\"1\",\"lpOrderId\":\"ZFB"));
		// The feedback URL is requested five times before the failure dialog appears.
		assertEquals(5, StubServer.log().stream().filter(l -> l.contains("mobileFeedBack_url.jsp")).count());
		assertTrue(Device.dialogs().contains("儲值失敗 | 儲值失敗，請稍後再試\n請稍後再試"));
	}

	@Test
	public void mo9PicksUsdOrdersItsPayUrlAndAsksTheServerWhenThePayScreenEnds() throws Exception {
		Device.boot();
		Flows.picker("mo9user1", "secret123");
		// With no SIM card, the tile runs the IP check and the order goes out in USD with lc=US.
		shadowOf(Device.app().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Flows.tile("Mo9USD");
		assertTrue(request("ipcheck/index.jsp") != null);
		assertTrue(request("mobile_store_cashFlow_items.jsp").contains("cashFlow=Mo9USD"));
		assertTrue(Device.texts().containsAll(Arrays.asList("5USD=150L點", "10USD=300L點")));
		Device.click("an1_itembut");
		assertTrue(request("initmo9pay_url.jsp").contains("currency=USD") && request("initmo9pay_url.jsp").contains("lc=US"));
		// The pay screen returns code 10 with no data for request 100, after which the app checks
		// the MO9 order with the player's passport.
		assertTrue(Device.results.contains("result 100 10 no data"));
		waitForDialog("儲值失敗");
		assertTrue(request("checkmo9pay_url.jsp").contains("lpOrderId=MO9") && request("checkmo9pay_url.jsp").contains("passport=" + Accounts.byName("mo9user1").get("passport")));
		assertTrue(Device.dialogs().contains("儲值失敗 | 儲值失敗，請稍後再試"));
		assertEquals(0, Accounts.lpoint(Accounts.byName("mo9user1")));

		Device.click("android:button1");
		// payNext is the only change between the two attempts, so the move from failure to 150
		// credited points comes from the pay screen's next result.
		paysdk.Mo9PayActivity.payNext();
		Device.click("an1_itembut");
		waitForDialog("儲值成功");
		assertTrue(Device.dialogs().contains("儲值成功 | 儲值成功，請回到遊戲查收"));
		assertEquals(150, Accounts.lpoint(Accounts.byName("mo9user1")));
	}

	@Test
	public void lzChannelsOpenThePayScreenAndAPaidTidIsCheckedAndCredited() throws Exception {
		Device.boot();
		Flows.picker("lzuser1", "secret123");
		// Cleared after login so that the null check proves the JoinCard tile made no mobile_init
		// request, even though it opened the pay screen, which returned 1100.
		StubServer.log().clear();
		Flows.tile("m_JoinCard");
		assertEquals(null, request("mobile_init.jsp"));
		assertTrue(Device.results.contains("result 50000 1100 SENTBACK_VALUENAME=交易未完成"));
		assertTrue(Device.dialogs().contains("儲值結果 | 交易未完成\n儲值失敗，如有疑問請聯繫客服\ncode : 1100"));

		Device.click("android:button1");
		paysdk.LzPayActivity.payNext();
		// The Fami tile sends pw=m_Fami to mobile_init, checks the TLZ tid, shows the pending
		// toast and credits 60 L points.
		Flows.tile("m_Fami");
		assertTrue(request("rockpay/mobile/mobile_init.jsp").contains("pw=m_Fami"));
		assertTrue(request("mobile_checkorder.jsp").contains("tid=TLZ"));
		assertTrue(Device.toasts().contains("訂單已送出，正在確認中\ncode : 1000"));
		assertTrue(Device.dialogs().contains("儲值成功 | 儲值已完成"));
		assertEquals(60, Accounts.lpoint(Accounts.byName("lzuser1")));
	}
}
