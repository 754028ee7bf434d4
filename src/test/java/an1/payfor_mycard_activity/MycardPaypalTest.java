/*
 * Runs the MyCard channels, the MyCard card form and PayPal from the picker tiles and checks what
 * each sends and shows. Tests log in once and often loop over several channels, pressing btn_back
 * at the end of each pass to return to the picker. Results come from the server request log, the
 * result strings Device.results collects, toasts and dialogs. Some tests feed replies straight
 * into a screen's onReceiveData to cover non-JSON, failed or unusual answers. The last test saves
 * and rebuilds a screen while its pay screen is open.
 */
package an1.payfor_mycard_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import an1.payfor_mycard_tool.HttpUtil_mycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import host.Device;
import host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Accounts;
import stubserver.StoreApi;
import stubserver.StubServer;
import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.PayActivity;

/** The MyCard channels, the MyCard card form and PayPal, from the pay channel picker's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MycardPaypalTest {
	static long requests(String path) {
		// Counts every matching line, so repeated requests show up as a number above 1.
		return StubServer.log().stream().filter(l -> l.contains(path)).count();
	}

	static String lastToast() {
		return Device.toasts().get(Device.toasts().size() - 1);
	}

	@Test
	public void mycardScreensConvertGetAuthCodeAndShowTheUnpaidAnswer() throws Exception {
		Device.boot();
		Flows.picker("mcuser1", "secret123");
		for (String channel : new String[] {"MycardADSL_mobile_DJ", "MycardCreditCard_mobile_DJ", "MycardPHONE_mobile_DJ",
				"MycardIngame_mobile_DJ", "MycardMember_mobile_DJ"}) {
			// Cleared each pass so get(0) is the first request of this channel's tile.
			StubServer.log().clear();
			Flows.tile(channel);
			assertTrue(StubServer.log().get(0).contains("cashFlow=" + channel));
			assertTrue(channel, Device.texts().contains("槍魂 一服 烈焰"));
			Device.find("an1_itembut").performClick();
			// The buy button is pressed twice, once directly and once through Device, yet
			// getAuthCode may be requested only once.
			Device.click("an1_itembut");
			assertEquals(channel, 1, requests("getAuthCode_lp.jsp"));
			// An unpaid result of 9999 -1 with payResult 0 ends in the failure toast.
			assertTrue(Device.results.get(Device.results.size() - 1).startsWith("result 9999 -1 PaySDK_Result={\"returnCode\":\"1\",\"payResult\":\"0\""));
			assertEquals("交易失敗", lastToast());
			Device.click("btn_back");
		}
	}

	@Test
	public void atmTabsListAndPayChain() throws Exception {
		Device.boot();
		Flows.picker("mcuser2", "secret123");
		Flows.tile("MycardATM_mobile_DJ");
		assertTrue(StubServer.log().get(StubServer.log().size() - 1).contains("cashFlow=MycardATM_mobile_DJ"));
		((RadioGroup) Device.find("an1_RadioGroup_web")).getChildAt(1).performClick();
		Device.settle();
		assertEquals("[1000TWD =1000L點, 儲值]", Device.texts().subList(Device.texts().size() - 2, Device.texts().size()).toString());
		Device.click("an1_itembut");
		assertTrue(Device.results.get(Device.results.size() - 1).contains("\"payResult\":\"0\",\"authCode\":\"ACMC"));
		assertEquals("交易失敗", lastToast());
	}

	@Test
	public void cardFormRunsItsFourStepsAndShowsTheAnswer() throws Exception {
		Device.boot();
		Flows.picker("mcuser3", "secret123");
		// Registers a card worth 300 that the store accepts.
		StoreApi.goodCard("MC12345678", "pw999", 300);
		Flows.tile("MycardIngame_mobile");
		Device.click("lunqi_mycardtitle_blvalue");
		assertTrue(Device.texts().contains("1 元 = 1 L點；100 L點 = 1000 鑽石"));
		// With both fields empty, an input error dialog appears and the button is enabled again.
		Device.click("an1_button1_mycard");
		assertTrue(Device.dialogs().toString(), Device.dialogs().contains("输入错误 | 账户名或密码为空\n请重新输入"));
		assertTrue(Device.find("an1_button1_mycard").isEnabled());
		Device.type("an1_editText1_myca", "MC12345678");
		Device.type("an1_editText2_myca", "pw999");
		StubServer.log().clear();
		Device.click("an1_button1_mycard");
		// One successful card makes two convert requests and two ingame requests.
		assertEquals(2, requests("payListConvert.do"));
		assertEquals(2, requests("mycardingame.do"));
		assertTrue(Device.dialogs().contains("儲值成功 | 儲值成功，請回到遊戲查收\n您已儲值300MY點\n獲得300L點"));
		assertEquals(300, Accounts.lpoint(Accounts.byName("mcuser3")));
		// Sending the same card a second time is refused with the card error.
		Device.click("an1_button1_mycard");
		assertTrue(Device.dialogs().contains("儲值失敗 | 卡號或密碼錯誤\n儲值失敗"));
	}

	@Test
	public void paypalAsksPhoneAndMailThenPaymentIsCancelled() throws Exception {
		Device.boot();
		Flows.picker("ppuser1", "secret123");
		Flows.tile("Paypal_mobile");
		assertTrue(Device.texts().contains("槍魂 一服 烈焰"));
		Device.click("an1_itembut");
		Device.type("tv_tel", "0912345678");
		Device.type("tv_email", "pp1@mail.example");
		Device.click("android:button1");
		// The phone number goes out with init_paypal, and the cancelled result 1 0 ends in the
		// cancel toast.
		assertTrue(StubServer.log().stream().anyMatch(l -> l.contains("init_paypal.jsp") && l.contains("tele=0912345678")));
		assertTrue(Device.results.contains("result 1 0 no data"));
		assertEquals("取消操作", lastToast());
	}

	@Test
	public void paidMycardPurchaseIsReportedUnderItsOwnCashFlow() throws Exception {
		Device.boot();
		Flows.picker("mcuser4", "secret123");
		for (String channel : new String[] {"MycardCreditCard_mobile_DJ", "MycardIngame_mobile_DJ", "MycardMember_mobile_DJ", "MycardPHONE_mobile_DJ"}) {
			Flows.tile(channel);
			StubServer.log().clear();
			MyCardSDK.payNext();
			Thread.sleep(1100);
			Device.click("an1_itembut");
			// The comma after the channel name stops a longer name from matching; without it,
			// MycardIngame_mobile would also match a line holding MycardIngame_mobile_DJ.
			assertTrue(channel, StubServer.log().stream().anyMatch(l -> l.contains("installAndPayInfo") && l.contains("cashFlow=" + channel + ",")));
			Device.click("btn_back");
		}
	}

	@Test
	public void payScreensAnswerAReplyThatIsNotJsonOrHasNoSandboxFlag() throws Exception {
		Device.boot();
		Flows.picker("mcuser5", "secret123");
		for (String channel : new String[] {"MycardCreditCard_mobile_DJ", "MycardIngame_mobile_DJ", "MycardMember_mobile_DJ", "Paypal_mobile"}) {
			Flows.tile(channel);
			((HttpUtil_mycard.OnReceiveDataListener) Device.top()).onReceiveData("<html>502 Bad Gateway</html>", 200, "getMycardConvertMobile", 0);
			Device.settle();
			assertEquals(channel, channel.startsWith("Paypal") ? "请求错误！" : "請五秒后再嘗試！", lastToast());
			Device.click("btn_back");
		}
		Flows.tile("MycardCreditCard_mobile_DJ");
		((HttpUtil_mycard.OnReceiveDataListener) Device.top()).onReceiveData("{\"code\":\"011\",\"msg\":\"訂單已建立\",\"authCode\":\"AC77\"}", 200, "getAuthCode", 0);
		Device.settle();
		assertTrue(Device.results.get(Device.results.size() - 1).contains("\"authCode\":\"AC77\""));
	}

	@Test
	public void phoneScreenClosesItsSpinnerWhenARequestFails() throws Exception {
		Device.boot();
		Flows.picker("mcuser7", "secret123");
		Flows.tile("MycardPHONE_mobile_DJ");
		MycardPHONE_mobile_DJ_Activity phone = (MycardPHONE_mobile_DJ_Activity) Device.top();
		((RadioGroup) Device.find("an1_RadioGroup_web")).getChildAt(1).performClick();
		// The tab click shows the spinner, and a null reply with status 0 must close it and show
		// the retry toast.
		assertTrue(phone.progressDialog.isShowing());
		phone.onReceiveData(null, 0, "getMycardphone_mobile_DJ_itemlist_other", 1000);
		assertFalse(phone.progressDialog.isShowing());
		assertEquals("請五秒后再嘗試！", lastToast());
		Device.settle();
	}

	@Test
	public void ingameScreenRecreatedUnderThePayScreenStillReportsThePayment() throws Exception {
		Device.boot();
		Flows.picker("mcuser6", "secret123");
		Flows.tile("MycardIngame_mobile_DJ");
		MycardIngame_mobile_DJ_Activity before = (MycardIngame_mobile_DJ_Activity) Device.top();
		Thread.sleep(1100);
		Device.find("an1_itembut").performClick();
		// Polls up to 500 rounds of 20 ms, idling the main looper, until the pay screen start is
		// recorded.
		for (int i = 0; i < 500 && shadowOf(before).peekNextStartedActivityForResult() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		ShadowActivity.IntentForResult pay = shadowOf(before).getNextStartedActivityForResult();
		// Drains activities started at application level so none are left queued.
		while (shadowOf(Device.app()).getNextStartedActivity() != null) {
		}
		// the process ends while the MyCard pay screen is open; the screen comes back from its saved state
		Bundle saved = new Bundle();
		// The state saved from the old screen builds the new instance, as if the process had ended
		// under the pay screen.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(before, saved);
		MycardIngame_mobile_DJ_Activity after = Robolectric.buildActivity(MycardIngame_mobile_DJ_Activity.class, before.getIntent()).setup(saved).get();
		MyCardSDK.payNext();
		// The pay screen is built from the captured intent, and its result intent is what the new
		// instance receives.
		Intent paid = shadowOf(Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get()).getResultIntent();
		StubServer.log().clear();
		// Request code 9999 goes to the rebuilt screen, which must still report the MCI payment
		// and credit points.
		after.onActivityResult(9999, Activity.RESULT_OK, paid);
		Device.settle();
		assertTrue(StubServer.log().stream().anyMatch(l -> l.contains("installAndPayInfo") && l.contains("pay_item=MCI")));
		assertTrue(Accounts.lpoint(Accounts.byName("mcuser6")) > 0);
	}
}
