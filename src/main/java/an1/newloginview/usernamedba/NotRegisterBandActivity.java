/*
 * Shows the activity_band layout with a back image that closes the screen. initView runs after
 * setContentView so that findViewById can find band_myback in the inflated layout.
 */
package an1.newloginview.usernamedba;

import an1.example.testfacec.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class NotRegisterBandActivity extends Activity {

    private ImageView myBackImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_band);

        initView();
    }

    private void initView() {
        myBackImageView = (ImageView) findViewById(R.id.band_myback);
        myBackImageView.setOnClickListener(new MyBackListener());
    }

    /**
     * Calls finish() directly; unlike ModifyPwdActivity, no finish code goes through
     * baseJobForAsyncTask.
     */
    class MyBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NotRegisterBandActivity.this.finish();
        }
    }
}
