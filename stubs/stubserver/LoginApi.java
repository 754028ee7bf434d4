/*
 * Part of the server stand-in (see StubServer): the login platform. Account login (js_login), the
 * login data (mobile_auth), the passport token (get_mobile_passport_login_param), the user
 * (js_getUser), binding a guest or social account to a name (upgradeUserAccount), guest play
 * (mobile_fast_login), Facebook (portOpenWebAccess.do fbuserLoginGameForMobile) and Google
 * (google/mobile_init_request.jsp, google/mobile_request.jsp) login, the login screen's switches,
 * the bind prompt and the notice (stubs/stubserver/login.properties), and the analytics reports.
 * Sessions are kept in memory: session id -> passport.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class LoginApi {
	/** The key the app's AlgorithmUtil encodes the username and password with. */
	static final String KEY = "an1lunqi16bytkey";

	static Map<String, String> sessions() {
		return StubServer.shared("sessions", ConcurrentHashMap::new);
	}

	/** The login screen's data (login.properties); a test's own call may change an entry. */
	public static Map<String, String> settings() {
		return StubServer.shared("login.settings", () -> {
			Map<String, String> m = new ConcurrentHashMap<>();
			Properties p = new Properties();
			try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/stubserver/login.properties"), StandardCharsets.UTF_8)) {
				p.load(in);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			for (String k : p.stringPropertyNames()) {
				m.put(k, p.getProperty(k));
			}
			return m;
		});
	}

	static void register() {
		StubServer.on("mobile_save.action?method=installInfo", r -> reply("001", "成功").toString());
		StubServer.on("gameBase_setMessage.action", r -> reply("1", "成功").toString());
		StubServer.on("adv/adv_mobile.jsp", r -> reply("1", "成功").toString());
		StubServer.on("switch/ios/index.jsp", r -> reply(settings().get("google"), "").toString());
		StubServer.on("switch/sdk/index_bangding.jsp", r -> page("bind"));
		StubServer.on("switch/sdk/index_notice.jsp", r -> page("notice"));
		StubServer.on("login.do?method=js_login", LoginApi::login);
		StubServer.on("login.do?method=mobile_auth", r -> {
			Map<String, Object> a = account(r);
			if (a == null) {
				return reply("1405", "登入已過期，請重新登入").toString();
			}
			return user(a).put("code", "1406").put("msg", "驗證成功").put("pnCode", r.get("sitecode"))
					.put("sessionID", r.get("SessionID_LP")).toString();
		});
		StubServer.on("login.do?method=get_mobile_passport_login_param", r -> {
			Map<String, Object> a = account(r);
			if (a == null) {
				return reply("1405", "登入已過期，請重新登入").toString();
			}
			String t = String.valueOf(System.currentTimeMillis());
			String ck = UUID.randomUUID().toString().replace("-", "");
			StubServer.<Map<String, String>>shared("passportTokens", ConcurrentHashMap::new).put(ck, (String) a.get("passport"));
			return reply("1406", "成功").put("t", t).put("ck", ck).put("sitecode", r.get("sitecode"))
					.put("passport", a.get("passport")).toString();
		});
		StubServer.on("login.do?method=js_getUser", r -> {
			Map<String, Object> a = account(r);
			if (a == null) {
				return reply("1001", "登入已過期，請重新登入").toString();
			}
			JSONObject u = user(a).put("email", a.get("email")).put("totalpoint", Accounts.lpoint(a)).put("usepoint", 0)
					.put("isupgrade", Boolean.TRUE.equals(a.get("upgraded")) ? "1" : "0")
					.put("sitecode", Map.of("guest", "mobile_fs", "facebook", "facebook", "google", "googlePlus").getOrDefault(a.get("kind"), settings().get("site")));
			return reply("1000", "成功").put("user", u).toString();
		});
		StubServer.on("login.do?method=upgradeUserAccount", LoginApi::upgrade);
		StubServer.on("login.do?method=mobile_fast_login", LoginApi::guest);
		StubServer.on("partner/portOpenWebAccess.do?method=fbuserLoginGameForMobile", r -> {
			// The Facebook stand-in's token: fb.<user id>.<b64(app id)>.<b64(permissions)>
			String[] t = r.get("access_token").split("\\.");
			if (t.length < 3 || !t[0].equals("fb") || !r.get("appid").equals(b64(t[2]))) {
				return reply("1401", "Facebook 驗證失敗").toString();
			}
			return social(Accounts.of("facebook", t[1]), "1400");
		});
		StubServer.on("google/mobile_init_request.jsp", r -> reply("001", "成功").put("appid", settings().get("google.appid")).toString());
		StubServer.on("google/mobile_request.jsp", r -> {
			// The Google stand-in's ID token: gid.<b64(account)>.<b64(scope)>
			String[] t = r.get("access_token").split("\\.");
			if (t.length < 3 || !t[0].equals("gid") || !b64(t[2]).contains(settings().get("google.appid"))) {
				return reply("1401", "Google 驗證失敗").toString();
			}
			return social(Accounts.of("google", b64(t[1])), "1400");
		});
	}

	static JSONObject reply(String code, String msg) {
		try {
			return new JSONObject().put("code", code).put("msg", msg);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String b64(String s) {
		return new String(Base64.getUrlDecoder().decode(s), StandardCharsets.UTF_8);
	}

	static JSONObject user(Map<String, Object> a) throws Exception {
		return new JSONObject().put("passport", a.get("passport")).put("username", a.get("username"));
	}

	/** The account of the request's SessionID_LP. */
	static Map<String, Object> account(StubServer.Req r) {
		return Accounts.get(sessions().get(r.get("SessionID_LP")));
	}

	static String session(Map<String, Object> a) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions().put(id, (String) a.get("passport"));
		return id;
	}

	/**
	 * With encryption=yes the app's AlgorithmUtil sends AES values (URL-safe Base64, no padding);
	 * lpchange_totlejob.forLogin sends plain values with the same flag, so a value that does not
	 * decode is taken as plain.
	 */
	static String clear(StubServer.Req r, String name) {
		String v = r.get(name);
		if (!"yes".equals(r.get("encryption"))) {
			return v;
		}
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(c.doFinal(Base64.getUrlDecoder().decode(v)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return v;
		}
	}

	static String login(StubServer.Req r) throws Exception {
		Map<String, Object> a = Accounts.byName(clear(r, "username"));
		if (a == null || "".equals(a.get("password"))) {
			return reply("1001", "帳號不存在").toString();
		}
		if (!a.get("password").equals(clear(r, "password"))) {
			return reply("1002", "帳號或密碼錯誤").toString();
		}
		return reply("1000", "登入成功").put("sessionID", session(a)).put("type", "login").toString();
	}

	static String social(Map<String, Object> a, String code) throws Exception {
		return reply(code, "登入成功").put("sessionID", session(a)).put("type", a.get("kind")).toString();
	}

	/** Guest play: the first time (isFirst other than "no") makes a guest; later the app sends its id and ps. */
	static String guest(StubServer.Req r) throws Exception {
		Map<String, Object> a;
		if ("no".equals(r.get("isFirst"))) {
			a = Accounts.get(r.get("id"));
			if (a == null || !"guest".equals(a.get("kind")) || !a.get("key").equals(r.get("ps"))) {
				return reply("1401", "試玩帳號不存在").toString();
			}
		} else {
			a = Accounts.of("guest", UUID.randomUUID().toString().replace("-", ""));
		}
		return reply("1400", "登入成功").put("sessionID", session(a)).put("type", a.get("kind"))
				.put("id", a.get("passport")).put("ps", a.get("key")).put("siteCode", r.get("siteCode").isEmpty() ? settings().get("site") : r.get("siteCode"))
				.put("t", String.valueOf(System.currentTimeMillis())).toString();
	}

	/** Gives the session's guest or social account a username, password and email. */
	static String upgrade(StubServer.Req r) throws Exception {
		Map<String, Object> a = account(r);
		String name = clear(r, "username");
		String password = clear(r, "password");
		if (a == null) {
			return reply("1105", "登入已過期，請重新登入").toString();
		}
		if (Boolean.TRUE.equals(a.get("upgraded"))) {
			return reply("1106", "帳號已綁定").toString();
		}
		if (name.length() < 3 || password.length() < 6 || !password.equals(clear(r, "repassword"))) {
			return reply("1107", "帳號或密碼格式錯誤").toString();
		}
		synchronized (Accounts.class) {
			if (Accounts.byName(name) != null) {
				return reply("1104", "帳號已存在").toString();
			}
			a.put("username", name);
			a.put("password", password);
			a.put("email", r.get("email"));
			a.put("upgraded", true);
		}
		return reply("1108", "綁定成功").toString();
	}

	/** The bind prompt and the notice: code 1 with the content when login.properties has one. */
	static String page(String name) throws Exception {
		String content = settings().getOrDefault(name, "");
		return (content.isEmpty() ? reply("0", "無") : reply("1", "成功").put("content", content)).toString();
	}
}
