/*
 * Part of the server stand-in (see StubServer): the account services of the login platform.
 * Registration (js_register: a new account and its session, or an error for a taken name), password
 * recovery (getPasswd_step1: a known name with its e-mail) and password change (js_changePassword:
 * the right old password). Binding (upgradeUserAccount) and the sessions are in LoginApi.
 */
package stubserver;

import java.util.Map;

public class AccountApi {
	static void register() {
		StubServer.on("login.do?method=js_register", AccountApi::signUp);
		StubServer.on("login.do?method=getPasswd_step1", r -> {
			Map<String, Object> a = Accounts.byName(r.get("username"));
			if (a == null || !r.get("email").equalsIgnoreCase((String) a.get("email"))) {
				return LoginApi.reply("1021", "帳號或郵箱不正確").toString();
			}
			return LoginApi.reply("1020", "密碼已發送至您的郵箱").toString();
		});
		StubServer.on("login.do?method=js_changePassword", r -> {
			Map<String, Object> a = Accounts.byName(r.get("username"));
			if (a == null || "".equals(a.get("password")) || !a.get("password").equals(r.get("password"))) {
				return LoginApi.reply("1007", "帳號或原密碼錯誤").toString();
			}
			if (r.get("newpassword").length() < 6 || !r.get("newpassword").equals(r.get("renewpassword"))) {
				return LoginApi.reply("1008", "新密碼格式錯誤").toString();
			}
			a.put("password", r.get("newpassword"));
			return LoginApi.reply("1006", "修改密碼成功").toString();
		});
	}

	static String signUp(StubServer.Req r) throws Exception {
		String name = LoginApi.clear(r, "username");
		String password = LoginApi.clear(r, "password");
		if (name.length() < 3 || password.length() < 6 || !password.equals(LoginApi.clear(r, "repassword"))) {
			return LoginApi.reply("1102", "帳號或密碼格式錯誤").toString();
		}
		Map<String, Object> a;
		synchronized (Accounts.class) {
			if (Accounts.byName(name) != null) {
				return LoginApi.reply("1101", "該帳號已被註冊").toString();
			}
			a = Accounts.create(name, password, r.get("email"), "account");
		}
		return LoginApi.reply("1100", "註冊成功").put("sessionID", LoginApi.session(a)).put("type", "register").toString();
	}
}
