/*
 * Part of the server stand-in (see StubServer): the account-upgrade gift (fb/fBShareAndInviteAction.do
 * js_getMBFBPrize). The player is checked by passport, t and ck (the game's check value
 * MD5(site code, game key, passport, t), or a token from get_mobile_passport_login_param); an
 * upgraded account gets one gift card number, the same one each time it asks.
 */
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BindApi {
	static void register() {
		StubServer.on("fBShareAndInviteAction.do?method=js_getMBFBPrize", r -> {
			Map<String, Object> a = Accounts.get(r.get("passport"));
			String key = ExchangeApi.data().getProperty("key." + r.get("sitecode"));
			Object token = StubServer.<Map<String, String>>shared("passportTokens", ConcurrentHashMap::new).get(r.get("ck"));
			if (a == null || !(r.get("passport").equals(token) || key != null && r.get("ck").equals(ExchangeApi.md5(r.get("sitecode") + key + r.get("passport") + r.get("t"))))) {
				return LoginApi.reply("1001", "驗證失敗，請重新登入").toString();
			}
			if (!Boolean.TRUE.equals(a.get("upgraded")) || !"upgradegift".equals(r.get("todo"))) {
				return LoginApi.reply("1003", "帳號尚未升級，無法領取禮包").toString();
			}
			String card = StubServer.<Map<String, String>>shared("bind.cards", ConcurrentHashMap::new)
					.computeIfAbsent((String) a.get("passport"), p -> "UPG-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
			return LoginApi.reply("1002", "領取成功").put("card", card).toString();
		});
	}
}
