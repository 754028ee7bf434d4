/*
 * Keeps payment results in one lazily created instance: a list of JSON objects and a single JSON
 * object slot. httpUrlRun.getChangeMsg fills the slot, and getPayDatas reads both.
 */
package an1.lpchange.mainface;

import java.util.ArrayList;

import org.json.JSONObject;

/**
*
* @function 把支付之後的相關資料存放到該數組當中，然後就可以好取資料
*/
class dealPayDatas {

	private static dealPayDatas mykinds =null;
	
	private ArrayList<JSONObject> arraytemp = new ArrayList<JSONObject>();			//返回資料的object數組
	
	private JSONObject obj = null;
	
	private dealPayDatas(){
		
	}
	
	static dealPayDatas getmykind(){
		if(mykinds==null){
			mykinds=new dealPayDatas();
		}
		return mykinds;
	}
	
	
	public void putJson(JSONObject temp){
		arraytemp.add(temp);
	}
	
	public ArrayList<JSONObject> getArray(){
		return arraytemp;
	}
	
	public void clearArray(){
		// Swaps in a new list instead of emptying the old one, so a list already handed out keeps
		// its items.
		arraytemp=new ArrayList<JSONObject>();
	}
	
	//也就是單組object 資料
	public void putObj(JSONObject obj){
		this.obj=obj;
	}
	
	public JSONObject getObjData(){
		return this.obj;
	}
}
