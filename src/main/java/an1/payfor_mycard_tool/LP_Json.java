/*
 * Converts server JSON into string lists and model objects. The instance methods parse the given
 * text themselves and catch JSONException, so callers get a null, empty or partly filled result
 * instead of an exception. The static builders take an already parsed JSONObject and walk its
 * "info" array. They fill one record per element through getString and getInt, which turn missing
 * or mistyped fields into null or 0.
 */
package an1.payfor_mycard_tool;

import an1.lunqi.popwindow.newpart.giftModel;
import an1.payfor_mycard_model.MycardIngame_mobile_DJ_model;
import an1.payorder.ExchangeRecord;
import an1.payorder.PayRecord;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON responses into lists and models. The public instance methods other than
 * getAuthCode overwrite the shared jsonObject field on every call; the static helpers use no
 * instance state.
 */
public class LP_Json {

	private JSONObject jsonObject = null;

	private String sessionID;

	/**
	 * Returns null when jsonstring is not a JSON object, and an empty list when cashFlowItemArray
	 * is absent. If a later element is not an object, it returns the entries read so far. Missing
	 * numeric keys become 0 and missing text keys become an empty string.
	 */
	public List<MycardIngame_mobile_DJ_model> getMycardIngame_mobile_DJ_List(String jsonstring) {
		List<MycardIngame_mobile_DJ_model> mycardmobile_dj = null;
		
		
		
		try {
			this.jsonObject = new JSONObject(jsonstring);
			
			
			mycardmobile_dj = new ArrayList<MycardIngame_mobile_DJ_model>();

			JSONObject jsonObjecttest = new JSONObject(jsonstring);
			// The array value is read as text and parsed again into a new JSONArray before the
			// loop walks it.
			JSONArray arraytest = new JSONArray(jsonObjecttest.getString("cashFlowItemArray"));
			if (arraytest != null && arraytest.length() > 0) {
				for (int i = 0; i < arraytest.length(); i++) {
					JSONObject jsonObjarray = arraytest.getJSONObject(i);
					MycardIngame_mobile_DJ_model mycardmobile_model = new MycardIngame_mobile_DJ_model();
					mycardmobile_model.setAmount(jsonObjarray.optInt("amount"));
					mycardmobile_model.setItemCode(jsonObjarray.optString("ItemCode"));
					mycardmobile_model.setLpoint(jsonObjarray.optInt("lpoint"));
					mycardmobile_model.setPaymentType(jsonObjarray.optString("PaymentType"));
					mycardmobile_model.setCoinname(jsonObjarray.optString("coinname"));
					mycardmobile_model.setCurrency(jsonObjarray.optString("currency"));
					mycardmobile_model.setDesc(jsonObjarray.optString("desc"));
					
					mycardmobile_dj.add(mycardmobile_model);
				}
			}
		
		
		
		} catch (JSONException e) {
			
			
			e.printStackTrace();
		}
		
		return mycardmobile_dj;

	}
	//得到转出界面的json数据给数组
	public ArrayList<String> getConvertinformation(String jsonstring) {
		// Entries sit at fixed positions 0 to 4 in the order t, ck, lpoint, passport, siteCode,
		// and missing keys give empty strings. If jsonstring does not parse, the list is empty, so
		// check its size before reading by index.
		ArrayList<String> list_Convertinformation= new ArrayList<String>();
		
		try{
			this.jsonObject = new JSONObject(jsonstring);
			
		
			
			list_Convertinformation.add(0, jsonObject.optString("t"));
			list_Convertinformation.add(1, jsonObject.optString("ck"));
			list_Convertinformation.add(2, jsonObject.optString("lpoint"));
			list_Convertinformation.add(3, jsonObject.optString("passport"));
			list_Convertinformation.add(4, jsonObject.optString("siteCode"));
			
			
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return list_Convertinformation;
	}
	
	
	//得到paypal的字段数组
	public ArrayList<String> getPaypalinformation(String jsonstring){
		// Same fixed-position contract with clientID, productName, amount, currency and lpOrderID
		// at 0 to 4. amount comes back as text even when the server sends a number.
		ArrayList<String> list_Paypalinformation= new ArrayList<String>();
		
		try{
			this.jsonObject = new JSONObject(jsonstring);
			
		
			
			list_Paypalinformation.add(0, jsonObject.optString("clientID"));
			list_Paypalinformation.add(1, jsonObject.optString("productName"));
			list_Paypalinformation.add(2, jsonObject.optString("amount"));
			list_Paypalinformation.add(3, jsonObject.optString("currency"));
			list_Paypalinformation.add(4, jsonObject.optString("lpOrderID"));
			
			
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		return list_Paypalinformation;	
		
	}
	
	
	//得到authCode字符串，并且判断是线上还是线下模式
	public ArrayList<String> getAuthCode(String jsonstring){
		// Result is [mode, authCode], with mode "0" when sandBoxMode is "true" and "1" (live) for
		// any other value, including a missing key.
		ArrayList<String> list_authCode_SandBoxMode = new ArrayList<String>();
		String authCode = null;
		String St_SandBoxMode = null;
		
		
		try{
			 // The text is parsed twice. If it is not valid JSON, both values stay null and the
			 // result is ["1", null]. optString turns a JSON boolean true into "true", so a
			 // boolean sandBoxMode also gives mode "0".
			 authCode = new JSONObject(jsonstring).optString("authCode");
       		 St_SandBoxMode = new JSONObject(jsonstring).optString("sandBoxMode");
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		if("true".equals(St_SandBoxMode)){
			list_authCode_SandBoxMode.add(0, "0");
		}else{
			list_authCode_SandBoxMode.add(0, "1");
		}
		
		list_authCode_SandBoxMode.add(1,authCode);
		
		return list_authCode_SandBoxMode;
	}
	
	//移动通道得到支付转化后的标题
	public ArrayList<String> getMycardphone_moble_title(String jsonstring){
		// Collects payTypeName in array order. getMycardphone_moble_PaymentType walks the same
		// array, so for one jsonstring index i of both lists describes the same entry. A missing
		// payTypeArray gives an empty list.
		ArrayList<String> list_mycardphonetitle = new ArrayList<String>();
		
		
		try {
			this.jsonObject = new JSONObject(jsonstring);
			JSONArray array = new JSONArray(jsonObject.getString("payTypeArray"));
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// This local shadows the field, so the field keeps the outer object.
					JSONObject jsonObject = array.getJSONObject(i);
					
					list_mycardphonetitle.add(i, jsonObject.optString("payTypeName"));

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		return list_mycardphonetitle;
	}
	
	public ArrayList<String> getMycardphone_moble_PaymentType(String jsonstring){
		ArrayList<String> list_PaymentType = new ArrayList<String>();
		
		
		try {
			this.jsonObject = new JSONObject(jsonstring);
			JSONArray array = new JSONArray(jsonObject.getString("payTypeArray"));
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					
					list_PaymentType.add(i, jsonObject.optString("PaymentType"));

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		return list_PaymentType;
	}
	//游戏名和服务器服务器名字
	public String gameNameandservice(String jsonstring){
		
		String gamename ;
		String service  ;
		String gameservice = null;
		
		
		try {
			this.jsonObject = new JSONObject(jsonstring);
		     gamename = jsonObject.optString("gameName");
		     service = jsonObject.optString("serverName");
			// optString yields the text "null" for a JSON null, so that literal is rejected along
			// with the empty string. For gameName "A" and serverName "S1" the result is "A S1". If
			// either is missing the result is "", and input that does not parse returns null.
			if(!"".equals(gamename)&&!"null".equals(gamename)&&!"".equals(service)&&!"null".equals(service)){
				gameservice = gamename+" "+service;
			}else {
				gameservice = "";
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameservice;
		
		
	}
	
	
	/**
	 * Returns null, not an empty list, when json is null or when info is absent, empty or
	 * unreadable. Items with an empty giftType are left out. The top-level invite and eva fields
	 * and the shareInfo fields are read once. They are then copied onto every item whose giftType
	 * starts with the matching prefix.
	 */
	public static List<giftModel> getGiftList(JSONObject json) {
		List<giftModel> list = null;
		if (json == null) {
			return list;
		} else {
			try {
				String inviteTitle = getString(json, "inviteTitle");
				String inviteType = getString(json, "inviteType");
				String evaDesc = getString(json, "evaDesc");
				String shareTitle = null;
				String shareContent = null;
				String shareImgUrl = null;
				String shareUrl = null;
				// shareInfo has its own catch, so a missing shareInfo leaves the share fields null
				// while the gifts are still parsed.
				try {
					JSONObject shareInfo = json.getJSONObject("shareInfo");
					shareTitle = getString(shareInfo, "caption");
					shareContent = getString(shareInfo, "description");
					shareImgUrl = getString(shareInfo, "imgUrl");
					shareUrl = getString(shareInfo, "url");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				JSONArray info = json.getJSONArray("info");
				if (info != null && info.length() > 0) {
					list = new ArrayList<giftModel>();
					for (int pos = 0; pos < info.length(); pos++) {
						JSONObject item = info.getJSONObject(pos);
						if (item != null) {
							giftModel gift = new giftModel();
							gift.setCreateTime(getString(item, "createTime"));
							gift.setDescription(getString(item, "description"));
							gift.setGameCode(getString(item, "gameCode"));
							gift.setGiftType(getString(item, "giftType"));
							gift.setRemark(getString(item, "remark"));
							gift.setTitle(getString(item, "title"));
							gift.setStatus(getString(item, "status"));
							// A giftType of "share" takes the sha branch, while a type matching
							// none of the prefixes is still added with only its own fields.
							if (!TextUtils.isEmpty(gift.getGiftType())) {
								if (gift.getGiftType().startsWith("sha")) {
									gift.setShareTitle(shareTitle);
									gift.setShareContent(shareContent);
									gift.setShareImgUrl(shareImgUrl);
									gift.setShareUrl(shareUrl);
								} else if (gift.getGiftType().startsWith("inv")) {
									gift.setInviteTitle(inviteTitle);
									gift.setInviteType(inviteType);
								} else if (gift.getGiftType().startsWith("eva")) {
									gift.setEvaDesc(evaDesc);
								}
								list.add(gift);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Any value becomes text by appending an empty string: 5 gives "5", a JSON null gives "null",
	 * and a nested object gives its JSON text. A missing key, null json or empty name yields null.
	 */
	public static String getString(JSONObject json, String name) {
		String value = null;
		if (json != null && !TextUtils.isEmpty(name)) {
			try {
				value = json.get(name) + "";
			} catch (Exception e) {
			}
		}
		return value;
	}
	
	
	//这是一个通用方法，用来获取JSon的特定字段的值
		private String getJsonData(JSONObject jsonObjarray,String name ){
			String value="";
			 try {
				 value =jsonObjarray.optString(name, "空值");
			} catch (Exception e) {
				 e.printStackTrace();
			}
			
			return value;
	    }
		/**
		 * Same null rules as getGiftList. Keys use the server's exact casing, mixing orderid and
		 * servercode with serverName and gameName.
		 */
		public static List<ExchangeRecord> getExchangeRecordList(
				JSONObject json) {
			List<ExchangeRecord> list = null;
			if (json == null) {
				return list;
			} else {
				try {
					JSONArray info = json.getJSONArray("info");
					if (info != null && info.length() > 0) {
						list = new ArrayList<ExchangeRecord>();
						for (int pos = 0; pos < info.length(); pos++) {
							JSONObject item = info.getJSONObject(pos);
							if (item != null) {
								ExchangeRecord record = new ExchangeRecord();
								record.setId(getInt(item, "id"));
								record.setOrderId(getString(item, "orderid"));
								record.setServerCode(getString(item,
										"servercode"));
								record.setServerName(getString(item,
										"serverName"));
								record.setGameName(getString(item, "gameName"));
								record.setTime(getString(item, "time"));
								record.setUserName(getString(item, "userName"));
								record.setGameCode(getString(item, "gamecode"));
								record.setLpoint(getString(item, "lpoint"));
								record.setGamePiont(getString(item, "gamepiont"));
								record.setCoinname(getString(item, "coinname"));
								record.setStatus(getString(item, "status"));
								list.add(record);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		/**
		 * Numeric strings are converted, so "12" gives 12. A missing key, a non-numeric value or a
		 * null json gives 0, which callers cannot tell apart from a real 0.
		 */
		public static int getInt(JSONObject json, String name) {
			int value = 0;
			if (json != null && !TextUtils.isEmpty(name)) {
				try {
					value = json.getInt(name);
				} catch (Exception e) {
				}
			}
			return value;
		}

		/**
		 * Same traversal as getExchangeRecordList with fewer fields. A failing element keeps the
		 * records read before it.
		 */
		public static List<PayRecord> getPayRecordList(JSONObject json) {
			List<PayRecord> list = null;
			if (json == null) {
				return list;
			} else {
				try {
					JSONArray info = json.getJSONArray("info");
					if (info != null && info.length() > 0) {
						list = new ArrayList<PayRecord>();
						for (int pos = 0; pos < info.length(); pos++) {
							JSONObject item = info.getJSONObject(pos);
							if (item != null) {
								PayRecord record = new PayRecord();
								record.setId(getInt(item, "id"));
								record.setOrderId(getString(item, "orderid"));
								record.setTime(getString(item, "time"));
								record.setTranType(getString(item, "trantype"));
								record.setLpoint(getString(item, "lpoint"));
								list.add(record);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}


}
