/*
 * Opens one web page in this screen's WebView with JavaScript on, taking the address and an
 * optional POST body from serverPartData.getServerUrl, and covers it with a loading overlay. The
 * overlay is shown at creation and at every page start and hidden at every page finish; a tap on
 * it or the first back press also hides it. The title button, and a back press while no overlay is
 * showing, both go through thisout, which finishes the activity.
 */
package an1.lunqi.popwindow.kefuservice;

import an1.example.testfacec.R;
import an1.zt.totalset.serverPartData;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * Web page shown with a tap-to-dismiss loading overlay. The address comes from serverPartData, and
 * the intent extras are not read.
 */
public class KefuActivity extends Activity {
	/**
	 * Loading overlay shared by the page callbacks, the tap and back handlers, thisout and
	 * onDestroy.
	 */
	private View dialogmakertemp;
	Button but=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must be called before setContentView, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.lunqi_bdyld_mainserver_root);

		dialogmakertemp = findViewById(R.id.lunqi_dbyld_loading);

		but = (Button) findViewById(R.id.an1_mytitlebut);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisout();
			}
		});
		dialogmakertemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay hides it, so a slow page does not block the screen.
				if (dialogmakertemp.getVisibility() == View.VISIBLE)
					dialogmakertemp.setVisibility(View.GONE);
			}
		});
		TextView vi=(TextView)findViewById(R.id.an1_mypayonetitle);
		// The title view may be absent from this layout, so its text is set only when it exists.
		if (vi != null) {
			vi.setText("客服頁面");
		}
		// Index 0 is the page address and index 1 a POST body or null, so the array needs both
		// slots.
		String[] str = checkbundler(getIntent().getExtras());
		buildwebview(str);
		// Shown at once so the screen is covered before the first page reports its start.
		dialogmakertemp.setVisibility(View.VISIBLE);
	}

	void thisout() {
		if (dialogmakertemp != null)
			dialogmakertemp.setVisibility(View.GONE);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		if (dialogmakertemp != null)
			dialogmakertemp.setVisibility(View.GONE);
		super.onDestroy();
	}

	void buildwebview(String[] url) {
		WebView myweb = (WebView) findViewById(R.id.an1_yibaotestweb);
		WebSettings settings = myweb.getSettings();
		settings.setJavaScriptEnabled(true);

		// url[1] holds URL-encoded POST data, posted as it is; without it the page is loaded by GET
		if (url[1] != null) {
			myweb.postUrl(url[0], url[1].getBytes());
		} else
			myweb.loadUrl(url[0]);
		myweb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link in this WebView keeps navigation inside the activity instead
				// of handing it to a browser.
				view.loadUrl(url);
				return true;
			}

			// Runs for each navigation, including links kept in the view by
			// shouldOverrideUrlLoading, so every new page brings the overlay back.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				dialogmakertemp.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				dialogmakertemp.setVisibility(View.GONE);
			}

			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				// The default handling is kept, which cancels the load on a certificate error.
				super.onReceivedSslError(view, handler, error);
			}
		});
	}

	/**
	 * Returns the address and POST-body pair from serverPartData for this activity.
	 */
	private String[] checkbundler(Bundle bundle) {
		return serverPartData.getServerUrl(KefuActivity.this);
	}

	@Override
	public void onBackPressed() {
		// A visible overlay is hidden by the first back press, and the next press closes the
		// screen.
		if (dialogmakertemp.getVisibility() == View.VISIBLE) {
			dialogmakertemp.setVisibility(View.GONE);
		} else {
			thisout();
		}
	}
}
