/*
 * Tests LunplaySdk as called from a game activity that does not use Unity. It covers init, login,
 * exchange, binding, the float button, customer service, event tracking and ping. setUp nulls
 * LunplaySdk's static settings, clears recorded callbacks and AppsFlyer events, then starts
 * ExampleGameActivity, so each test begins with the SDK uninitialized. Results arrive as lines in
 * ExampleGameActivity.heard, which waitHeard polls because some come from background work.
 */
package an1.lunqi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import an1.lunqi.loginBinding.LoginBindingActivity;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lunqi.popontop.part.FxService;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.newloginview.SessionUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import host.Device;
import host.ExampleGameActivity;
import stubserver.Accounts;

/** LunplaySdk as a game that is not built with Unity calls it (host.ExampleGameActivity). */
@RunWith(RobolectricTestRunner.class)
public class LunplaySdkTest {
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		Device.boot();
		Device.launch();
		// Nulling these fields makes LunplaySdk count as not initialized, which the refusal checks
		// depend on.
		for (String f : new String[] {"siteCode", "gameCode", "serverCode", "passport", "preServiceCode", "language", "os", "packageName"}) {
			ReflectionHelpers.setStaticField(LunplaySdk.class, f, null);
		}
		ExampleGameActivity.heard.clear();
		AppsFlyerLib.events.clear();
		Device.step("start:host.ExampleGameActivity");
		game = (ExampleGameActivity) Device.top();
	}

	private void init() {
		// The last argument is the Facebook app id that initSetsWhatLoginNeeds checks.
		LunplaySdk.init(game, true, "123456");
		LunplaySdk.setSiteCode("GUNANDROID");
		LunplaySdk.setGameCode("GUN");
		LunplaySdk.setPreServiceCode("S");
	}

	private void login(String user) throws Exception {
		// Creates the account first, so the login form has a record to match.
		Accounts.create(user, "secret123", user + "@mail.example", "account");
		game.login();
		Device.settle();
		Device.type("username", user);
		Device.type("password", "secret123");
		Device.click("login");
		waitHeard("login finished");
	}

	private void waitHeard(String text) throws Exception {
		// Polls up to 60 times, each time sleeping 100 ms and running the looper for 100 ms. It
		// gives up silently after about six seconds, and the assertion that follows reports the
		// missing callback.
		for (int i = 0; i < 60 && !ExampleGameActivity.heard.toString().contains(text); i++) {
			Thread.sleep(100);
			Device.idleFor(100);
		}
	}

	@Test
	public void initSetsWhatLoginNeeds() throws Exception {
		game.login();
		// Login before init is refused, and this is the only toast shown.
		assertEquals("[請先初始化SDK再登入]", Device.toasts().toString());
		init();
		assertEquals(Arrays.asList("zh_TW", "android", "com.funova.gunsoul"), Arrays.asList(LunplaySdk.getLanguage(), LunplaySdk.getOs(), LunplaySdk.getPackageName()));
		assertTrue(FacebookSdk.isInitialized() && "123456".equals(lunqiSDKBaseSetting.getFacebookAppID()));
		assertTrue(AppsFlyerLib.events.toString().contains("launch {package=com.funova.gunsoul"));
		// init must log exactly one launch event.
		assertEquals(AppsFlyerLib.events.toString(), 1, AppsFlyerLib.events.stream().filter(e -> e.startsWith("launch ")).count());
	}

	@Test
	public void loginFinishesWithThePassport() throws Exception {
		init();
		login("lp_sdk2");
		String passport = (String) Accounts.byName("lp_sdk2").get("passport");
		assertTrue(ExampleGameActivity.heard.get(0), ExampleGameActivity.heard.get(0).startsWith("login finished 1024 {\"passport\":\"" + passport + "\""));
		// Login also stores the passport in LunplaySdk's static field.
		assertEquals(passport, ReflectionHelpers.getStaticField(LunplaySdk.class, "passport"));
	}

	@Test
	public void exchangeRefusesInOrderThenExchanges() throws Exception {
		// Each call is refused for the first missing precondition, in order: init, then role data,
		// then login, as the three toasts show.
		game.exchange("GUN60", "role=7");
		init();
		game.exchange("GUN60", "role=7");
		LunplaySdk.setRoleInfo("10", "勇者", 10, 1, "0");
		game.exchange("GUN60", "role=7");
		assertEquals("[請先初始化SDK再兌換, 請先設定角色資料再兌換, 請先登入再兌換]", Device.toasts().toString());
		login("lp_sdk3");
		Accounts.credit("lp_sdk3", 100);
		game.exchange("GUN60", "role=7");
		Device.settle();
		Device.click("an1_lpchang_duihuannow");
		waitHeard("exchanged");
		// heard.get(0) is the login callback, so the exchange result is the second entry.
		assertTrue(ExampleGameActivity.heard.toString(), ExampleGameActivity.heard.get(1).startsWith("exchanged 1024 {\"code\":\"3000\""));
	}

	@Test
	public void bindingFloatButtonAndCustomerService() throws Exception {
		LunplaySdk.binding(game);
		assertEquals("[請先初始化SDK再綁定]", Device.toasts().toString());
		init();
		LunplaySdk.setRoleInfo("10", "勇者", 10, 1, "0");
		login("lp_sdk4");
		LunplaySdk.binding(game);
		Device.settle();
		assertTrue(Device.top() instanceof LoginBindingActivity);
		// The binding screen receives the session's current time and ck values as intent extras.
		assertEquals(SessionUtils.getT() + "," + SessionUtils.getCk(), Device.top().getIntent().getStringExtra("time") + "," + Device.top().getIntent().getStringExtra("ck"));
		Device.back();
		LunplaySdk.startFloatButton(Device.top());
		Device.settle();
		Device.click("android:button1");
		assertTrue(Device.serviceRunning(FxService.class));
		LunplaySdk.stopFloatButton(Device.top());
		Device.settle();
		assertFalse(Device.serviceRunning(FxService.class));
		LunplaySdk.showCustomerService(Device.top());
		Device.settle();
		assertTrue(Device.top() instanceof KefuActivity);
	}

	@Test
	public void trackingReachesAppsFlyer() {
		init();
		LunplaySdk.trackEvent_CreatedRole(game, "5", 2);
		LunplaySdk.trackEvent_NewHandPass(game, "6", "2");
		LunplaySdk.trackEvent_Logout(game, "勇者", "2");
		LunplaySdk.trackEvent_RoleLogin(game, "7", "2");
		LunplaySdk.trackEvent_LoadResoureBefore(game);
		LunplaySdk.trackEvent_LoadResoureAfter(game);
		String events = AppsFlyerLib.events.toString();
		// The expected serverCode S2 joins the preService code S set in init with the server
		// argument 2 passed to each call.
		for (String e : new String[] {"gc_creation {serverCode=S2", "roleID=5", "gc_nvthrough {serverCode=S2", "roleID=6", "gc_out {serverCode=S2", "roleID=勇者",
				"gc_chlogin {serverCode=S2", "roleID=7", "gc_beforeCDN", "gc_afterCDN"}) {
			assertTrue(e + " in " + events, events.contains(e));
		}
	}

	@Test
	public void pingReportsTheSystemPing() throws Exception {
		// Pings the loopback address; the callback line is expected to start with the system ping
		// output.
		game.ping(1, 2, "127.0.0.1");
		waitHeard("ping");
		assertTrue(ExampleGameActivity.heard.toString(), ExampleGameActivity.heard.get(0).startsWith("ping true PING 127.0.0.1"));
	}
}
