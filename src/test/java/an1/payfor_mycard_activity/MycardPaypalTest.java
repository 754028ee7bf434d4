package an1.payfor_mycard_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import host.Device;
import host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StoreApi;
import stubserver.StubServer;

/** The MyCard channels, the MyCard card form and PayPal, from the pay channel picker's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MycardPaypalTest {
	static long requests(String path) {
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
			StubServer.log().clear();
			Flows.tile(channel);
			assertTrue(StubServer.log().get(0).contains("cashFlow=" + channel));
			assertTrue(channel, Device.texts().contains("槍魂 一服 烈焰"));
			Device.find("an1_itembut").performClick();
			Device.click("an1_itembut");
			assertEquals(channel, 1, requests("getAuthCode_lp.jsp"));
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
		StoreApi.goodCard("MC12345678", "pw999", 300);
		Flows.tile("MycardIngame_mobile");
		Device.click("lunqi_mycardtitle_blvalue");
		assertTrue(Device.texts().contains("1 元 = 1 L點；100 L點 = 1000 鑽石"));
		Device.click("an1_button1_mycard");
		assertTrue(Device.dialogs().toString(), Device.dialogs().contains("输入错误 | 账户名或密码为空\n请重新输入"));
		assertTrue(Device.find("an1_button1_mycard").isEnabled());
		Device.type("an1_editText1_myca", "MC12345678");
		Device.type("an1_editText2_myca", "pw999");
		StubServer.log().clear();
		Device.click("an1_button1_mycard");
		assertEquals(2, requests("payListConvert.do"));
		assertEquals(2, requests("mycardingame.do"));
		assertTrue(Device.dialogs().contains("儲值成功 | 儲值成功，請回到遊戲查收\n您已儲值300MY點\n獲得300L點"));
		assertEquals(300, Accounts.lpoint(Accounts.byName("mcuser3")));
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
		assertTrue(StubServer.log().stream().anyMatch(l -> l.contains("init_paypal.jsp") && l.contains("tele=0912345678")));
		assertTrue(Device.results.contains("result 1 0 no data"));
		assertEquals("取消操作", lastToast());
	}
}
