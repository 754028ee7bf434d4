/*
 * Shows the activity_bandfb layout with a back image that closes the screen. initView attaches the
 * click listener after setContentView, because findViewById needs the layout inflated first.
 */
package an1.newloginview.usernamedba;

import an1.example.testfacec.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FbBandActivity extends Activity{
	private ImageView myBackImageView=null;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_bandfb);
    	initView();
	}
	private void initView()
	{
		myBackImageView=(ImageView)findViewById(R.id.fbband_myback);
		myBackImageView.setOnClickListener(new MyBackListener());
	}
	
	/**
	 * Calls finish() directly, so no finish code is reported through baseJobForAsyncTask.
	 */
	class MyBackListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) {
			FbBandActivity.this.finish();
		}
    }
}
