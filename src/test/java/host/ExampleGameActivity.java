/*
 * A plain Android activity that calls LunplaySdk the way a game without Unity would, acting both
 * as the host screen and as the listener for login, exchange and ping. login, exchange and ping
 * hand this activity to the SDK and return at once. The answers arrive later through the listener
 * methods, and each of those goes through print.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import an1.lunqi.sdk.LunplaySdk;
import an1.lunqi.sdk.NetUtils;
import an1.lunqi.sdk.OnExchangeFinishListener;
import an1.lunqi.sdk.OnLoginFinishListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An example game that is not built with Unity, calling LunplaySdk as such a game does (see the
 * README). The start opens it with start:host.ExampleGameActivity; the LunplaySdk calls that take an
 * activity get @top, the ones that take a listener go through the methods below. It forwards its
 * results to LunplaySdk.handleActivityResult and prints what its listeners receive.
 */
public class ExampleGameActivity extends Activity implements OnLoginFinishListener, OnExchangeFinishListener, NetUtils.OnPingFinishListener {
	/** What the listeners received, one line each. */
	public static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	public void login() {
		LunplaySdk.login(this, this);
	}

	public void exchange(String itemCode, String moreInfo) {
		LunplaySdk.exchange(this, itemCode, moreInfo, this);
	}

	public void ping(int count, int timeoutSec, String ip) {
		NetUtils.ping(count, timeoutSec, ip, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on after super, whatever its request code, and
		// handleActivityResult decides which ones are the SDK's own.
		LunplaySdk.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This int-coded finish is printed as the login result; the ping listener's finish(boolean,
	 * String) differs from it only by the type of its first parameter.
	 */
	@Override
	public void finish(int resultCode, String info) {
		print("login finished " + resultCode + " " + info);
	}

	@Override
	public void exchanged(int resultCode, String info) {
		print("exchanged " + resultCode + " " + info);
	}

	@Override
	public void finish(boolean isSucceed, String output) {
		print("ping " + isSucceed + " " + output);
	}

	/**
	 * Writes to standard output for a run and appends to heard for tests; heard is a synchronized
	 * list, so adds made at the same time are serialized.
	 */
	private static void print(String line) {
		System.out.println("ExampleGame " + line);
		heard.add(line);
	}
}
