/*
 * Web payment screen that reuses the WebView, progress dialog and close button from
 * PayForAct_MOL_ST and changes only the POST target and body. The parent's onCreate calls
 * buildurl, so this override decides what is loaded, and the body also carries keeykeyword.lpoint
 * as set by the list screen.
 */
package an1.payfor_MOL_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.payfor_mycard_tool.JianTingTool;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.os.Bundle;

public class PayForAct_MOL_LP_WEB extends PayForAct_MOL_ST {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!new totlejob(this).isbasedataready())
			return;
	}

	/**
	 * Returns {head, body}, and buildwebview posts body to head; device_information joins id,
	 * model, network type, OS version, the literal android, version code and version name with
	 * commas.
	 */
	@Override
	public String[] buildurl() {
		JianTingTool tools = new JianTingTool();
		String device_id = tools.getAndroid_id(this);
		String device_type = tools.getProductModel();

		String net_type = tools.getNetType(this);

		String op_version = tools.getOperaVesion();
		String versionCode = String.valueOf(JianTingTool.getVersionCode(this));
		String versionName = JianTingTool.getVersionName(this);

		String head = "https://pay.gamestore.example/store/mol/mobile/index.jsp?";

		String body = "passport=" + keeykeyword.passport + 
				"&gameCode=" + keeykeyword.gameCode + 
				"&serverCode=" + keeykeyword.serverCode + 
				"&siteCode=" + keeykeyword.siteCode + 
				"&os=" + getString(R.string.os) + 
				"&language=" + getString(R.string.language) + 
				"&lpoint=" + keeykeyword.lpoint + 
				"&payTag=payGpointAndLpoint" + 
				"&payGameLpoint="+userInfoKeeper.getMyKind().getLpointByState()+ 
				"&device_information=" + device_id + 
				"," + device_type + 
				"," + net_type + 
				"," + op_version + 
				",android" + 
				"," + versionCode + "," + versionName + 
				"&packageName="+keeykeyword.packageName + 
				"&scheme=https";

		return new String[] { head, body };
	}
}
