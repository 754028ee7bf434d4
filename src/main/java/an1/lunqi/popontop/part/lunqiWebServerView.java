/*
 * Shows a web page in an Activity, with a loading overlay and a title button that goes back to
 * FxService. onCreate asks checkbundler for a two-element array holding a URL and an optional POST
 * body, which also picks the title. buildwebview then loads that page; if there is no result, a
 * toast is shown and nothing loads. The overlay appears while pages load and hides when they
 * finish, when it is tapped or on the first back press. A further back press or the title button
 * calls thisout, which tells FxService to show its view again and finishes the Activity.
 */
package an1.lunqi.popontop.part;

import an1.example.testfacec.R;
import an1.zt.totalset.serverPartData;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class lunqiWebServerView extends Activity {
	private View dialogmakertemp;
	String titleName="聯繫客服";
	Button but;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this line has to stay above
		// it.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		this.setContentView(R.layout.lunqi_bdyld_mainserver_root);
		dialogmakertemp=findViewById(R.id.lunqi_dbyld_loading);
		but=(Button) findViewById(R.id.an1_mytitlebut);
		but.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				lunqiWebServerView.this.thisout();
			}
			
		});
		dialogmakertemp.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(dialogmakertemp.getVisibility()==View.VISIBLE)dialogmakertemp.setVisibility(View.GONE);
				
			}
			
		});
		// checkbundler runs before the title TextView is filled below, because it is what sets
		// titleName.
		String[] myurl=checkbundler(this.getIntent().getExtras());
		if(myurl!=null){
			buildwebview(myurl);
			dialogmakertemp.setVisibility(View.VISIBLE);
			
		}
		else {
			Toast.makeText(this, "數據不全，請再次進入", Toast.LENGTH_SHORT).show();
		}
		TextView vi=(TextView)findViewById(R.id.an1_mypayonetitle);
		if(vi!=null){
			vi.setText(titleName);
		}
	}
	void thisout(){
		if(dialogmakertemp!=null){
			dialogmakertemp.setVisibility(View.GONE);
		}
		// Starting the service with LUNQI_ACTID_SHOWVIEW in the extras brings the floating panel
		// back before this Activity closes.
		Intent goback=new Intent(lunqiWebServerView.this,FxService.class);
		Bundle b=new Bundle();
		b.putInt(FxService.LUNQI_ACTID_NAME, FxService.LUNQI_ACTID_SHOWVIEW);
		goback.putExtras(b);
		startService(goback);
		this.finish();
	}
	@Override
	protected void onDestroy() {
		if(dialogmakertemp!=null){
			dialogmakertemp.setVisibility(View.GONE);
		}
		super.onDestroy();
	}
		void buildwebview(String[] url){
			WebView myweb=(WebView) findViewById(R.id.an1_yibaotestweb);
			myweb.getSettings().setJavaScriptEnabled(true);
			// A non-empty second element turns the request into a POST with that string's bytes as
			// the body; a null or empty one loads url[0] with a plain GET.
			if(url[1]!=null&&(url[1].length()>0)){
				myweb.postUrl(url[0], url[1].getBytes());
			}
			else {
				myweb.loadUrl(url[0]);
			}
			
			myweb.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every followed link is loaded inside this same WebView rather than being
					// handed to another app.
					view.loadUrl(url);
					return true;
				}

				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					dialogmakertemp.setVisibility(View.VISIBLE);
				}
				public void onPageFinished(WebView view, String url) {
					dialogmakertemp.setVisibility(View.GONE);
				}
				public void onReceivedSslError(WebView view,
						final SslErrorHandler handler, SslError error) {
					super.onReceivedSslError(view, handler, error);
				}
			});
			myweb.setDownloadListener(new DownloadListener() {
				// Downloads are not handled here: the URL is passed to whatever app answers
				// ACTION_VIEW for it, and a null URL is ignored.
				public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
					if (url != null) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}
			});
		}
private String[] checkbundler(Bundle ex){
	String baseUrl=serverPartData.getgetServerBase();
	String[] ss=null;
	if(ex!=null){
		String value=ex.getString("param");
		String myurl=ex.getString("url");
		// With extras but no url key, the server base address is used and the default title is
		// kept; any other URL switches to the second title string.
		if(myurl==null)myurl=baseUrl;
		titleName=myurl.equals(baseUrl)?"聯繫客服":"資訊";
		ss=new String[]{myurl,value};
	}
	else{
		// Without any extras, the URL and body come from serverPartData as returned, and onCreate
		// handles a null result by showing the toast.
		ss=serverPartData.getServerUrl(this);
	}
	return ss;
}
@Override
public void onBackPressed() {
	// Back first dismisses a visible overlay; only when the overlay is already gone does back
	// leave through thisout.
	if(this.dialogmakertemp.getVisibility()==View.VISIBLE){
		this.dialogmakertemp.setVisibility(View.GONE);
	}
	else {
		thisout();
	}
}
}
