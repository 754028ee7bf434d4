/*
 * An abstract base activity that creates a Facebook login helper in onCreate and passes itself to
 * it as both the activity and the callback. It then forwards every activity result to the helper
 * so a login that leaves the app can complete.
 */
package an1.loginreg_new;

import an1.facebookPart.useTools.facebookTool;
import an1.facebookPart.useTools.fbCallBack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the login screens: owns the Facebook login tool, reports to the subclass through
 * fbCallBack, and hands activity results to the tool.
 */
public abstract class LoginWithFbActivity extends Activity implements fbCallBack {

	/**
	 * Null until onCreate runs, so subclasses must call super.onCreate before touching it.
	 */
	protected facebookTool fbTool = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fbTool = new facebookTool();
		fbTool.init(this, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded for every request code, whatever started the returning activity.
		fbTool.dealOnActivityResult(requestCode, resultCode, data);
	}
}
