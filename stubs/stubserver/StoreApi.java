/*
 * Part of the server stand-in (see StubServer): the store. The pay channels of a game (cashFlow), the
 * notice, the exchange ratio, the items of each channel, from stubs/stubserver/store.json; the web pages
 * of the MOL, Gash and other web channels; the prepaid card (Lcard) with its key. As a payment service it accepts only a card that a test's own call registered (goodCard), once.
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreApi {
	static void register() {
		StubServer.on("mobile_store_cashFlow.jsp", r -> {
			JSONObject answer = titled(new JSONObject(), r);
			if (!answer.has("gameName")) {
				return new JSONObject().put("code", "002").put("msg", "查無此遊戲或伺服器").toString();
			}
			JSONArray flows = new JSONArray();
			JSONArray names = data().getJSONArray("cashFlow");
			for (int i = 0; i < names.length(); i++) {
				flows.put(new JSONObject().put("name", names.getString(i)).put("level", 1).put("ischange", 0));
			}
			return answer.put("code", "003").put("cashFlow", flows).toString();
		});
		StubServer.on("mobile_store_notice.jsp", r -> text(data().getString("notice")));
		StubServer.on("mobile_store_content.jsp", r -> text(data().getString("ratio")));
		StubServer.on("mobile_store_cashFlow_items.jsp", r -> {
			JSONObject items = data().getJSONObject("items").optJSONObject(r.get("cashFlow"));
			if (items == null) {
				return new JSONObject().put("code", "002").put("msg", "此支付方式暫無儲值項目").toString();
			}
			if (!r.get("paymentType").isEmpty()) {
				JSONArray all = items.getJSONArray("cashFlowItemArray"), shown = new JSONArray();
				for (int i = 0; i < all.length(); i++) {
					if (r.get("paymentType").equals(all.getJSONObject(i).optString("PaymentType"))) {
						shown.put(all.getJSONObject(i));
					}
				}
				items.put("cashFlowItemArray", shown);
			}
			return titled(items, r).put("code", "003").toString();
		});
		StubServer.on("mol/mobile/index_pin.jsp", r -> page("MOL PIN 儲值", r));
		StubServer.on("mol/mobile/index.jsp", r -> page("MOL 錢包儲值 " + r.get("lpoint") + " L點", r));
		StubServer.on("gash/mobile/index_vn.jsp", r -> page(r.get("payType") + " 儲值 " + r.get("lpoint") + " L點", r));
		StubServer.on("lcard/mobile/get_mobile_key.jsp", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return new JSONObject().put("code", "1").put("msg", "請先登入").toString();
			}
			String t = String.valueOf(System.currentTimeMillis());
			String ck = UUID.randomUUID().toString();
			keys().put(t, ck + "," + r.get("passport"));
			return new JSONObject().put("code", "4").put("t", t).put("ck", ck).toString();
		});
		StubServer.on("lcard/mobile/store_mobile_lcard.jsp", r -> {
			if (!(r.get("ck") + "," + r.get("passport")).equals(keys().remove(r.get("t")))) {
				return new JSONObject().put("code", "1002").put("msg", "驗證已失效，請重新進入").toString();
			}
			int lpoint = useCard(r.get("cardnumber"), r.get("cardpassword"));
			if (lpoint < 0) {
				return new JSONObject().put("code", "1001").put("msg", "查無此卡號或密碼錯誤").toString();
			}
			Accounts.credit(Accounts.get(r.get("passport")), "L點卡", lpoint);
			return new JSONObject().put("code", "2000").put("msg", "儲值成功").put("LPoint", String.valueOf(lpoint)).toString();
		});
	}

	/** The game's and server's names of the request's gameCode and serverCode, put into answer where both are known. */
	static JSONObject titled(JSONObject answer, StubServer.Req r) throws Exception {
		JSONObject game = data().getJSONObject("games").optJSONObject(r.get("gameCode"));
		if (game != null && !game.getJSONObject("servers").isNull(r.get("serverCode"))) {
			answer.put("gameName", game.getString("name")).put("serverName", game.getJSONObject("servers").getString(r.get("serverCode")));
		}
		return answer;
	}

	/** Good prepaid cards: "number,password" to their L-points; each is used once. */
	static Map<String, Integer> cards() {
		return StubServer.shared("cards", ConcurrentHashMap::new);
	}

	/** A test's own call: registers a good card that the L-card screen and the MyCard card form accept once. */
	public static void goodCard(String number, String password, int lpoint) {
		cards().put(number + "," + password, lpoint);
	}

	/** Uses up a good card: its L-points, or -1 for a card that is not (or no longer) good. */
	static int useCard(String number, String password) {
		Integer lpoint = cards().remove(number + "," + password);
		return lpoint == null ? -1 : lpoint;
	}

	static JSONObject data() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver/store.json")), StandardCharsets.UTF_8));
	}

	/** Lcard keys given out: t to "ck,passport"; each is used once. */
	static Map<String, String> keys() {
		return StubServer.shared("lcardKeys", ConcurrentHashMap::new);
	}

	static String text(String cont) throws Exception {
		return new JSONObject().put("code", "003").put("cont", URLEncoder.encode(cont, "UTF-8")).toString();
	}

	static String page(String title, StubServer.Req r) {
		return "<html><body><h3>" + title + "</h3><p>" + r.get("gameCode") + " " + r.get("passport")
				+ "</p><p>此處不接受付款</p></body></html>";
	}
}
