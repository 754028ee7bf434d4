package host;

import com.unity3d.player.UnityPlayer;

import stubserver.Accounts;

/** Steps that many tests share, played through the app's own screens. */
public class Flows {
	/**
	 * Logs in as the game does: ThirdpartSdk.StartLogin, the login form, and back to the game
	 * (the account is made on the server stand-in first if it is missing).
	 */
	public static void login(String user, String password) throws Exception {
		if (Accounts.byName(user) == null) {
			Accounts.create(user, password, user + "@mail.example", "account");
		}
		if (Device.top() == null) {
			Device.launch();
		}
		Device.call("com.unity3d.player.ThirdpartSdk.StartLogin");
		Device.type("username", user);
		Device.type("password", password);
		Device.click("login");
		// Runs up to 50 rounds of Device.idleFor(100) and leaves early once loggedIn is true; the
		// check below then tells a timeout from success.
		for (int i = 0; i < 50 && !loggedIn(); i++) {
			Device.idleFor(100);
		}
		if (!loggedIn()) {
			throw new IllegalStateException("login did not reach the game: " + Device.report());
		}
	}

	/**
	 * Opens the pay channel picker as the game does: login, SetPlayerData, Recharge of an item that
	 * costs more L-points than the account has, then the exchange screen's pay button.
	 */
	public static void picker(String user, String password) throws Exception {
		login(user, password);
		Device.call("com.unity3d.player.ThirdpartSdk.SetPlayerData:10:null:S1:槍魂:r1");
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:S1:10:");
		Device.click("an1_lpchang_paynow");
	}

	/** Taps the picker's tile of this channel (cashFlow name). */
	public static void tile(String name) throws Exception {
		// Channels live in the adapter's private map mData, keyed by namekey plus the position
		// (namekey + 0 for the first tile), and are read by reflection; a tile matches on the
		// channel's name field.
		android.widget.GridView grid = (android.widget.GridView) Device.find("an1_gridview");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object channel = ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(grid.getAdapter(), "mData")).get(an1.zt.totalset.totlejob.namekey + i);
			if (name.equals(org.robolectric.util.ReflectionHelpers.getField(channel, "name"))) {
				// A fresh view for position i is built from the adapter and its an1_imgs image is
				// clicked, then settle lets whatever the click posted run before returning.
				grid.getAdapter().getView(i, null, grid).findViewById(com.funova.gunsoul.R.id.an1_imgs).performClick();
				Device.settle();
				return;
			}
		}
		// Reached when no channel name matches, including when the grid is empty.
		throw new IllegalStateException("no tile " + name);
	}

	/**
	 * Matches raw text without parsing JSON: any message holding both "code":110 and "data" counts
	 * as a login. The loop iterates while holding the list's monitor, so writers that lock it
	 * cannot change it mid-loop.
	 */
	static boolean loggedIn() {
		synchronized (UnityPlayer.messages) {
			for (String m : UnityPlayer.messages) {
				if (m.contains("\"code\":110") && m.contains("\"data\"")) {
					return true;
				}
			}
		}
		return false;
	}
}
