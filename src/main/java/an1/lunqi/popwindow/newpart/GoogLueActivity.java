package an1.lunqi.popwindow.newpart;

import an1.payfor_mycard_tool.LP_URL;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The guide page: LP_URL.getgl_url with the extras siteCode and gameCode, in a web view.
 */
public class GoogLueActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView myweb = new WebView(this);
		myweb.getSettings().setJavaScriptEnabled(true);
		myweb.setWebViewClient(new WebViewClient());
		setContentView(myweb);
		myweb.loadUrl(LP_URL.getgl_url + "siteCode=" + getIntent().getStringExtra("siteCode")
				+ "&gameCode=" + getIntent().getStringExtra("gameCode"));
	}
}
