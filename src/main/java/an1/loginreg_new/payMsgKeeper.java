/*
 * Lazily created single instance holding a time and a check value that putInfo splits from one
 * "time,value" string; both getters return null until putInfo runs.
 */
package an1.loginreg_new;

public class payMsgKeeper {
	private static payMsgKeeper mykind = null;
	private String time = null;
	private String ckValue = null;
	
	private payMsgKeeper(){
		
	}
	
	public static payMsgKeeper getmykind() {
		if (mykind == null)
			mykind = new payMsgKeeper();
		return mykind;
	}
	
	public void putInfo(String info){
		String[] temp = info.split(",");
		this.time = temp[0];
		this.ckValue = temp[1];
	}
	
	public String getTimeValue(){
		return this.time;
	}
	
	public String getCKValue(){
		return this.ckValue;
	}
}
