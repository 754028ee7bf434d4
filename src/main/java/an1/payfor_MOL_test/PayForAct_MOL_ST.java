/*
 * Activity that loads a payment page in a WebView by POSTing a query-string body built from
 * keeykeyword, string resources, userInfoKeeper and device data. onCreate requests the progress
 * feature and sets the layout, then returns early if base data is not ready. Otherwise it calls
 * buildurl, hands the result to buildwebview, creates the progress dialog and wires the title
 * button to finish. The WebViewClient and WebChromeClient share dialogmakertemp to show, update
 * and dismiss it as pages load. Subclasses override buildurl to change the target and body.
 */
package an1.payfor_MOL_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.payfor_mycard_tool.JianTingTool;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PayForAct_MOL_ST extends Activity {
	Button but;
	String url;
	public String paytype;
	private dialogmaker dialogmakertemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);// 进度的
		setProgressBarIndeterminateVisibility(true);

		setContentView(R.layout.an1_main_yibao);
		// When base data is not ready, onCreate returns with no request, no dialog and no button
		// listener, which is why onDestroy checks dialogmakertemp for null.
		if (!new totlejob(this).isbasedataready())
			return;
		String[] url = buildurl();

		buildwebview(url);

		// The page callbacks set up in buildwebview read this field, so it must be assigned before
		// any of them fires.
		dialogmakertemp = new dialogmaker(this, false);

		but = (Button) this.findViewById(R.id.an1_mytitlebut);
		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thisout();
			}

		});

		dialogmakertemp.myshow();
	}

	void thisout() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		if (dialogmakertemp != null) {
			dialogmakertemp.mycancel();
		}
		super.onDestroy();
		LogShow.mykind().loginfo("onDestroy", "ok");
	}

	/**
	 * Default target is index_pin.jsp; body is an ampersand-joined query string that buildwebview
	 * URL-decodes as UTF-8 and sends as the POST payload to head.
	 */
	public String[] buildurl() {

		JianTingTool tools = new JianTingTool();
		String device_id = tools.getAndroid_id(this);
		String device_type = tools.getProductModel();

		String net_type = tools.getNetType(this);

		String op_version = tools.getOperaVesion();
		String versionCode = String.valueOf(JianTingTool.getVersionCode(this));
		String versionName = JianTingTool.getVersionName(this);

		String head = "https://pay.gamestore.example/store/mol/mobile/index_pin.jsp?";

		String body = "passport=" + keeykeyword.passport + 
				"&gameCode=" + keeykeyword.gameCode + 
				"&serverCode=" + keeykeyword.serverCode+ 
				"&siteCode=" + keeykeyword.siteCode+ 
				"&os=" + getString(R.string.os)+ 
				"&language=" + getString(R.string.language)+ 
				"&packageName=" + this.getPackageName()+
				"&payTag=payGpointAndLpoint" + 
				"&payGameLpoint="+userInfoKeeper.getMyKind().getLpointByState()+ 
				"&device_information=" + device_id + "," + device_type + ","
				+ net_type + "," + op_version + ",android" + "," + versionCode
				+ "," + versionName + 
				"&packageName="+keeykeyword.packageName + 
				"&scheme=https";
		return new String[] { head, body };
	}

	void buildwebview(String[] url) {
		WebView myweb = (WebView) this.findViewById(R.id.an1_yibaotestweb);
		WebSettings webSettings = myweb.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// A non-null url[1] means POST with the decoded body as bytes; with null, url[0] is loaded
		// as a plain GET.
		if (url[1] != null) {
			try {
				myweb.postUrl(url[0], URLDecoder.decode(url[1].toString(),
						"UTF-8").getBytes());
				URLDecoder.decode(url[1].toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else
			myweb.loadUrl(url[0]);

		myweb.setWebViewClient(new WebViewClient() {
			// Returning true after loadUrl keeps every navigation inside this WebView instead of
			// handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 不使用手机默认浏览器，用自己的浏览器，而不是调用其他浏览器
				view.loadUrl(url);
				return true;
			}

			// Each page start shows the dialog again and each finish dismisses it, so it stays
			// visible while any page loads.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				dialogmakertemp.myshow();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dialogmakertemp.mydismiss_booolean();
			}

			@Override
			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PayForAct_MOL_ST.this);

				builder.setMessage("信息");
				builder.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								handler.cancel();
							}
						});
				builder.setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								handler.cancel();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		myweb.setWebChromeClient(new WebChromeClient() {

			// Progress values from 0 to 100 are passed straight to the dialog.
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				dialogmakertemp.addnums(newProgress);
			}

		});
	}

	public boolean checkbundler(Bundle bundle) {
		return false;
	}
}
