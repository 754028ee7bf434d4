/*
 * Reads payment data from the shared dealPayDatas instance. getArray returns each batch only once
 * because it swaps in an empty list, while getObj leaves the stored object in place.
 */
package an1.lpchange.mainface;

import java.util.ArrayList;

import org.json.JSONObject;

public class getPayDatas {
	/**
	*
	* @function 獲取ArrayJSONObject類型數據，取出後清空
	*/
	public ArrayList<JSONObject> getArray(){
		ArrayList<JSONObject> temp = dealPayDatas.getmykind().getArray();
		dealPayDatas.getmykind().clearArray();
		return temp;
	}

	/**
	*
	* @function 獲取單一JSONObject數據
	*/
	public JSONObject getObj(){
		return dealPayDatas.getmykind().getObjData();
	}
	
	
}
