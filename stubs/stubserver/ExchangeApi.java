/*
 * Part of the server stand-in (see StubServer): the L-point exchange. The session from passport, t
 * and ck (login.do mobile_passport_login: ck is the game's check value MD5(site code, game key,
 * passport, t) or a token from get_mobile_passport_login_param), the game and server title, the item
 * with its price (stubs/stubserver/exchange.properties), the game's extra data (saveTransactionMobileGameParam)
 * and the exchange itself (pay.do chargeToGame), which takes the L-points from the balance and records it.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ExchangeApi {
	static Properties data() throws Exception {
		Properties p = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/stubserver/exchange.properties"), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	/** The exchanges made: passport, orderid, time, lpoint, gamepiont, coinname, gamecode, servercode, gameName, serverName, param. */
	static List<Map<String, String>> exchanges() {
		return StubServer.shared("exchanges", () -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
	}

	/** The game's extra data, by passport and server code, for the next exchange. */
	static Map<String, String> params() {
		return StubServer.shared("exchange.params", ConcurrentHashMap::new);
	}

	static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			b.append(String.format("%02x", x & 0xff));
		}
		return b.toString();
	}

	static void register() {
		StubServer.on("login.do?method=mobile_passport_login", r -> {
			Map<String, Object> a = Accounts.get(r.get("passport"));
			String key = data().getProperty("key." + r.get("sitecode"));
			Object token = StubServer.<Map<String, String>>shared("passportTokens", ConcurrentHashMap::new).get(r.get("ck"));
			if (a == null || !(r.get("passport").equals(token) || key != null && r.get("ck").equals(md5(r.get("sitecode") + key + r.get("passport") + r.get("t"))))) {
				return LoginApi.reply("1001", "驗證失敗，請重新登入").toString();
			}
			return LoginApi.reply("1000", "登入成功").put("sessionID", LoginApi.session(a))
					.put("isUpgreat", Boolean.TRUE.equals(a.get("upgraded")) ? 1 : 0).toString();
		});
		StubServer.on("mobile_store_getgameInfo_public.jsp", r -> {
			JSONObject game = StoreApi.data().getJSONObject("games").optJSONObject(r.get("gameCode"));
			if (game == null || game.getJSONObject("servers").isNull(r.get("serverCode"))) {
				return LoginApi.reply("0", "查無此遊戲或伺服器").toString();
			}
			return LoginApi.reply("1", "成功").put("gameName", game.getString("name"))
					.put("serverName", game.getJSONObject("servers").getString(r.get("serverCode"))).toString();
		});
		StubServer.on("mobile_store_getPayItemByGame.jsp", r -> {
			String price = data().getProperty("item." + r.get("itemCode"));
			if (price == null) {
				return LoginApi.reply("002", "查無此兌換項目").toString();
			}
			return LoginApi.reply("003", "成功").put("lpoint", Integer.parseInt(price))
					.put("title", URLEncoder.encode(data().getProperty("item." + r.get("itemCode") + ".title"), "UTF-8"))
					.put("itemCont", URLEncoder.encode(data().getProperty("item." + r.get("itemCode") + ".cont"), "UTF-8")).toString();
		});
		StubServer.on("mobileGameParam.do?method=saveTransactionMobileGameParam", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return LoginApi.reply("002", "帳號不存在").toString();
			}
			params().put(r.get("passport") + "/" + r.get("serverCode"), r.get("param"));
			return LoginApi.reply("003", "保存成功").toString();
		});
		StubServer.on("pay.do?method=chargeToGame", ExchangeApi::charge);
	}

	static String charge(StubServer.Req r) throws Exception {
		Map<String, Object> a = LoginApi.account(r);
		if (a == null) {
			return LoginApi.reply("1010", "登入已過期，請重新登入").toString();
		}
		JSONObject game = StoreApi.data().getJSONObject("games").optJSONObject(r.get("gamecode"));
		String rate = data().getProperty("rate." + r.get("gamecode"));
		if (game == null || rate == null || game.getJSONObject("servers").isNull(r.get("servercode"))) {
			return LoginApi.reply("3004", "查無此遊戲伺服器，兌換未完成").toString();
		}
		int lpoint;
		try {
			lpoint = Integer.parseInt(r.get("LPoint"));
		} catch (NumberFormatException e) {
			lpoint = 0;
		}
		if (lpoint <= 0) {
			return LoginApi.reply("3002", "兌換點數錯誤").toString();
		}
		Map<String, String> x = new ConcurrentHashMap<>();
		synchronized (Accounts.class) {
			if (Accounts.lpoint(a) < lpoint) {
				return LoginApi.reply("3001", "L點餘額不足").toString();
			}
			a.put("lpoint", Accounts.lpoint(a) - lpoint);
			x.put("orderid", "EX" + (100000 + exchanges().size() + 1));
		}
		x.put("passport", (String) a.get("passport"));
		x.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		x.put("lpoint", String.valueOf(lpoint));
		x.put("gamepiont", String.valueOf(lpoint * Integer.parseInt(rate)));
		x.put("coinname", data().getProperty("coin." + r.get("gamecode")));
		x.put("gamecode", r.get("gamecode"));
		x.put("servercode", r.get("servercode"));
		x.put("gameName", game.getString("name"));
		x.put("serverName", game.getJSONObject("servers").getString(r.get("servercode")));
		x.put("param", java.util.Objects.toString(params().remove(x.get("passport") + "/" + r.get("servercode")), ""));
		exchanges().add(x);
		return LoginApi.reply("3000", "兌換成功").put("passport", x.get("passport")).put("orderID", x.get("orderid"))
				.put("LPoint", x.get("lpoint")).put("gamePoint", x.get("gamepiont")).put("servercode", x.get("servercode"))
				.put("LPointLeft", Accounts.lpoint(a)).toString();
	}
}
