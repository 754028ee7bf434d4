/*
 * Part of the server stand-in (see StubServer): the gift centre (gift.example/ggc). The gifts of a
 * game come from stubs/stubserver/gifts.json; each role (account, server, role id) gets one card
 * number per gift. A share, invite or evaluate gift is handed out after the role has shared, invited
 * or evaluated; a level gift from its level on.
 */
package stubserver;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftApi {
	static JSONObject game(StubServer.Req r) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver/gifts.json")), "UTF-8")).optJSONObject(r.get("gameCode"));
	}

	/** Card numbers handed out and the shares, invites and evaluations made: role key -> value. */
	static Map<String, String> done() {
		return StubServer.shared("gifts", ConcurrentHashMap::new);
	}

	static Map<String, Object> account(StubServer.Req r) {
		return Accounts.get(LoginApi.sessions().get(r.get("sessionID_LP")));
	}

	static String role(Map<String, Object> a, StubServer.Req r) {
		return a.get("passport") + "/" + r.get("gameCode") + "/" + r.get("server") + "/" + r.get("roleID");
	}

	static void register() {
		StubServer.on("ggc/getDesc.do", r -> {
			JSONObject game = game(r);
			if (account(r) == null) {
				return LoginApi.reply("1002", "登入已過期，請重新登入").toString();
			}
			if (game == null) {
				return LoginApi.reply("1003", "此遊戲暫無禮包").toString();
			}
			JSONArray info = new JSONArray();
			JSONArray gifts = game.getJSONArray("gifts");
			for (int i = 0; i < gifts.length(); i++) {
				JSONObject g = gifts.getJSONObject(i);
				info.put(new JSONObject().put("giftType", g.get("giftType")).put("title", g.get("title")).put("description", g.get("description"))
						.put("remark", g.get("remark")).put("gameCode", r.get("gameCode")).put("status", "1"));
			}
			return LoginApi.reply("1000", "成功").put("info", info).put("shareInfo", game.get("shareInfo"))
					.put("inviteTitle", game.get("inviteTitle")).put("inviteType", game.get("inviteType")).put("evaDesc", game.get("evaDesc")).toString();
		});
		StubServer.on("ggc/getGiftNumber.do", GiftApi::number);
		StubServer.on("ggc/shareSuccessCallback.do", r -> mark(r, "share", "分享成功"));
		StubServer.on("ggc/evaluationCall.do", r -> mark(r, "evaluate", "成功"));
		StubServer.on("ggc/inviteSuccessCallback.do", r -> r.get("sendID").isEmpty() ? LoginApi.reply("1003", "沒有邀請任何好友").toString()
				: mark(r, "invite", "已成功邀請 " + r.get("sendID").split(",").length + " 位好友"));
	}

	static String mark(StubServer.Req r, String what, String msg) {
		Map<String, Object> a = account(r);
		if (a == null) {
			return LoginApi.reply("1002", "登入已過期，請重新登入").toString();
		}
		done().put(role(a, r) + "/" + what, "yes");
		return LoginApi.reply("1000", msg).toString();
	}

	static String number(StubServer.Req r) throws Exception {
		Map<String, Object> a = account(r);
		JSONObject game = game(r);
		if (a == null) {
			return LoginApi.reply("1002", "登入已過期，請重新登入").toString();
		}
		JSONObject gift = null;
		JSONArray gifts = game == null ? new JSONArray() : game.getJSONArray("gifts");
		for (int i = 0; i < gifts.length(); i++) {
			if (gifts.getJSONObject(i).getString("giftType").equals(r.get("giftType"))) {
				gift = gifts.getJSONObject(i);
			}
		}
		if (gift == null) {
			return LoginApi.reply("1003", "查無此禮包").toString();
		}
		String role = role(a, r);
		if (!gift.optString("needs").isEmpty() && !done().containsKey(role + "/" + gift.getString("needs"))) {
			return LoginApi.reply("1003", "請先" + gift.getString("remark").replace("後可領取", "")).toString();
		}
		int level;
		try {
			level = Integer.parseInt(r.get("level"));
		} catch (NumberFormatException e) {
			level = 0;
		}
		if (level < gift.optInt("level")) {
			return LoginApi.reply("1003", "角色等級不足，" + gift.getString("remark")).toString();
		}
		String key = role + "/card/" + r.get("giftType");
		if (done().putIfAbsent(key, r.get("giftType").toUpperCase() + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase()) != null) {
			return LoginApi.reply("1001", "您已領取過此禮包，序號：" + done().get(key)).toString();
		}
		return LoginApi.reply("1000", done().get(key)).toString();
	}
}
