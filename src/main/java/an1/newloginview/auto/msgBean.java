/*
 * Carries one server-call result between the network calls and the AsyncTask callbacks. Callers
 * branch on what, where TYPE_OK means success; the negative ERRORCODE values form a separate set.
 * The title, message, raw string and parsed objData fields are set and read unchanged, with no
 * checks.
 */
package an1.newloginview.auto;

public class msgBean {
	//no error code
	public static final int TYPE_OK=100;
	public static final int TYPE_ERROR_BASE=101;
	public static final int TYPE_ERROR_SERVER=102;
	//error code
	public static final int ERRORCODE=-1;
	public static final int ERRORCODE_JSON=-2;
	public static final int ERRORCODE_HTTP=-3;
	public static final int ERRORCODE_NOCODE=-4;//网络错误 其他错误
	public static final int ERRORCODE_RESULTERROR=-5;//结果错误
	public static final  int ERRORCODE_BASEDATAERROR=-6;//数据错误
	/**
	 * Defaults to 0, which equals none of the TYPE constants, so a bean that was never set does
	 * not read as success.
	 */
	private int what=0;
	private int Arg1=0;
	private int Arg2=0;
	
	private String title=null;
	private String msg=null;
	private String obj=null;
	/**
	 * In the trial-play flow this holds the reply that callers cast to JSONObject.
	 */
	private Object objData=null;//数据obj
	
	public void setWhat(int in){
		what=in;
	}
	public int getWhat(){
		return what;
	}
	public void setArg1(int in){
		Arg1=in;
	}
	public int getArg1(){
		return Arg1;
	}
	public void setArg2(int in){
		Arg2=in;
	}
	public int getArg2(){
		return Arg2;
	}
	public void setTitle(String in){
		title=in;
	}
	public void setMsg(String in){
		msg=in;
	}
	public void setObj(String in){
		obj=in;
	}
	public String getTitle(){
		return title;
	}
	public String getMsg(){
		return msg;
	}
	public String getObj(){
		return obj;
	}
	public void setObjData(Object in){
		objData=in;
	}
	public Object getObjData(){
		return objData;
	}
}
