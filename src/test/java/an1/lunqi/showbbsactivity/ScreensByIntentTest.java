/*
 * Starts login and notice screens directly by intent and checks what they return as activity
 * results. NotUIActivity routes the request. With a bind prompt it opens the binding screen, and
 * with a notice it shows the notice. With neither, or when the notice cannot be loaded, it returns
 * the caller's string as the result.
 */
package an1.lunqi.showbbsactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import host.Device;
import stubserver.Accounts;
import stubserver.LoginApi;

@RunWith(RobolectricTestRunner.class)
public class ScreensByIntentTest {
	@Test
	public void tongZhenLoginReturnsTheUserAndKeepsTheForm() throws Exception {
		Device.boot();
		Device.launch();
		Accounts.create("tz_sdk1", "secret123", "tz_sdk1@mail.example", "account");
		// With siteCode and gameCode unset, the login result must still carry pnCode GUNANDROID.
		an1.zt.totalset.keeykeyword.siteCode = an1.zt.totalset.keeykeyword.gameCode = null;
		Device.step("start:an1.lunqi.showbbsactivity.TongZhenLoginActivity");
		// Three clicks check an empty username, then an empty password, then a full login,
		// matching the three toasts in order.
		Device.click("btn_login");
		Device.type("ed_username", "tz_sdk1");
		Device.click("btn_login");
		Device.type("ed_password", "secret123");
		Device.click("btn_login");
		assertEquals(Arrays.asList("賬號不能為空哦！", "密碼不能為空哦！", "驗證成功"), Device.toasts());
		String result = Device.results.get(0);
		assertTrue(result, result.startsWith("result 0 1024 info={") && result.contains("\"username\":\"tz_sdk1\"") && result.contains("\"pnCode\":\"GUNANDROID\""));
		// Reopening the screen shows the username and password from the last successful login.
		Device.step("start:an1.lunqi.showbbsactivity.TongZhenLoginActivity");
		assertTrue(Device.texts().containsAll(Arrays.asList("[tz_sdk1]", "[secret123]")));
	}

	@Test
	public void noticeRouterOpensBindingOrNoticeOrReturns() throws Exception {
		Device.boot();
		Device.launch();
		Map<String, String> settings = LoginApi.settings();
		String bind = settings.get("bind");
		String notice = settings.get("notice");
		// The shared server settings change below, so finally puts the original bind and notice
		// values back.
		try {
			Device.step("start:an1.lunqi.showbbsactivity.NotUIActivity:#id=1000:str=hello");
			assertEquals(NewLoginBangActivity.class, Device.top().getClass());
			assertTrue(Device.texts().contains(bind));
			settings.put("bind", "");
			// The "/n" becomes a real line break and the text is indented with three tabs, as the
			// next assertion expects.
			settings.put("notice", "今日維護/n詳見公告");
			Device.step("start:an1.lunqi.showbbsactivity.NotUIActivity:#id=1000:str=hello");
			assertTrue(Device.texts().contains("\t\t\t今日維護\n詳見公告"));
			settings.put("notice", "");
			Device.step("start:an1.lunqi.showbbsactivity.NotUIActivity:#id=1000:str=hello");
			assertEquals("result 0 1024 info=hello", Device.results.get(Device.results.size() - 1));
		} finally {
			settings.put("bind", bind);
			settings.put("notice", notice);
		}
	}

	@Test
	public void noticeScreenOpensWithoutContent() throws Exception {
		Device.boot();
		Device.launch();
		Device.step("start:an1.lunqi.showbbsactivity.showGongGao:str=hello");
		Device.click("btn_gogame");
		assertEquals("result 0 1024 info=hello", Device.results.get(Device.results.size() - 1));
	}

	@Test
	public void noticeRouterHandsTheLoginBackWhenTheNoticeFails() throws Exception {
		Device.boot();
		Device.launch();
		ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the notice cannot be fetched, so the router returns the caller's
		// string at once.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			Device.step("start:an1.lunqi.showbbsactivity.NotUIActivity:#id=1000:str=hello");
			assertEquals("result 0 1024 info=hello", Device.results.get(Device.results.size() - 1));
		} finally {
			shadowOf(cm).setActiveNetworkInfo(network);
		}
		NotUIActivity router = Robolectric.buildActivity(NotUIActivity.class).get();
		router.id = 1000;
		router.str = "hello";
		// A reply that is HTML rather than notice data also makes the router finish with result
		// 1024.
		router.onReceiveData("<html>維護中</html>", 200, "getbbs", 1000);
		assertTrue(router.isFinishing());
		assertEquals(1024, shadowOf(router).getResultCode());
	}
}
