/*
 * Part of the server stand-in (see StubServer): the performance probe's server (the probe posts to it on 443).
 * perf-random answers the sampling number and specific-devices the watched devices (stubs/stubserver/probe.properties);
 * perf keeps every snapshot of a report (reports()) and prints one line per report. Only a test's own call
 * (silentDevices()) makes the next specific-devices answer come without a body.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProbeApi {
	/** The snapshots received by perf, as JSON texts. */
	public static List<String> reports() {
		return StubServer.shared("probe.reports", () -> Collections.synchronizedList(new ArrayList<String>()));
	}

	/** The next specific-devices answer comes without a body. */
	public static void silentDevices() {
		System.setProperty("stubserver.probe.silent", "yes");
	}

	static Properties data() throws Exception {
		Properties p = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/stubserver/probe.properties"), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	static void register() {
		StubServer.on("/perf-random", r -> new JSONObject().put("ret", 0).put("data", Integer.parseInt(data().getProperty("sampling", "0"))).toString());
		StubServer.on("/specific-devices", r -> {
			if (System.clearProperty("stubserver.probe.silent") != null) {
				return "";
			}
			JSONArray devices = new JSONArray();
			for (String id : data().getProperty("devices", "").split(",")) {
				if (!id.trim().isEmpty()) {
					devices.put(id.trim());
				}
			}
			return new JSONObject().put("ret", 0).put("data", devices).toString();
		});
		StubServer.on("/perf", r -> {
			JSONArray snapshots;
			try {
				snapshots = new JSONArray(r.body);
			} catch (Exception e) {
				return new JSONObject().put("ret", 1).put("msg", "資料格式錯誤").toString();
			}
			List<String> names = new ArrayList<>();
			for (int i = 0; i < snapshots.length(); i++) {
				JSONObject s = snapshots.getJSONObject(i);
				reports().add(s.toString());
				JSONObject probe = s.optJSONObject("probe");
				names.add(probe == null ? s.optString("appkey") : probe.optInt("type") + " " + probe.optString("name"));
			}
			System.out.println("probe server: perf " + snapshots.length() + " snapshots " + names);
			return new JSONObject().put("ret", 0).toString();
		});
	}
}
