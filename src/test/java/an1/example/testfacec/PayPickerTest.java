/*
 * Tests the pay channel picker against a stub store server. It covers the channel list and
 * notices, several web-page channels and the address each builds, and a prepaid card accepted once
 * and refused on reuse. It also covers the picker started from a game recharge call, and a card
 * reply that arrives after the screen has closed. Each test logs in its own new user through
 * Flows.
 */
package an1.example.testfacec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import an1.payfor_MOL_test.PayForAct_MOL;
import an1.payfor_webway_test.payfor_webway_web;
import an1.payorder.LPointRecordActivity;
import an1.zt.totalset.Error_WEB;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import host.Device;
import host.Flows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StoreApi;
import stubserver.StubServer;

/** The pay channel picker as the exchange screen's "go pay" opens it, and the channels it leads to. */
@RunWith(RobolectricTestRunner.class)
public class PayPickerTest {
	@Before
	public void boot() {
		Device.boot();
	}

	/**
	 * Builds the row's view from the adapter directly, clicks its buy button, then settles so the
	 * resulting page or request runs; row counts from 0.
	 */
	static void buy(int row) {
		ListView list = (ListView) Device.find("an1_testlist");
		list.getAdapter().getView(row, null, list).findViewById(R.id.an1_itembut).performClick();
		Device.settle();
	}

	/**
	 * The account's passport as the stub server stores it, so the expected addresses can include
	 * it.
	 */
	static String passport(String user) {
		return (String) Accounts.byName(user).get("passport");
	}

	@Test
	public void pickerShowsChannelsTitleNoticeRatioRecordsAndBack() throws Exception {
		Flows.picker("pkshow", "secret1");
		MainFaceActivity m = (MainFaceActivity) Device.top();
		assertTrue(Device.texts().containsAll(Arrays.asList("槍魂 一服 烈焰 儲值中心", "儲值公告：本週儲值L點加贈一成，歡迎參加！")));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < m.myadapter.getCount(); i++) {
			names.add(m.myadapter.mData.get("keyid" + i).name);
		}
		// The picker keeps 25 tiles, and the two channel names checked next must be among those
		// left out.
		assertEquals(25, names.size());
		assertFalse(names.contains("Mo9CNY") || names.contains("WebATM_mobile"));
		// getView with a null parent still inflates the tile, which is enough to check which
		// drawable it got.
		View lcard = m.myadapter.getView(names.indexOf("Lcard_mobile"), null, null);
		assertEquals(R.drawable.bg_lcard, shadowOf(((ImageView) lcard.findViewById(R.id.an1_imgs)).getDrawable()).getCreatedFromResId());
		Device.click("lunqi_maititle_blvalue");
		// Clicking the ratio value shows both exchange rates on a single line.
		assertTrue(Device.texts().contains("1 元 = 1 L點；100 L點 = 1000 鑽石"));
		Device.click("lunqi_baidusdk_statictitle_img");
		Device.click("tv_getpayorder");
		// The record link opens LPointRecordActivity on top of the picker.
		assertTrue(Device.top() instanceof LPointRecordActivity);
		Device.click("iv_back");
		Device.click("an1_mytitlebut");
		// The title button finishes the picker, so it is no longer the top activity.
		assertFalse(Device.top() instanceof MainFaceActivity);
	}

	@Test
	public void molPinAndMolWalletPages() throws Exception {
		Flows.picker("pkmol", "secret1");
		Flows.tile("Mol_pin");
		// The expected prefix includes the space after '?', exactly as the address is built.
		assertTrue(Device.pages().get(0).startsWith("https://pay.gamestore.example/store/mol/mobile/index_pin.jsp? passport=" + passport("pkmol") + "&gameCode=GUN&serverCode=S1"));
		assertTrue(Device.pages().get(0).contains(",android,1,1.0"));
		Device.click("an1_mytitlebut");
		Flows.tile("Mol");
		assertTrue(Device.texts().containsAll(Arrays.asList("10MYR=80L點", "50MYR=400L點")));
		// Row 1 is the 50MYR item, so the page address carries lpoint=400.
		buy(1);
		assertTrue(Device.pages().get(0).startsWith("https://pay.gamestore.example/store/mol/mobile/index.jsp? passport=" + passport("pkmol")));
		assertTrue(Device.pages().get(0).contains("&lpoint=400&payTag=payGpointAndLpoint"));
	}

	@Test
	public void gashPageWithPayTypeCode() throws Exception {
		Flows.picker("pkgash", "secret1");
		Flows.tile("Gash_mobile");
		// The tile opens its page directly with no item row chosen, and the address carries
		// lpoint=0.
		assertTrue(Device.pages().get(0).startsWith("https://pay2.paysite.example/store/gash/mobile/index_vn.jsp?&passport=" + passport("pkgash") + "&siteCode=GUNANDROID&serverCode=S1&payType=COPGAM02&lpoint=0"));
	}

	@Test
	public void webChannelWithPayTypeChoice() throws Exception {
		Flows.picker("pkweb", "secret1");
		Flows.tile("GashPHONE_mobile");
		assertTrue(Device.texts().containsAll(Arrays.asList("中華電信", "遠傳電信", "100TWD=100L點")));
		((RadioGroup) Device.find("an1_RadioGroup_web")).getChildAt(1).performClick();
		// The radio child picked above is the second carrier, whose code TELFET becomes payType;
		// row 0 is the 100TWD item, giving lpoint=100.
		buy(0);
		assertTrue(Device.top() instanceof payfor_webway_web);
		assertTrue(Device.pages().get(0).contains("index_vn.jsp? &passport=" + passport("pkweb") + "&siteCode=GUNANDROID&serverCode=S1&payType=TELFET&lpoint=100&"));
		Device.back();
		Device.click("an1_mytitlebut");
		Flows.tile("Tenpay");
		assertTrue(Device.texts().containsAll(Arrays.asList("30CNY=150L點", "68CNY=340L點")));
		// Row 1 is the 68CNY item, so the address carries lpoint=340.
		buy(1);
		assertTrue(Device.pages().get(0).contains("&payType=Tenpay&lpoint=340&"));
	}

	@Test
	public void prepaidCardIsAcceptedOnceThenRefusedAndHelpPageOpens() throws Exception {
		Flows.picker("pkcard", "secret1");
		// The stub store knows this one card, worth 150 L-points.
		StoreApi.goodCard("LC123456", "998877", 150);
		Flows.tile("Lcard_mobile");
		assertTrue(Device.find("an1_button1_lcard").isEnabled());
		// With both fields still empty, the click ends in an input error dialog.
		Device.click("an1_button1_lcard");
		assertTrue(Device.dialogs().contains("輸入錯誤 | 卡號或密碼為空\n請重新輸入"));
		Device.click("android:button1");
		Device.type("an1_editText1_lca", "LC123456");
		Device.type("an1_editText2_lca", "998877");
		Device.click("an1_button1_lcard");
		// The card number reaches the server as a form field.
		assertTrue(String.join("\n", StubServer.log()).contains("cardnumber=LC123456"));
		assertTrue(Device.dialogs().contains("儲值成功 | 儲值成功，請回到遊戲查收\n您已儲值150L點"));
		// The account balance rises by exactly the card's value.
		assertEquals(150, Accounts.lpoint(Accounts.byName("pkcard")));
		Device.click("android:button1");
		Device.click("an1_mytitlebut");
		// Entering the same card a second time ends in a refusal dialog.
		Flows.tile("Lcard_mobile");
		Device.type("an1_editText1_lca", "LC123456");
		Device.type("an1_editText2_lca", "998877");
		Device.click("an1_button1_lcard");
		assertTrue(Device.dialogs().contains("儲值失敗 | 查無此卡號或密碼錯誤\n儲值失敗"));
		// The refusal dialog's negative button opens the help page, whose address carries the
		// app's package, site and game codes.
		Device.click("android:button2");
		assertTrue(Device.top() instanceof Error_WEB);
		assertEquals("https://pay.example/service/index.jsp packageName=com.funova.gunsoul&siteCode=GUNANDROID&gameCode=GUN", Device.pages().get(0));
	}

	@Test
	public void molStartedByTheGameListsMolAmounts() throws Exception {
		Flows.login("pkmolgame", "secret1");
		// A recharge call from the game sets the pay context before PayForAct_MOL is started
		// directly.
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:S1:10:");
		Device.start(new Intent(Device.app(), PayForAct_MOL.class));
		assertTrue(Device.texts().containsAll(Arrays.asList("10MYR=80L點", "50MYR=400L點")));
	}

	@Test
	public void prepaidCardReplyAfterLeavingShowsNoDialog() throws Exception {
		Flows.picker("pkleave", "secret1");
		Flows.tile("Lcard_mobile");
		Device.type("an1_editText1_lca", "LC1");
		Device.type("an1_editText2_lca", "11");
		// Clicked without settling, so the reply is still pending when back closes the screen.
		Device.find("an1_button1_lcard").performClick();
		Device.back();
		// The late reply must not open a dialog on the closed screen.
		assertFalse(Device.dialogs().toString().contains("查無此卡號"));
	}
}
