/*
 * Activity based on PayForAct_MOL_ST whose buildurl supplies the server URL list returned by
 * serverPartData.getServerUrl for this activity.
 */
package an1.zt.totalset;

import an1.payfor_MOL_test.PayForAct_MOL_ST;

import android.os.Bundle;

public class Error_WEB extends PayForAct_MOL_ST{

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (new totlejob(this).isbasedataready())
		{
			 
		}
		else
		{
			 
		}
	}
	
	@Override
	public String[] buildurl() {
		return serverPartData.getServerUrl(this);
	}
}
