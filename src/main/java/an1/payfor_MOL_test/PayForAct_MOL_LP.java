/*
 * Screen for the Mol list where clicking an item stores that entry's lpoint through keeykeyword
 * and then opens PayForAct_MOL_LP_WEB.
 */
package an1.payfor_MOL_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.keeykeyword;

import android.content.Intent;
import android.os.Bundle;

public class PayForAct_MOL_LP extends MyListBuildActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		paytype = "Mol";
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// paytype is set again on every resume, before the inherited onResume runs, so the base
		// class sees "Mol" there too.
		paytype = "Mol";
		super.onResume();
	}

	@Override
	public void getclickdata(int arg1, Object obj) {
		beanzfb temp = (beanzfb) obj;
		String lp = temp.lpoint;

		keeykeyword.getmytype().putinlpoint(lp);
		Intent intent = new Intent(this, PayForAct_MOL_LP_WEB.class);
		startActivity(intent);
	}

}
