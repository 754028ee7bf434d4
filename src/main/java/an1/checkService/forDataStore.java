package an1.checkService;

import android.content.Context;
import android.content.SharedPreferences;

public class forDataStore {

	/**
	 * 该类用于存储游戏上次选择的服务器名字
	 * SharedPreferences存储工具
	 */
	public forDataStore(){
		
	}
	/**
	 * 插入新的存储数据
	 * @param pd 是否判断插入键值已存在 如果存在是否继续存储(true = 不存储)
	 * @param spName
	 * @param key
	 * @param theLastService
	 */
	public void putin(Context con,boolean pd,String spName,String key,String theLastService){
		// A null or empty key or value is silently ignored.
		if(key == null || key.length() == 0 || theLastService == null || theLastService.length() == 0)
			return;
		// spName names the preferences file.
		SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
		// When pd is true, an existing value is kept.
		if(pd){
			if(sp.contains(key)){
				return ;
			}	
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, theLastService);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	public static final String KEY_LASTSERVICE = "LUNQI_LASTSERVICE_KEEP";
	public static final String KEY_NODATA = "LUNQI_LASTSERVICE_KEEP_NODATA";
	/**
	 * 获取存储值
	 * @param spName
	 * @param key
	 * @return
	 */
	public String getStringMsg(Context con,String spName,String key){
		SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
		// A missing key returns KEY_NODATA, which callers compare against.
		return sp.getString(key,KEY_NODATA);
	}
	/**
	 * 批量获得遊戲服務器名字數據
	 * @param con
	 * @param spName
	 * @param key
	 * @return (KEY_NODATA)=沒有數據
	 */
	public String[] getStringMsg(Context con,String spName,String[] key){
		SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
		String[] str = new String[key.length];
		for(int i = 0 ; i < key.length ; i++)
		str[i] = sp.getString(key[i],KEY_NODATA);
		return str;
	}
	public String getStringMsgNew(Context con,String spName,String key){
		SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
		return sp.getString(key,"KEY_NODATA");
	}
	/**
	 * 批量存儲儲值
	 * @param con
	 * @param spName
	 * @param key
	 * @param keyValue
	 */
	public void putin(Context con,String spName,String[] key,String[] keyValue){
		SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// keyValue must be at least as long as key. All pairs are saved in one commit.
		for(int i = 0 ; i < key.length ; i++)
		editor.putString(key[i],keyValue[i]);
		editor.commit();
	}
	/**
	 * 删除指定键值
	 * @param spName
	 * @param key 为键值
	 */
	public void deleteLastServiceName(Context con,String spName,String key){
		SharedPreferences sp = con.getSharedPreferences(spName, con.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (sp.contains(key)) {
			editor.remove(key);
		}
		editor.commit();
	}
}
