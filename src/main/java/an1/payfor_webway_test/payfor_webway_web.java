/*
 * Builds the payment-page address from the payment type and lpoint chosen in payfor_webway, as a
 * variant of PayForAct_MOL_ST. onCreate copies both from keeykeyword before calling the
 * superclass. buildurl returns the page head and the decoded parameter string as a two-element
 * array.
 */
package an1.payfor_webway_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.payfor_MOL_test.PayForAct_MOL_ST;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class payfor_webway_web extends PayForAct_MOL_ST  {
	   public String waytype=null;
       public String lpoint=null;
       
       @Override
       public void onCreate(Bundle savedInstanceState){
    	   // Read before super.onCreate so both values are set by the time that call runs.
    	   lpoint=keeykeyword.lpoint;
    	   waytype=keeykeyword.pinxiang2;//选择第3方支付方式及充值金额    
   		super.onCreate(savedInstanceState);
   		//检查基础数据是否就绪
		if(new totlejob(this).isbasedataready()){
			   
			   

		}
       }
       @Override
       public String[] buildurl() {
   	    String head = "https://pay2.paysite.example/store/gash/mobile/index_vn.jsp?";
   	        // 参数以&开头
   	        StringBuilder temp = new StringBuilder();
   	        temp.append("&passport=" + keeykeyword.passport); //游戏登陆的用户getpassport()
   	        temp.append("&siteCode=" + keeykeyword.siteCode);
   	        temp.append("&serverCode=" + keeykeyword.serverCode);
   	        temp.append("&payType=" + waytype); 
   	        // Uses the amount picked from the list, unlike the fixed 0 on the stk page.
   	        temp.append("&lpoint=" + lpoint);
   	        temp.append("&payTag=payGpointAndLpoint");
   	        temp.append("&payGameLpoint=" + userInfoKeeper.getMyKind().getLpointByState());
   	        temp.append("&scheme=https");
   	        temp.append("&gameCode=" + keeykeyword.gameCode);
   	        temp.append("&language=" + getString(R.string.language));
   	        temp.append("&packageName=" + getPackageName());
   	        temp.append("&os=" + getString(R.string.os));
   	        String str = null;
   	        try {
   	            str = URLDecoder.decode(temp.toString(), "UTF-8");     //将参数解码
   	        } catch (UnsupportedEncodingException e) {
   	            e.printStackTrace();
   	        }
   		// Head and query are returned separately; if the charset were rejected, the second element
   		// would be null.
   		return new String[]{head, str};
   	}
     
}
