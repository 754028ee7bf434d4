/*
 * Covers account upgrade for guest players, which the game opens through BindAccount. It checks
 * the screen title, the refusals for an already upgraded account and for missing parameters,
 * password confirmation, and the gift card that unlocks after upgrading. guestOpensUpgrade empties
 * the server's bind prompt so that guest play goes straight in, and restore puts the saved prompt
 * back after each test.
 */
package an1.lunqi.loginBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.unity3d.player.ThirdpartSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;
import host.Flows;
import stubserver.Accounts;
import stubserver.LoginApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeTest {
	static final String SDK = "com.unity3d.player.ThirdpartSdk.";
	String bindPrompt;

	/** Guest play (without the server's bind prompt), then the game's BindAccount. */
	void guestOpensUpgrade() throws Exception {
		Device.boot();
		// put returns the previous value, which is kept for restore. Tests that never call this
		// leave bindPrompt null, and restore then does nothing.
		bindPrompt = LoginApi.settings().put("bind", "");
		Device.launch();
		Device.call(SDK + "StartLogin");
		Device.click("playdemo");
		Device.call(SDK + "BindAccount:S1");
	}

	void upgrade(String user, String password, String again) {
		Device.type("band_username", user);
		Device.type("band_password", password);
		Device.type("band_password2", again);
		// The email is built from the username, so each account gets its own address.
		Device.type("band_email", user + "@mail.example");
		Device.click("bindusername");
	}

	@After
	public void restore() {
		if (bindPrompt != null) {
			LoginApi.settings().put("bind", bindPrompt);
		}
	}

	@Test
	public void screenLogsInAndTitlesByLoginKind() throws Exception {
		guestOpensUpgrade();
		assertTrue(Device.top() instanceof LoginBindingActivity);
		assertEquals("快速登錄綁定", ((TextView) Device.find("band_title")).getText().toString());
		String log = StubServer.log().toString();
		assertTrue(log.contains("method=mobile_passport_login") && log.contains("method=js_getUser"));
	}

	@Test
	public void upgradedOrMissingDataIsRefused() throws Exception {
		Device.boot();
		Flows.login("upgraded1", "secret123");
		// An account logged in through Flows with a password is treated as already bound.
		Device.call(SDK + "BindAccount:S1");
		assertTrue(Device.toasts().contains("賬號已經綁定！"));

		// Emptying gameid removes a parameter BindAccount needs, which gives the second refusal.
		ThirdpartSdk.gameid = "";
		Device.call(SDK + "BindAccount:S1");
		assertTrue(Device.toasts().contains("必須參數缺少！"));
	}

	@Test
	public void upgradeGivesTheAccountAUsername() throws Exception {
		guestOpensUpgrade();
		// The mismatched confirmation must be refused first. The password with plus and ampersand
		// then checks that these form-encoding characters reach the server unchanged.
		upgrade("guestup1", "secret+1&2", "secret999");
		assertTrue(Device.toasts().contains("兩次密碼不一致！"));
		upgrade("guestup1", "secret+1&2", "secret+1&2");
		assertTrue(Device.toasts().contains("綁定成功"));
		assertEquals("secret+1&2", Accounts.byName("guestup1").get("password"));
		Device.click("band_myback");
		Flows.login("guestup1", "secret+1&2");
		// Upgrading adds a username and password but keeps the account kind as guest.
		assertEquals("guest", Accounts.byName("guestup1").get("kind"));
	}

	@Test
	public void giftAfterUpgradeGivesACardToCopy() throws Exception {
		guestOpensUpgrade();
		Device.click("imggift");
		// The gift is refused until the account has been upgraded.
		assertTrue(Device.toasts().contains("先升級賬號再領取禮包！"));
		upgrade("guestup2", "secret123", "secret123");
		Device.click("imggift");
		String card = ((TextView) Device.find("edt_comments")).getText().toString();
		assertTrue(card, card.startsWith("UPG-"));
		Device.click("btn_send");
		assertEquals(card, ((ClipboardManager) Device.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertTrue(Device.toasts().contains("卡號已成功複製到剪切板"));
	}
}
