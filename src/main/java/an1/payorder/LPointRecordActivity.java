/*
 * Two-tab screen that switches between exchange records and payment records by showing one
 * fragment and hiding the other inside lay_content. Each fragment is created only the first time
 * its tab is chosen and is tagged so it can be found again. Fragments are never removed, so a tab
 * keeps its loaded pages while hidden. The back key, or the back button, ends the whole activity.
 */
package an1.payorder;

import an1.example.testfacec.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lets lint skip its API-level check for calls such as View.setBackground used in onClick.
 */
@SuppressLint("NewApi")
public class LPointRecordActivity extends FragmentActivity implements View.OnClickListener {

	private Button iv_back;
	private TextView tv_exchange_record, tv_pay_record;
	private LinearLayout lay_exchange_record, lay_pay_record;
	
	private ExchangeRecordChildFragment mExchangeRecordChildFragment;
	private PayRecordChildFragment mPayRecordChildFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_lpoint_record);
		
		iv_back = (Button) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		lay_exchange_record = (LinearLayout) findViewById(R.id.lay_exchange_record);
		lay_pay_record = (LinearLayout) findViewById(R.id.lay_pay_record);

		tv_exchange_record = (TextView) findViewById(R.id.tv_exchange_record);
		tv_pay_record = (TextView) findViewById(R.id.tv_pay_record);

		lay_exchange_record.setOnClickListener(this);
		lay_pay_record.setOnClickListener(this);
		
		// The exchange tab is shown by default. Its fragment is added here on first creation;
		// after a recreation the restored fragments are found by their tags.
		FragmentManager mFragementManager = getSupportFragmentManager();
		mExchangeRecordChildFragment = (ExchangeRecordChildFragment) mFragementManager.findFragmentByTag("exchange");
		mPayRecordChildFragment = (PayRecordChildFragment) mFragementManager.findFragmentByTag("pay");
		FragmentTransaction tran = mFragementManager.beginTransaction();
		//默认选中兑换记录
		if (mExchangeRecordChildFragment == null) {
			mExchangeRecordChildFragment = new ExchangeRecordChildFragment();
			tran.add(R.id.lay_content, mExchangeRecordChildFragment, "exchange");
			// The add is put on the back stack, but the back key is handled in onKeyDown by
			// finishing the activity, so that key never pops this entry.
			tran.addToBackStack(null);
		}else {
			tran.show(mExchangeRecordChildFragment);
		}
		// After a recreation the pay fragment can be restored visible, so it is hidden here to
		// keep only the exchange tab on screen.
		if (mPayRecordChildFragment != null) {
			tran.hide(mPayRecordChildFragment);
		}
		tran.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			this.finish();
		} else if (v.getId() == R.id.lay_exchange_record) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tran = fm.beginTransaction();
			
			// The chosen tab gets the selected background and text color, and the other tab's
			// background and color are cleared.
			lay_exchange_record.setBackgroundResource(R.drawable.tab_selected_bg);
			tv_exchange_record.setTextColor(getResources().getColor(R.color.selected_text));
			
			lay_pay_record.setBackground(null);
			tv_pay_record.setTextColor(getResources().getColor(R.color.not_selected_text));
			
			// Hide and show happen in one transaction, so only one fragment is visible after the
			// commit.
			if (mPayRecordChildFragment != null) {
				tran.hide(mPayRecordChildFragment);
			}
			if (mExchangeRecordChildFragment != null) {
				tran.show(mExchangeRecordChildFragment);
			}else {
				mExchangeRecordChildFragment = new ExchangeRecordChildFragment();
				tran.add(R.id.lay_content, mExchangeRecordChildFragment, "exchange");
				tran.addToBackStack(null);
			}
			tran.commit();
		} else if (v.getId() == R.id.lay_pay_record) {
			FragmentManager fm = this.getSupportFragmentManager();
			FragmentTransaction tran = fm.beginTransaction();
			
			lay_pay_record.setBackgroundResource(R.drawable.tab_selected_bg);
			tv_pay_record.setTextColor(getResources().getColor(R.color.selected_text));
			
			lay_exchange_record.setBackground(null);
			tv_exchange_record.setTextColor(getResources().getColor(R.color.not_selected_text));
			
			if (mExchangeRecordChildFragment != null) {
				tran.hide(mExchangeRecordChildFragment);
			}
			if (mPayRecordChildFragment != null) {
				tran.show(mPayRecordChildFragment);
			}else {
				// The pay fragment is created only on first selection, with the "pay" tag that
				// onCreate looks up after a recreation.
				mPayRecordChildFragment = new PayRecordChildFragment();
				tran.add(R.id.lay_content, mPayRecordChildFragment, "pay");
				tran.addToBackStack(null);
			}
			tran.commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the key-down event of back finishes the activity; every other event goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
