/*
 * Part of the server stand-in (see StubServer): the floating menu's pages. The news page
 * (popoPlus/index_zx.jsp) checks the game's check value ck = MD5(siteCode, game key, gameid, time)
 * and lists the news of stubs/stubserver/float.properties; the customer service page
 * (service/index.jsp) and the guide page (popoPlus/index_gl.jsp) show their text from there.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FloatApi {
	static Properties data() throws Exception {
		Properties p = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/stubserver/float.properties"), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	static void register() {
		StubServer.on("popoPlus/index_zx.jsp", r -> {
			String key = ExchangeApi.data().getProperty("key." + r.get("siteCode"));
			if (key == null || !r.get("ck").equals(ExchangeApi.md5(r.get("siteCode") + key + r.get("gameid") + r.get("time")))) {
				return page("資訊", "<p>驗證失敗，請重新進入</p>");
			}
			StringBuilder b = new StringBuilder("<ul>");
			for (int i = 1; data().getProperty("news." + i) != null; i++) {
				b.append("<li>").append(data().getProperty("news." + i)).append("</li>");
			}
			return page("資訊", b.append("</ul>").toString());
		});
		StubServer.on("service/index.jsp", r -> page("客服頁面", "<p>" + data().getProperty("service") + "</p>"));
		StubServer.on("popoPlus/index_gl.jsp", r -> page("攻略", "<p>" + data().getProperty("guide") + "</p>"));
	}
}
