/*
 * Tests the gift centre opened from the floating button's menu. It covers the gift list, claiming
 * a gift and copying its card number, and the share, invite and evaluate tasks that notify the
 * server and unlock gifts. openGifts logs in, sets role data at level 12 on server S1, and starts
 * the button before opening the list. press finds a gift row by title and clicks one of its
 * buttons, and lastLog reads back what was sent.
 */
package an1.lunqi.popwindow.newpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import host.Device;
import host.Flows;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GiftCentreTest {
	static final String SDK = "com.unity3d.player.ThirdpartSdk.";

	/** Login, role data and the floating menu's gift button. */
	static void openGifts(String user) throws Exception {
		Device.boot();
		Flows.login(user, "secret123");
		ShadowSettings.setCanDrawOverlays(true);
		Device.call(SDK + "SetPlayerData:12:vip3:S1:game:r7");
		Device.call(SDK + "StartLunqiService");
		// The first click opens the button's menu and the second opens the gift list.
		Device.click("lunqi_toppop_root_left");
		Device.click("lunqi_toppop_root_rightserver1");
	}

	/** Scrolls the list to the gift with this title and clicks its button (btn_get or btn). */
	static void press(String title, int button) {
		ListView list = (ListView) Device.find("lv_gift");
		for (int i = 0; i < list.getCount(); i++) {
			if (((giftModel) list.getItemAtPosition(i)).getTitle().equals(title)) {
				// Scrolls the row into view first, because a ListView has child views only for
				// visible rows.
				list.setSelection(i);
				Device.idleFor(100);
				// Child indexes count from the first visible row, so the position is shifted. For
				// example, row 4 with row 2 first visible is child 2.
				list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(button).performClick();
				Device.settle();
				return;
			}
		}
		// A title missing from the list fails the test instead of clicking nothing.
		throw new IllegalStateException("no gift " + title);
	}

	static String lastLog(String path) {
		// Keeps the last match, so a repeated request is checked by its newest copy; returns null
		// when no line matches.
		String found = null;
		for (String line : StubServer.log()) {
			if (line.contains(path)) {
				found = line;
			}
		}
		return found;
	}

	@After
	public void stop() throws Exception {
		Device.call(SDK + "StopLunqiService");
	}

	@Test
	public void listShowsTheGiftsWithTheirButtons() throws Exception {
		openGifts("giftlist1");
		assertTrue(Device.top() instanceof showGiftList);
		assertTrue(lastLog("login.do").contains("method=mobile_passport_login"));
		// The gift description request carries the role level set in openGifts.
		assertTrue(lastLog("ggc/getDesc.do").contains("level=12"));
		String texts = Device.texts().toString();
		assertTrue(texts, texts.contains("新手禮包, 金幣 x5000、體力藥水 x5, 每個角色限領一次, 領取, 等級禮包"));
		assertTrue(texts, texts.contains("分享禮包, 鑽石 x30, 分享到 Facebook 後可領取, 領取, 分享"));
		((ListView) Device.find("lv_gift")).setSelection(4);
		Device.idleFor(100);
		texts = Device.texts().toString();
		assertTrue(texts, texts.contains("邀請禮包, 鑽石 x100, 邀請 Facebook 好友後可領取, 領取, 邀請, 評價禮包"));
		assertTrue(texts, texts.contains("為遊戲評價後可領取, 領取, 評價"));
	}

	@Test
	public void claimShowsTheCardAndCopiesIt() throws Exception {
		openGifts("giftclaim1");
		press("新手禮包", an1.example.testfacec.R.id.btn_get);
		// Dialogs are recorded as title and message joined by " | ", so stripping the success
		// title leaves the card number.
		String card = Device.dialogs().get(Device.dialogs().size() - 1).replace("領取成功 | ", "");
		assertTrue(card, card.startsWith("NOV01-"));
		Device.click("android:button1");
		ClipboardManager clip = (ClipboardManager) Device.app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(card, clip.getText().toString());
		assertTrue(Device.toasts().contains("序號已複製"));

		// Claiming the same gift again reports the card from the first claim.
		press("新手禮包", an1.example.testfacec.R.id.btn_get);
		assertEquals("提示 | 您已領取過此禮包，序號：" + card, Device.dialogs().get(Device.dialogs().size() - 1));
	}

	@Test
	public void shareTellsTheServerAndUnlocksTheShareGift() throws Exception {
		openGifts("giftshare1");
		press("分享禮包", an1.example.testfacec.R.id.btn);
		assertTrue(Device.toasts().contains("分享成功"));
		assertTrue(lastLog("ggc/shareSuccessCallback.do").contains("roleID=r7"));
		press("分享禮包", an1.example.testfacec.R.id.btn_get);
		assertTrue(Device.dialogs().get(Device.dialogs().size() - 1).startsWith("領取成功 | SHA01-"));
	}

	@Test
	public void inviteSendsTheRecipients() throws Exception {
		openGifts("giftinvite1");
		// Sets the friends the Facebook screen will pick before the invite starts.
		FacebookActivity.pickFriends("2001", "2002");
		press("邀請禮包", an1.example.testfacec.R.id.btn);
		assertTrue(lastLog("ggc/inviteSuccessCallback.do").contains("sendID=2001,2002"));
		assertTrue(Device.toasts().contains("已成功邀請 2 位好友"));
	}

	@Test
	public void evaluateOpensTheEvaluationPage() throws Exception {
		openGifts("gifteva1");
		press("評價禮包", an1.example.testfacec.R.id.btn);
		assertTrue(lastLog("ggc/evaluationCall.do").contains("giftType=eva01"));
		assertTrue(Device.top() instanceof WebViewActivity);
		assertEquals("[https://apps.gamestore.example/details?id=com.funova.gunsoul]", Device.pages().toString());
	}
}
