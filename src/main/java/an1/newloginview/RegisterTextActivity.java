/*
 * Screen showing the membership terms in a scrollable text view. The accept button, the cancel
 * button and the back arrow each just close it, so registration is not affected by which one is
 * used.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.newloginview.auto.AutoChange;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 会员条款及管理规章的显示class
 */
public class RegisterTextActivity extends Activity {

	private TextView textView;
	private Button cancel;
	private Button checked ;
	private ImageView myBackImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_text);
		initView();
	}
	private void initView(){
		textView = (TextView)findViewById(R.id.agreetext);
		
		// Lets the long terms text scroll inside the TextView itself without a surrounding
		// ScrollView.
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		cancel = (Button)findViewById(R.id.cancel);
		checked = (Button)findViewById(R.id.checked);
		myBackImageView = (ImageView)findViewById(R.id.text_myback);
		// The display size reaches AutoChange before the two buttons are resized; the terms text
		// keeps its layout size.
		AutoChange.getMyKind().putin(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		AutoChange.getMyKind().setTextSize(cancel);
		AutoChange.getMyKind().setTextSize(checked);
		myBackImageView.setOnClickListener(new MyBackListener());
		checked.setOnClickListener(new ChekcedListener());
		cancel.setOnClickListener(new CancelListener());
	}
	class CancelListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
			
		}
	}
	class ChekcedListener implements View.OnClickListener{
		/**
		 * Accepting sets no result, so for the caller it is the same as cancelling.
		 */
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	//-----返回键监听-----
	class MyBackListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
