/*
 * Part of the server stand-in (see StubServer): the trade records (tradeRecord/getTradeRecord.jsp).
 * todo=lpoint lists the account's payments (the L-points a test's own call credited, Accounts.credit,
 * and the channel orders marked paid), todo=gpoint its exchanges (ExchangeApi), ten a page; from=app
 * answers JSON for the records screen, otherwise a web page for the exchange screen's records popup, which
 * sends no site code (the session's passport is enough; a site code, where one is sent, is checked).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordApi {
	static final Map<String, String> CHANNELS = Map.of("MC", "MyCard", "PP", "PayPal", "GP", "Google Play", "ZFB", "支付寶", "MO9", "Mo9", "LZ", "LZ");

	/** The payments recorded: passport, orderid, time, trantype, lpoint. */
	static List<Map<String, String>> payments() {
		return StubServer.shared("payments", () -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
	}

	static void paid(String passport, String trantype, int lpoint) {
		Map<String, String> p = new ConcurrentHashMap<>();
		p.put("passport", passport);
		p.put("orderid", "LP" + (100000 + payments().size() + 1));
		p.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		p.put("trantype", trantype);
		p.put("lpoint", String.valueOf(lpoint));
		payments().add(p);
	}

	static void register() {
		StubServer.on("tradeRecord/getTradeRecord.jsp", RecordApi::records);
	}

	static String records(StubServer.Req r) throws Exception {
		Map<String, Object> a = LoginApi.account(r);
		boolean pay = r.get("todo").equals("lpoint");
		JSONObject answer;
		if (a == null) {
			answer = LoginApi.reply("1010", "登入已過期，請重新登入");
		} else if (r.params.containsKey("siteCode") && ExchangeApi.data().getProperty("key." + r.get("siteCode")) == null) {
			answer = LoginApi.reply("2001", "站點代碼錯誤");
		} else {
			List<Map<String, String>> all = new ArrayList<>();
			if (pay) {
				for (Map<String, String> p : new ArrayList<>(payments())) {
					if (p.get("passport").equals(a.get("passport"))) {
						all.add(p);
					}
				}
				for (Map<String, String> o : ChannelApi.orders().values()) {
					if ("paid".equals(o.get("state")) && o.get("passport").equals(a.get("passport"))) {
						all.add(Map.of("orderid", o.get("id"), "time", o.getOrDefault("time", ""), "lpoint", o.get("lpoint"),
								"trantype", CHANNELS.getOrDefault(o.get("id").replaceAll("[0-9]", ""), "")));
					}
				}
			} else {
				for (Map<String, String> x : new ArrayList<>(ExchangeApi.exchanges())) {
					if (x.get("passport").equals(a.get("passport")) && x.get("gamecode").equals(r.get("gameCode"))) {
						all.add(x);
					}
				}
			}
			Collections.reverse(all);
			int page = r.get("pageid").matches("[1-9][0-9]*") ? Integer.parseInt(r.get("pageid")) : 1;
			JSONArray info = new JSONArray();
			for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
				JSONObject item = new JSONObject(all.get(i)).put("id", i + 1).put("userName", a.get("username")).put("status", "1");
				item.remove("passport");
				info.put(item);
			}
			answer = LoginApi.reply(pay ? "2000" : "7080", "成功").put("info", info);
		}
		if ("app".equals(r.get("from"))) {
			return answer.toString();
		}
		StringBuilder page = new StringBuilder("<html><body><h3>" + (pay ? "儲值記錄" : "兌換記錄") + "</h3>");
		JSONArray info = answer.optJSONArray("info");
		if (info == null) {
			page.append("<p>" + answer.getString("msg") + "</p>");
		}
		for (int i = 0; info != null && i < info.length(); i++) {
			JSONObject x = info.getJSONObject(i);
			page.append("<p>" + x.getString("time") + " " + x.getString("orderid") + " " + x.getString("lpoint") + " L點 "
					+ (pay ? x.getString("trantype") : x.getString("gamepiont") + x.getString("coinname")) + "</p>");
		}
		return page.append("</body></html>").toString();
	}
}
