/*
 * Drives the login screen end to end on a Robolectric device, starting from the StartLogin script
 * entry and ending at the JSON result the game side receives. Each test boots the device, clears
 * the server request log and launches the game. It then works the screen through Device clicks and
 * typing and reads two records: UnityPlayer.messages for what the game got, and the server log for
 * which requests were made and in what order. After each test, the login settings system property
 * and the Google client's signed-out flag are reset.
 */
package an1.newloginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import an1.lunqi.showbbsactivity.NewLoginBangActivity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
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

/** The login screen's jobs, from ThirdpartSdk.StartLogin to the result the game gets. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void boot() throws Exception {
		// Requests made during boot are cleared, while those made by the launch stay in the log,
		// so later order checks see the launch's requests.
		Device.boot();
		StubServer.log().clear();
		Device.launch();
	}

	@After
	public void reloadServerData() {
		// Runs after every test, failed ones included, so neither value carries into the next
		// test.
		System.getProperties().remove("stubserver.login.settings");
		GoogleApiClient.signedOut = false;
	}

	/**
	 * Opens the login screen by name through Device.call, the same way the other script entries in
	 * these tests are reached.
	 */
	static void startLogin() throws Exception {
		Device.call("com.unity3d.player.ThirdpartSdk.StartLogin");
	}

	/**
	 * Fills both login fields; tests call it again before each retry with a different password.
	 */
	static void form(String user, String password) {
		Device.type("username", user);
		Device.type("password", password);
	}

	/**
	 * Joins every message the game side has received so far into one string, which serves both for
	 * contains checks and as the failure message.
	 */
	static String unity() {
		return UnityPlayer.messages.toString();
	}

	/**
	 * One request per line, in logged order, which the indexOf walk in accountLogin depends on.
	 */
	static String log() {
		return String.join("\n", StubServer.log());
	}

	@Test
	public void accountLogin() throws Exception {
		Accounts.create("player01", "secret123", "p1@mail.example", "account");
		startLogin();
		// The empty password is refused on the device with a toast, and the wrong one with an
		// error toast while the login screen stays on top; after both, no logged request holds
		// username=player01.
		form("player01", "");
		Device.click("login");
		assertTrue(Device.toasts().toString(), Device.toasts().contains("密碼不能為空"));
		form("player01", "wrong123");
		Device.click("login");
		assertTrue(Device.toasts().toString(), Device.toasts().toString().contains("帳號或密碼錯誤"));
		assertTrue(Device.top() instanceof newViewMainLoginActivity);
		assertFalse(log().contains("username=player01"));
		form("player01", "secret123");
		Device.click("login");
		assertTrue(unity(), unity().contains("\"username\":\"player01\""));
		String log = log();
		int at = 0;
		// Each step is searched from where the previous one was found, so the loop checks order as
		// well as presence; if js_getUser had been logged before js_login, the search starting
		// after js_login would return -1 and fail at > 0.
		for (String step : new String[] {"method=js_login", "method=get_mobile_passport_login_param", "method=js_getUser", "index_notice.jsp"}) {
			at = log.indexOf(step, at);
			assertTrue(step, at > 0);
		}
		assertTrue(log.contains("method=mobile_auth"));
		// Exactly one code 110 message, so a successful login is reported to the game once.
		assertEquals(1, UnityPlayer.messages.stream().filter(m -> m.contains("\"code\":110")).count());
	}

	@Test
	public void savedAccounts() throws Exception {
		// saved with 記住密碼 ticked, keep01 twice; keep01 unticked, which deletes her entry; keep03 unticked, never saved
		String[][] logins = {{"keep01", "tick"}, {"keep02", "tick"}, {"keep01", "tick"}, {"keep01", ""}, {"keep03", ""}};
		// An account is created only the first time a name comes up, so keep01's three logins all
		// use one account.
		for (String[] login : logins) {
			if (Accounts.byName(login[0]) == null) {
				Accounts.create(login[0], "secret123", "", "account");
			}
			startLogin();
			form(login[0], "secret123");
			if (!login[1].isEmpty()) {
				Device.click("an1_ddt_mycheck_sigle");
			}
			Device.click("login");
			// This is a reference comparison, so it matches only the third pass, after keep01's
			// second ticked login; the stored int is still 2, so logging in again with the same
			// name did not add to it.
			if (login == logins[2]) {
				assertEquals(2, Device.app().getSharedPreferences("ddt_name_data_sppp", 0).getInt("t_h_r_m_y_n_u_m_s_f_o_r", 0));
			}
		}
		startLogin();
		Device.click("main_usernames");
		AdapterView<?> list = (AdapterView<?>) Device.find("listbastroot_listview");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("keep02", list.getAdapter().getItem(0));
		// Picking the only entry fills both the name and the saved password.
		Device.item("listbastroot_listview", 0);
		assertEquals("keep02", ((TextView) Device.find("username")).getText().toString());
		assertEquals("secret123", ((TextView) Device.find("password")).getText().toString());
	}

	@Test
	public void guestPlay() throws Exception {
		LoginApi.settings().put("bind", "");
		startLogin();
		Device.click("playdemo");
		assertTrue(unity(), unity().contains("\"username\":\"guest"));
		// The .* on both sides make replaceAll leave only the captured digits, so
		// ..."passport":"123"... becomes 123; if there is no match, the whole string is returned
		// unchanged.
		String first = unity().replaceAll(".*\"passport\":\"(\\d+)\".*", "$1");
		// Cleared so that the next check sees only the second guest login's message.
		UnityPlayer.messages.clear();
		startLogin();
		Device.click("playdemo");
		Device.click("gogame");
		assertTrue(unity(), unity().contains("\"passport\":\"" + first + "\""));
		// The second guest start reuses the first passport, and the server logs it as not a first
		// login for that id.
		assertTrue(log().contains("isFirst=no, id=" + first));
	}

	@Test
	public void facebookLogin() throws Exception {
		LoginApi.settings().put("bind", "");
		startLogin();
		Device.click("flogin");
		assertTrue(log().contains("method=fbuserLoginGameForMobile"));
		assertTrue(unity(), unity().contains("\"username\":\"facebook"));
	}

	@Test
	public void googleLogin() throws Exception {
		startLogin();
		Device.click("glogin");
		assertTrue(log().contains("google/mobile_init_request.jsp"));
		assertTrue(log().contains("access_token=gid."));
		assertTrue(unity(), unity().contains("\"username\":\"google"));
	}

	@Test
	public void bindPromptThenNotice() throws Exception {
		LoginApi.settings().put("notice", "今日維護完成");
		startLogin();
		Device.click("playdemo");
		// a page that is not JSON (e.g. a proxy's) answering the bind leaves the form as it is
		((NewLoginBangActivity) Device.top()).onReceiveData("<html></html>", 200, "BandUser", 1000);
		// After that reply, the bind screen is still on top and accepts input.
		assertTrue(Device.top() instanceof NewLoginBangActivity);
		Device.type("band_username", "bound01");
		Device.type("band_password", "secret+1&2");
		Device.type("band_password2", "secret+1&2");
		Device.type("band_email", "b1@mail.example");
		Device.click("btn_bind");
		assertTrue(Device.texts().toString(), Device.texts().toString().contains("今日維護完成"));
		Device.click("btn_gogame");
		assertTrue(unity(), unity().contains("{\"code\":110,\"data\":"));
		// The stored password keeps its + and & unchanged after going through the bind request.
		assertEquals("secret+1&2", Accounts.byName("bound01").get("password"));
	}

	@Test
	public void googleAsksForAnAccountOnce() throws Exception {
		GoogleApiClient.account = null;
		GoogleApiClient.signedOut = true;
		shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
		startLogin();
		xinViewActivity login = (xinViewActivity) Device.top();
		Device.find("glogin").performClick();
		// Runs the posted work, so the click's connection attempt opens the chooser before the
		// suspension arrives.
		shadowOf(Looper.getMainLooper()).idle();
		// Play services restart while the account chooser is open, and the client reconnects
		login.dealGooglePlusbase.onConnectionSuspended(1);
		shadowOf(Looper.getMainLooper()).idle();
		int pickers = 0;
		// getNextStartedActivityForResult removes each intent it returns, so the loop counts the
		// chooser starts; the reconnect after the suspension must not add a second one.
		while (shadowOf(login).getNextStartedActivityForResult() != null) {
			pickers++;
		}
		assertEquals(1, pickers);
	}

	@Test
	public void backAndIncompleteStart() throws Exception {
		startLogin();
		Device.back();
		assertTrue(unity(), unity().contains("{\"code\":110,\"error\":\"按back鍵退出\"}"));
		// Started with only the optiontype extra, the screen answers code 110 with an
		// incomplete-parameters error.
		Device.top().startActivityForResult(new Intent(Device.top(), newViewMainLoginActivity.class).putExtra("optiontype", "login"), 110);
		Device.settle();
		assertTrue(unity(), unity().contains("{\"code\":110,\"error\":\"参数不完整\"}"));
	}

	@Test
	public void googleButtonFollowsSwitch() throws Exception {
		LoginApi.settings().put("google", "0");
		startLogin();
		// installInfo must be requested before the switch page; with google set to "0", the Google
		// button text is absent while the Facebook one stays.
		assertTrue(log().indexOf("method=installInfo") < log().indexOf("switch/ios/index.jsp"));
		assertFalse(Device.texts().contains("Google 登入"));
		assertTrue(Device.texts().contains("Facebook 登入"));
	}
}
