/*
 * Part of the server stand-in (see StubServer): a game's server list (mobile_store_getServerListItemByGame.jsp)
 * from stubs/stubserver/servers.json, with the recommended server (tjsv); tag 0 hot, 1 new, 2 recommended,
 * values URL-encoded. And the TongZhen partner login (tongzhen/web_request.jsp), which checks an account's
 * name and password and opens a session; its user data comes from login.do mobile_auth (LoginApi).
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ServerListApi {
	static void register() {
		StubServer.on("mobile_store_getServerListItemByGame.jsp", r -> {
			JSONObject game = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver/servers.json")), StandardCharsets.UTF_8))
					.optJSONObject(r.get("gameCode"));
			if (game == null) {
				return LoginApi.reply("002", "查無此遊戲").toString();
			}
			JSONArray list = new JSONArray();
			JSONObject recommended = null;
			for (int i = 0; i < game.getJSONArray("list").length(); i++) {
				JSONObject s = game.getJSONArray("list").getJSONObject(i);
				JSONObject out = new JSONObject().put("serverName", enc(s.getString("serverName"))).put("serverAddress", enc(s.getString("serverAddress")))
						.put("serverCode", enc(s.getString("serverCode"))).put("tag", s.getInt("tag"));
				list.put(out);
				if (s.getString("serverCode").equals(game.getString("recommended"))) {
					recommended = out;
				}
			}
			return LoginApi.reply("001", "成功").put("list", list).put("tjsv", recommended).toString();
		});
		StubServer.on("tongzhen/web_request.jsp", r -> {
			Map<String, Object> a = Accounts.byName(r.get("username"));
			if (a == null || "".equals(a.get("password")) || !a.get("password").equals(r.get("password"))) {
				return LoginApi.reply("1401", "帳號或密碼錯誤").toString();
			}
			return LoginApi.reply("1400", "登入成功").put("sessionID", LoginApi.session(a)).toString();
		});
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}
}
