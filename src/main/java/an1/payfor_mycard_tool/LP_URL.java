/*
 * Holds server endpoint addresses as constants, which an interface makes implicitly public, static
 * and final. Entries ending in "?" are prefixes: the caller appends a query string directly.
 * Entries that already carry a method parameter need further parameters joined with "&". Entries
 * with neither take parameters only after a "?" is added.
 */
package an1.payfor_mycard_tool;

public interface LP_URL {
	//得到ssid的接口
	String QUERY_SESSIONID= "https://login.gameportal.example/login.do";
	//得到最新公告的接口
	String getBBS = "https://appsmobile.gameportal.example/switch/sdk/index_notice.jsp?";
	//得到FB分享信息的接口
	String getfbsharainfo = "https://appsmobile.gameportal.example/fbshare/index.jsp?";
	//这个是同真登陆的接口
	String TZLogin = "https://port.gameportal.example/tongzhen/web_request.jsp";
	//这个是同真得到用户信息的接口
	String getTZUserInf = "https://login.gameportal.example/login.do?method=mobile_auth";
	//这个是支付完成后的LP/LP20接口
	String getpaysuccess_lp = "https://pay.gameportal.example/store/mycard/dj/paysuccess_lp.jsp?";
	//这个是获取原信息的接口
	String getAuthCode_lp = "https://pay.gameportal.example/store/mycard/dj/getAuthCode_lp.jsp";
	//这个是请求绑定开关和网址
		String getBand = "https://appsmobile.gameportal.example/switch/sdk/index_bangding.jsp?";
	//这个是绑定账号
		String BandUser = "https://login.gameportal.example/login.do?method=upgradeUserAccount";
	
	/**
	 * Like the other entries ending in "?", this value is incomplete until parameters are
	 * appended.
	 */
	String getgl_url = "https://appsmobile.gameportal.example/popoPlus/index_gl.jsp?";
	
	//这个是mycardPaypal的链接接口
	String getpaypalinit="https://pay.gameportal.example/store/paypal/mobile/init_paypal.jsp";
	
	//这个是paypal的ispay接口
	String getispay="https://pay.gameportal.example/store/paypal/mobile/isPaySuccessBefore.jsp?";
	
	//这个是paypal成功后的回馈接口
	String getpaypalsuccess="https://pay.gameportal.example/store/paypal/mobile/mobile_feeback_paypal.jsp?";
	
	//这个是礼包的信息查询接口
		String QUERY_GIFT_LIST="https://gamegift.giftservice.example/ggc/getDesc.do";
		
		//这个是获取礼包码接口
		String GET_GIFT="https://gamegift.giftservice.example/ggc/getGiftNumber.do";
		
		//这个是邀请者邀请成功后的回调接口
		String INIVTE_SUCCESS_CALLBACK="https://gamegift.giftservice.example/ggc/inviteSuccessCallback.do";
		
		//这个是玩家评价游戏成功后的回调接口
		String EVALUATION_CALLBACK="https://gamegift.giftservice.example/ggc/evaluationCall.do";
		
		//这个是分享成功后的回调接口
		String SHARE_SUCCESS_CALLBACK="https://gamegift.giftservice.example/ggc/shareSuccessCallback.do";
		
		//这个是获取礼包列表的接口
		String getGiftList="https://appsmobile.gameportal.example/activity/get_sdkac_item.jsp?";
		
		//这个是安装和充值数据的接口
		String getinstallAndPayInfo = "https://analyze.gameportal.example/mobile_save.action?method=installAndPayInfo";
		//这个是安装数据的接口
		String getinstallInfo = "https://analyze.gameportal.example/mobile_save.action?method=installInfo";
		
		//这个是LPoint交易记录查询接口
		String Get_LPoint_Record="https://apps.gameportal.example/mobile/tradeRecord/getTradeRecord.jsp";
		
		/**
		 * This and the next entry end in "?", so each is only a prefix for its query string.
		 */
		String getmobile_store_cashFlow = "https://appsmobile.gameportal.example/store/mobile/dict/mobile_store_cashFlow.jsp?";
		
		String getmobile_store_cashFlow_items = "https://appsmobile.gameportal.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?";
		
		/**
		 * Already has a query part, so extra parameters must start with "&" rather than "?".
		 */
		String getmycardConvertMobile = "https://pay.gameportal.example/openWeb/payListConvert.do?method=mycardConvertMobile";
}
