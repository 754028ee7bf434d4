/*
 * Part of the server stand-in (see StubServer): the platform's accounts, kept in memory. Each account
 * is a map with username, password, email, passport (its number), kind (account, guest, facebook,
 * google), upgraded and lpoint (the L-point balance, 0 at first; only a test's own call credits it).
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {
	static Map<String, Map<String, Object>> all() {
		return StubServer.shared("accounts", ConcurrentHashMap::new);
	}

	public static synchronized Map<String, Object> create(String username, String password, String email, String kind) {
		Map<String, Object> a = new ConcurrentHashMap<>();
		String passport = String.valueOf(100001 + all().size());
		a.put("passport", passport);
		a.put("username", username);
		a.put("password", password);
		a.put("email", email);
		a.put("kind", kind);
		a.put("upgraded", kind.equals("account"));
		a.put("lpoint", 0);
		all().put(passport, a);
		return a;
	}

	public static Map<String, Object> get(String passport) {
		return passport == null ? null : all().get(passport);
	}

	public static Map<String, Object> byName(String username) {
		for (Map<String, Object> a : all().values()) {
			if (a.get("username").equals(username)) {
				return a;
			}
		}
		return null;
	}

	/** The account of a guest device, Facebook user or Google user, made at its first login. */
	public static synchronized Map<String, Object> of(String kind, String key) {
		for (Map<String, Object> a : all().values()) {
			if (kind.equals(a.get("kind")) && key.equals(a.get("key"))) {
				return a;
			}
		}
		Map<String, Object> a = create(kind + (all().size() + 1), "", "", kind);
		a.put("key", key);
		return a;
	}

	public static int lpoint(Map<String, Object> a) {
		return (Integer) a.get("lpoint");
	}

	/** A test's own call: credits an account with L-points (recorded as a payment, see RecordApi). */
	public static void credit(String username, int amount) {
		credit(byName(username), "測試儲值", amount);
	}

	/** Credits an account with L-points and records them as a payment of this kind (trantype). */
	static synchronized void credit(Map<String, Object> a, String trantype, int amount) {
		a.put("lpoint", lpoint(a) + amount);
		RecordApi.paid((String) a.get("passport"), trantype, amount);
	}
}
