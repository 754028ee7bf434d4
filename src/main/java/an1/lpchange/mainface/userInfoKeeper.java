/*
 * Keeps the current user's session ID, profile, point totals and display strings in one lazily
 * created shared instance. cleanall resets the profile and display data but keeps the login
 * identity. cleankeyid clears only the session ID and the last login name.
 */
package an1.lpchange.mainface;

import an1.zt.totalset.LogShow;

import org.json.JSONObject;

public class userInfoKeeper {
	private static userInfoKeeper mykind = null;
	private userInfoKeeper(){};
	
	public static userInfoKeeper getMyKind(){
		if(mykind==null)mykind = new userInfoKeeper();
		return mykind;
	}
	
	//key
	private String sessionID = null;
	private JSONObject tempobj = null;
	private String username ;
	private String email;
	private int totalpoint;
	private int usepoint;//已经使用的积分
	
	
	
	public void putin(String username,String email,int totalpoint,int usepoint){
		this.username = username;
		this.email = email;
		this.totalpoint = totalpoint;
		this.usepoint = usepoint;
	}
	
	public void putinJSONObject(JSONObject obj){
		tempobj = obj;
	}
	
	public void putinsessionID(String sessionID){
		this.sessionID = sessionID;
	}
	
	/**
	 * Returns the session ID only when possport equals the name stored by putinTheLastLogin. A
	 * null name or any other name gives null.
	 */
	public String getsessionID(String possport){
		return isTheLastLogin(possport)
				?sessionID:null;
	}
	
	public String getusername(){
		return username;
	}
	
	public String getemail(){
		return email;
	}
	
	public int gettotalpoint(){
		return totalpoint;
	}
	
	public int getusepoint(){
		return usepoint;
	}
	
	/**
	 * Gives the points still available; for example, a total of 100 with 30 used gives 70.
	 */
	public int getdtpoint(){
		return totalpoint-usepoint;
	}
	
	public void cleanall(){
		tempobj=null;
		username=null;
		email=null;
		totalpoint=0;
		usepoint=0;
		myItemContMsg=null;
		myTitleMsg=null;
		// -1 is the same value Lpoint starts with.
		Lpoint=-1;
		// Logged after clearing, so the line shows the reset values.
		LogShow.mykind().loginfo("userInfoKeeper", "clrean alltempobj = "+";username = "+username+";email = "+email+";totalpoint = "+totalpoint+";usepoint = "+usepoint+";myItemContMsg = "+myItemContMsg+";myTitleMsg = "+myTitleMsg+";Lpoint = "+Lpoint);
	}
	
	//partern
	private String theLastLogin = null;
	public boolean isTheLastLogin(String name){
		// A null name never matches, even when theLastLogin is also null.
		return name==null?false:name.equals(theLastLogin);
	}
	
	public void putinTheLastLogin(String name){
		theLastLogin = name;
		LogShow.mykind().loginfo("userInfoKeeper", "theLastLogin= "+theLastLogin);
	}
	
	//local
	private String myItemContMsg=null;
	private String myTitleMsg=null;
	
	public void dealTheLastLogin(){
		theLastLogin = null;
	}
	
	public void putItemCont(String myItemCont){
		this.myItemContMsg=myItemCont;
	}
	
	public String getItemCont(){
		return this.myItemContMsg;
	}
	
	public void putTitleMsg(String myTitleMsg){
		this.myTitleMsg=myTitleMsg;
	}
	
	public String getTitleMsg(){
		return this.myTitleMsg;
	}

	private int Lpoint = -1;
	public void putLpoint(int Lpoint){
		this.Lpoint=Lpoint;
	}
	
	public int getLpoint(){
		return this.Lpoint;
	}

	public String getLpointByState(){
		return String.valueOf(0);
	}

	/**
	 * Clears both values that getsessionID depends on, so afterwards it returns null for every
	 * name.
	 */
	public void cleankeyid(){
		theLastLogin=null;
		sessionID=null;
		LogShow.mykind().loginfo("userInfoKeeper", "clrean keytheLastLogin = "+theLastLogin+"sessionID = "+sessionID);
	}
}
