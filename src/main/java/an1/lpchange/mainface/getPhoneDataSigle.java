/*
 * Its dealinputta ignores the input and returns the inherited passport together with
 * keeykeyword.siteCode.
 */
package an1.lpchange.mainface;

import an1.loginreg_new.getPhoneData;
import an1.zt.totalset.keeykeyword;

public class getPhoneDataSigle extends getPhoneData{

	
	getPhoneDataSigle(){
		super();
	}

	@Override
	public String[] dealinputta(String input) {
		return new String[] {passport,keeykeyword.siteCode};
	}
	
	
}
