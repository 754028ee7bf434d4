/*
 * Demo screen showing a hint text sized to the display, with a back arrow that closes it.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.newloginview.auto.AutoChange;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

//---测试界面部分专用
public class PlayDemoActivity extends Activity {

	private ImageView myBackImageView;
	private TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playdemo);
		initView();
	}
	private void initView(){
		textView = (TextView)findViewById(R.id.hintband);
		myBackImageView = (ImageView)findViewById(R.id.demo_myback);
		// The display's width and height are handed to AutoChange before setTextSize is applied to
		// the hint text.
		AutoChange.getMyKind().putin(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		AutoChange.getMyKind().setTextSize(textView);
		myBackImageView.setOnClickListener(new MyBackListener());
	}
	class MyBackListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Closes only this screen and passes nothing back to the caller.
			finish();
		}
	}
	
}
