/*
 * Part of the server stand-in (see StubServer): the pay channels' endpoints (MyCard convert, auth code,
 * pay success and card form; PayPal; Google Play; Alipay; Mo9; LZ; the install-and-pay report),
 * with settings from stubs/stubserver/channels.json. As a payment service it accepts only a card a test
 * registered (StoreApi.goodCard) and records a payment only where the channel's SDK stand-in reported it
 * paid (MyCard: "mycard.paid"; Mo9 and LZ: "sdk.paid"; Google Play: a purchase that the store stand-in holds).
 */
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ChannelApi {
	/** Orders by their number: passport, channel, money, lpoint, state (unpaid or paid), and the MyCard token t/ck. */
	static Map<String, Map<String, String>> orders() {
		return StubServer.shared("channel.orders", ConcurrentHashMap::new);
	}

	/** Auth codes the MyCard SDK stand-in reported paid. */
	public static Set<String> mycardPaid() {
		return StubServer.shared("mycard.paid", ConcurrentHashMap::newKeySet);
	}

	/** Orders (Mo9: the order number; LZ: the tid) that the Mo9 and LZ SDK stand-ins reported paid. */
	public static Set<String> sdkPaid() {
		return StubServer.shared("sdk.paid", ConcurrentHashMap::newKeySet);
	}

	/** The LZ SDK stand-in's payment: of the FamiPort order with this tid, else of a new order of the account for p L-points; its tid. */
	public static String lzPaid(String tid, String passport, String p) {
		if (tid == null) {
			tid = lzOrder(passport, p).get("tid");
		}
		sdkPaid().add(tid);
		return tid;
	}

	static Map<String, String> lzOrder(String passport, String p) {
		Map<String, String> o = order("LZ", passport, "", p);
		o.put("tid", "T" + o.get("id"));
		return o;
	}

	static JSONObject data() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File("stubs/stubserver/channels.json").toPath()), "UTF-8"));
	}

	static String json(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o.toString();
	}

	static Map<String, String> order(String channel, String passport, String money, String lpoint) {
		AtomicInteger n = StubServer.shared("channel.next", () -> new AtomicInteger(1000));
		Map<String, String> o = new ConcurrentHashMap<>();
		o.put("id", channel + n.incrementAndGet());
		o.put("passport", passport);
		o.put("money", money);
		o.put("lpoint", lpoint);
		o.put("state", "unpaid");
		orders().put(o.get("id"), o);
		return o;
	}

	/** The order whose MyCard token t/ck the request carries, or null. */
	static Map<String, String> byToken(StubServer.Req r) {
		for (Map<String, String> o : orders().values()) {
			if (r.get("ck").equals(o.get("ck")) && r.get("t").equals(o.get("t"))) {
				return o;
			}
		}
		return null;
	}

	/** The L-points of a channel's item whose field (itemCode, amount) has this value in the store's data (StoreApi), "" for none. */
	static String lpointOf(String cashFlow, String field, String value) throws Exception {
		org.json.JSONArray items = StoreApi.data().getJSONObject("items").getJSONObject(cashFlow).getJSONArray("cashFlowItemArray");
		for (int i = 0; i < items.length(); i++) {
			if (value.equals(items.getJSONObject(i).optString(field))) {
				return items.getJSONObject(i).optString("lpoint");
			}
		}
		return "";
	}

	/** Marks an order paid and credits its L-points to its account. */
	static void pay(Map<String, String> o) {
		o.put("state", "paid");
		o.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		Map<String, Object> a = Accounts.get(o.get("passport"));
		a.put("lpoint", Accounts.lpoint(a) + Integer.parseInt(o.get("lpoint").isEmpty() ? "0" : o.get("lpoint")));
	}

	/** Pays an order that is still unpaid; a paid one stays as it is. */
	static void settle(Map<String, String> o) {
		if ("unpaid".equals(o.get("state"))) {
			pay(o);
		}
	}

	static void register() {
		// MyCard: a token for the account, then the auth code the SDK pays, then the server is told.
		StubServer.on("payListConvert.do?method=mycardConvertMobile", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return json("code", "005", "msg", "帳號不存在");
			}
			Map<String, String> o = orders().get(r.get("lunplayTradeNo"));
			if (o == null) {
				o = order("MC", r.get("passport"), "", r.get("lpoint"));
			}
			o.put("t", String.valueOf(System.currentTimeMillis()));
			o.put("ck", Integer.toHexString((o.get("id") + o.get("t")).hashCode()));
			return json("code", "004", "t", o.get("t"), "ck", o.get("ck"), "lpoint", r.get("lpoint"), "passport", r.get("passport"),
					"siteCode", r.get("siteCode"), "lunplayTradeNo", o.get("id"));
		});
		StubServer.on("getAuthCode_lp.jsp", r -> {
			Map<String, String> o = byToken(r);
			if (o == null) {
				return json("code", "010", "msg", "驗證失敗");
			}
			o.put("authCode", "AC" + o.get("id"));
			o.put("itemCode", r.get("itemCode"));
			return json("code", "011", "msg", "訂單已建立", "authCode", o.get("authCode"), "sandBoxMode", "true");
		});
		StubServer.on("paysuccess_lp.jsp", r -> {
			for (Map<String, String> o : orders().values()) {
				if (r.get("authCode").equals(o.get("authCode")) && mycardPaid().contains(o.get("authCode"))) {
					settle(o);
					return json("code", "012", "msg", "儲值成功", "lunplayTradeNo", o.get("id"));
				}
			}
			return json("code", "013", "msg", "交易未完成");
		});
		StubServer.on("mobile_save.action?method=installAndPayInfo", r -> json("code", "1", "msg", "ok"));
		// MyCard card form: the trade type, then the card, accepted only if a test registered it (StoreApi.goodCard).
		StubServer.on("mycardingame.do?method=getMycardTradeType", r -> {
			Map<String, String> o = byToken(r);
			if (o == null) {
				return json("code", "010", "msg", "驗證失敗");
			}
			return json("code", "011", "lunplayTradeNo", o.get("id"), "mycardTradeType", "1");
		});
		StubServer.on("mycardingame.do?method=storeTradeType1", r -> {
			Map<String, String> o = byToken(r);
			if (o == null) {
				return json("code", "010", "msg", "驗證失敗");
			}
			int lpoint = StoreApi.useCard(r.get("cardNum"), r.get("cardPwd"));
			if (lpoint < 0) {
				return json("code", "015", "msg", "卡號或密碼錯誤");
			}
			o.put("lpoint", String.valueOf(lpoint));
			pay(o);
			return json("code", "014", "msg", "儲值成功", "carPoint", String.valueOf(lpoint), "lunplayTradeNo", o.get("id"));
		});
		// PayPal: the stand-in's payment screen never pays, so no account has paid before.
		StubServer.on("isPaySuccessBefore.jsp", r -> json("code", "1", "msg", "首次儲值"));
		StubServer.on("init_paypal.jsp", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return json("code", "5", "msg", "帳號不存在");
			}
			Map<String, String> o = order("PP", r.get("passport"), r.get("money"), "");
			return json("code", "6", "clientID", data().getString("paypalClientId"), "productName", r.get("money") + " " + r.get("currency") + " " + data().getString("paypalProduct"),
					"amount", r.get("money"), "currency", r.get("currency"), "lpOrderID", o.get("id"));
		});
		StubServer.on("mobile_feeback_paypal.jsp", r -> json("code", "0", "msg", "交易未完成"));
		// Google Play: the wallet check, the order, and the purchase the store stand-in holds.
		StubServer.on("googleplay_change/index.jsp", r -> data().getJSONObject("googleplay_change").toString());
		StubServer.on("googlepay/initrecord.jsp", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return json("code", "5", "msg", "帳號不存在");
			}
			return json("code", "9", "lunplayOrderId", order("GP", r.get("passport"), r.get("money"), lpointOf("Google", "itemCode", r.get("itemCode"))).get("id"));
		});
		StubServer.on("googlepay/callback.jsp", r -> {
			Map<String, String> o = orders().get(new JSONObject(r.get("purchaseData")).optString("developerPayload"));
			if (o == null) {
				return json("code", "2", "msg", "訂單不存在");
			}
			if ("paid".equals(o.get("state"))) {
				return json("code", "100", "msg", "訂單已處理");
			}
			pay(o);
			return json("code", "1", "msg", "儲值成功");
		});
		// Alipay: the order, then its result, which stays unpaid (no Alipay SDK pays here).
		StubServer.on("initAlipay_url.jsp", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return json("code", "5", "msg", "帳號不存在");
			}
			return json("code", "1", "lpOrderId", order("ZFB", r.get("passport"), r.get("money"), "").get("id"));
		});
		StubServer.on("mobileFeedBack_url.jsp", r -> json("code", "0", "msg", "未付款"));
		// Mo9: the country of the caller's address (unknown here), the order with its pay page, and its result.
		StubServer.on("ipcheck/index.jsp", r -> data().getString("ipcheck"));
		StubServer.on("initmo9pay_url.jsp", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return json("code", "5", "msg", "帳號不存在");
			}
			String id = order("MO9", r.get("passport"), r.get("money"), lpointOf("Mo9" + r.get("currency"), "amount", r.get("money"))).get("id");
			return json("code", "9", "url", data().getString("mo9PayUrl") + "?lpOrderId=" + id, "lpOrderId", id);
		});
		StubServer.on("checkmo9pay_url.jsp", r -> {
			Map<String, String> o = orders().get(r.get("lpOrderId"));
			if (o == null || !o.get("passport").equals(r.get("passport"))) {
				return json("code", "2", "msg", "訂單不存在");
			}
			if (!sdkPaid().contains(o.get("id"))) {
				return json("code", "0", "msg", "未付款");
			}
			settle(o);
			return json("code", "1", "msg", "儲值成功");
		});
		// LZ: the FamiPort order the LZ SDK pays, and the check of a payment's tid.
		StubServer.on("rockpay/mobile/mobile_init.jsp", r -> {
			if (Accounts.get(r.get("passport")) == null) {
				return json("code", "5", "msg", "帳號不存在");
			}
			Map<String, String> o = lzOrder(r.get("passport"), r.get("p"));
			return json("code", "8", "aoid", o.get("id"), "tid", o.get("tid"), "p", r.get("p"), "v_code", Integer.toHexString(o.get("id").hashCode()),
					"sdk_url", data().getString("lzSdkUrl"), "pw", r.get("pw"), "appid", data().getString("lzAppId"));
		});
		StubServer.on("rockpay/mobile/mobile_checkorder.jsp", r -> {
			for (Map<String, String> o : orders().values()) {
				if (r.get("tid").equals(o.get("tid"))) {
					if (!sdkPaid().contains(o.get("tid"))) {
						return json("code", "0", "msg", "交易未完成");
					}
					settle(o);
					return json("code", "3", "msg", "儲值成功");
				}
			}
			return json("code", "2", "msg", "訂單不存在");
		});
	}
}
