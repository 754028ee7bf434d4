/*
 * Tests the links on the login screen that StartLogin opens: registering, recovering and changing
 * a password, binding a guest, Facebook or Google account, customer service, and a few screens
 * that only show text and a back button. Each test starts from a booted Device with an empty
 * request log and the login screen showing. Outcomes are read from toasts, the request log,
 * UnityPlayer messages, activity results and the Accounts records.
 */
package an1.newloginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import an1.lpchange.mainface.userInfoKeeper;
import an1.newloginview.usernamedba.FbBandActivity;
import an1.newloginview.usernamedba.NotRegisterBandActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.LoginApi;
import stubserver.StubServer;

/** The login screen's links: register, recover the password, the account menu and customer service. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void boot() throws Exception {
		Device.boot();
		StubServer.log().clear();
		Device.launch();
		Device.call("com.unity3d.player.ThirdpartSdk.StartLogin");
	}

	@After
	public void reloadServerData() {
		// Runs after every test; tests such as bindGuestThenBackToLogin change LoginApi.settings()
		// without putting the old value back.
		System.getProperties().remove("stubserver.login.settings");
	}

	static String unity() {
		return UnityPlayer.messages.toString();
	}

	/**
	 * Types values in the order username, password, password2, email. Fewer values leave the later
	 * fields untouched, and more than four would index past ids.
	 */
	static void form(String prefix, String... values) {
		String[] ids = {"username", "password", "password2", "email"};
		for (int i = 0; i < values.length; i++) {
			Device.type(prefix + ids[i], values[i]);
		}
	}

	@Test
	public void register() throws Exception {
		Device.click("go_register");
		Device.click("register_text");
		Device.click("checked");
		form("info_", "13800138001", "secret12", "secret12");
		// This first attempt is refused because the terms box on this form is not ticked yet.
		Device.click("info_register");
		assertTrue(Device.toasts().contains("请先阅读《会员条款及管理规章》"));
		Device.click("info_checked");
		Device.click("info_register");
		assertTrue(unity(), unity().contains("{\"code\":110,\"data\":{\"passport\""));
		assertTrue(unity().contains("\"username\":\"13800138001\""));
		// Only three values were typed, so no email was entered, and the request carries one built
		// from the username.
		assertTrue(String.join("\n", StubServer.log()).contains("email=13800138001@accounts.test"));
		assertTrue(AppsFlyerLib.events.toString(), AppsFlyerLib.events.stream().anyMatch(e -> e.startsWith("registration ")));
		Device.call("com.unity3d.player.ThirdpartSdk.StartLogin");
		Device.click("go_register");
		Device.click("info_checked");
		form("info_", "13800138001", "secret12", "secret12");
		Device.click("info_register");
		// Registering the same username a second time is refused.
		assertTrue(Device.toasts().toString(), Device.toasts().toString().contains("該帳號已被註冊"));
	}

	@Test
	public void recoverPassword() throws Exception {
		Accounts.create("13800138002", "secret12", "amy@mail.com", "account");
		Device.click("getback");
		Device.type("forgetpwd_username", "13800138002");
		Device.type("forgetpwd_email", "zed@mail.com");
		Device.click("getpassword");
		assertTrue(Device.toasts().toString(), Device.toasts().toString().contains("帳號或郵箱不正確"));
		// The wrong email was refused; the matching one sends the password and returns to the
		// login screen.
		Device.type("forgetpwd_email", "amy@mail.com");
		Device.click("getpassword");
		assertTrue(Device.top() instanceof newViewMainLoginActivity);
		assertTrue(Device.toasts().contains("密碼已經發送至您郵箱，請登錄電郵查收郵件"));
	}

	@Test
	public void changePassword() throws Exception {
		Accounts.create("13800138003", "secret12", "cat@mail.com", "account");
		Device.click("myset");
		Device.click("modify");
		Device.type("modify_username", "13800138003");
		Device.type("modify_rawpassword", "secret12");
		// The new password holds + and &, which form encoding treats specially, so the later login
		// checks that it reached the server intact.
		Device.type("modify_newpassword", "new+pass&1");
		Device.type("modify_newpassword2", "newpass2");
		Device.click("suremodiry");
		assertTrue(Device.toasts().contains("兩次輸入的密碼不同"));
		Device.type("modify_newpassword2", "new+pass&1");
		Device.click("suremodiry");
		assertTrue(Device.top() instanceof newViewMainLoginActivity);
		assertTrue(Device.toasts().contains("修改密碼成功"));
		// After the change, the login form is filled with the username and new password, so
		// clicking login uses them.
		assertEquals("13800138003", ((TextView) Device.find("username")).getText().toString());
		assertEquals("new+pass&1", ((TextView) Device.find("password")).getText().toString());
		Device.click("login");
		assertTrue(unity(), unity().contains("\"username\":\"13800138003\""));
	}

	@Test
	public void bindGuestThenBackToLogin() throws Exception {
		// Emptying the bind prompt lets guest play start without it.
		LoginApi.settings().put("bind", "");
		Device.click("playdemo");
		Device.call("com.unity3d.player.ThirdpartSdk.StartLogin");
		Device.click("myset");
		Device.click("demoband");
		form("band_", "13800138004", "sec+ret&12", "sec+ret&12", "gus@mail.com");
		Device.click("bindusername");
		Device.click("chooseband");
		// After a guest binds, the game gets code 1025 asking for a fresh login. The account keeps
		// kind guest and gets the new password.
		assertTrue(Device.results.toString(), Device.results.contains("result 20000 1025 info=綁定成功,請重新登陸遊戲"));
		assertTrue(Device.top() instanceof newViewMainLoginActivity);
		assertEquals("guest", Accounts.byName("13800138004").get("kind"));
		assertEquals("sec+ret&12", Accounts.byName("13800138004").get("password"));
	}

	@Test
	public void bindFacebookThenPlay() throws Exception {
		Device.click("myset");
		Device.click("fbband");
		form("band_", "13800138005", "secret12", "secret12", "fay@mail.com");
		Device.click("bindusername");
		Device.click("gogame");
		assertTrue(unity(), unity().contains("\"username\":\"13800138005\""));
		assertEquals("facebook", Accounts.byName("13800138005").get("kind"));
	}

	@Test
	public void bindGoogleThenPlay() throws Exception {
		userInfoKeeper.getMyKind().cleankeyid();
		Device.click("myset");
		Device.click("googleband");
		form("band_", "13800138006", "secret12", "secret12", "gil@mail.com");
		Device.click("bindusername");
		Device.click("gogame");
		assertTrue(unity(), unity().contains("\"username\":\"13800138006\""));
		assertEquals("google", Accounts.byName("13800138006").get("kind"));
	}

	@Test
	public void customerServiceAndBack() throws Exception {
		Device.click("myset");
		Device.click("callservice");
		assertEquals("[https://pay.example/service/index.jsp packageName=com.funova.gunsoul&siteCode=GUNANDROID&gameCode=GUN]", Device.pages().toString());
		View cover = Device.find("lunqi_dbyld_loading");
		cover.performClick();
		// Tapping the loading cover must hide it.
		assertEquals(View.GONE, cover.getVisibility());
		Device.back();
		assertTrue(Device.top() instanceof DbaActivity);
		Device.click("callservice");
		// The title button closes customer service, then the account menu's back exits with code
		// 1022 and returns to login.
		Device.click("an1_mytitlebut");
		Device.click("dba_myback");
		assertTrue(Device.results.toString(), Device.results.contains("result 20000 1022 info=按back鍵退出"));
		assertTrue(Device.top() instanceof newViewMainLoginActivity);
	}

	@Test
	public void staticScreens() throws Exception {
		// Each row holds the screen class, its back button id, and a text the screen must show.
		Object[][] screens = {{PlayDemoActivity.class, "demo_myback", "試玩帳號僅限本機使用，綁定後可在其他裝置登入"},
				{FbBandActivity.class, "fbband_myback", "Facebook 帳號綁定"},
				{NotRegisterBandActivity.class, "band_myback", "試玩帳號綁定"}};
		for (Object[] s : screens) {
			// Each screen is started straight by intent, and its back button must lead to the
			// login screen.
			Device.start(new Intent(Device.app(), (Class<?>) s[0]));
			assertTrue(Device.texts().contains(s[2]));
			Device.click((String) s[1]);
			assertTrue(Device.top() instanceof newViewMainLoginActivity);
		}
	}
}
