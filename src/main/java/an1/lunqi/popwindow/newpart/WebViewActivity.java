/*
 * Shows one page in a full-screen WebView built in code, with JavaScript on. Subclasses choose the
 * page by overriding url().
 */
package an1.lunqi.popwindow.newpart;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the URL of the extra EVALUATE_URL in a web view.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView myweb = new WebView(this);
		myweb.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps inside this WebView instead of opening a browser.
		myweb.setWebViewClient(new WebViewClient());
		setContentView(myweb);
		// url() is called once, after the view is set up, so an override can read the intent here.
		myweb.loadUrl(url());
	}

	/** The page to show. */
	protected String url() {
		return getIntent().getStringExtra("EVALUATE_URL");
	}
}
