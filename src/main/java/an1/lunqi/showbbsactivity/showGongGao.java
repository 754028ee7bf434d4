/*
 * Shows a notice and, when the player taps the go-game button, returns result 1024 with the str
 * extra as "info". The "content" extra is shown with each literal "/n" turned into a line break
 * and indented by three tabs. Web and email addresses in it are made clickable.
 */
package an1.lunqi.showbbsactivity;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandlerDealWithMessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class showGongGao extends Activity implements View.OnClickListener,baseHandlerDealWithMessage {
	private TextView tv_bbs;
	private Button btn_gogame;
	/**
	 * Defaults to "" so inntView can call replace when the extra is missing.
	 */
	private String content = "";
	private String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showbbs);
		try {
			Intent intent = this.getIntent();
			if (intent.getStringExtra("content") != null)
				content = intent.getStringExtra("content");
			str = intent.getStringExtra("str");
		} catch (Exception e) {
		}
		// Runs after the extras are read, because it renders content.
		inntView();
	}

	public void inntView() {
		btn_gogame = (Button) findViewById(R.id.btn_gogame);
		btn_gogame.setOnClickListener(this);
		tv_bbs = (TextView) findViewById(R.id.tv_bbs);
		// Matches a slash followed by n, not a backslash escape: "a/nb" becomes "a", a newline,
		// then "b".
		String s = content.replace("/n", "\n");
		tv_bbs.setText("\t\t\t" + s);
		Linkify.addLinks(tv_bbs, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_gogame) {
			Intent intent = new Intent();
			intent.putExtra("info", str);
			showGongGao.this.setResult(1024, intent);
			finish();
		}

	}

	@Override
	public void dealMoreViewCtr(Message msg) {
		
	}
}
