/*
 * Builds the guide page address from LP_URL.getgl_url and two intent extras, and shows it through
 * the parent's WebView.
 */
package an1.lunqi.popwindow.newpart;

import an1.payfor_mycard_tool.LP_URL;

/**
 * The guide page: LP_URL.getgl_url with the extras siteCode and gameCode, in a web view.
 */
public class GoogLueActivity extends WebViewActivity {

	@Override
	protected String url() {
		// getgl_url must already end in '?' or '&' for these pairs to parse, and a missing extra
		// is appended as the text null.
		return LP_URL.getgl_url + "siteCode=" + getIntent().getStringExtra("siteCode")
				+ "&gameCode=" + getIntent().getStringExtra("gameCode");
	}
}
