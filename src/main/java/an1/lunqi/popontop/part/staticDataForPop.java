/*
 * Holds the current session and game values in static fields shared across the package. The seven
 * session fields start as the string "null", and clearAll resets them to it; myTimeRunner checks
 * that string to decide whether a session exists. gameCode and siteCode start as real null, are
 * set by a separate overload and are left alone by clearAll.
 */
package an1.lunqi.popontop.part;

public class staticDataForPop {
	final private static String noData="null";
	private static String ssionid=noData;
	private static String gameid=noData;
	private static  String glevel=noData;
	private static String moreinfo=noData;
	private static String serverCode=noData;
	private static String gameName=noData;
	private static String roleId=noData;
	
	private static String gameCode=null;
	private static String siteCode=null;
	public static void setData(String gameCode,String siteCode){
		staticDataForPop.siteCode=siteCode;
		staticDataForPop.gameCode=gameCode;
	}
	public static String getGameCode(){
		return gameCode;
	}
	public static String getSiteCode(){
		return siteCode;
	}
	//SsionId gameId gameUserLv gameMoreInfo serverCode
	public static void setData(String ssionIds,String gameIds,String gameUserLv,String gameMoreInfo,String serverCode,
			String gameName,String roleIds){
		// Values are stored as given; a real null session id does not equal the "null" marker, so
		// myTimeRunner would treat it as a session.
		staticDataForPop.ssionid=ssionIds;
		staticDataForPop.gameid=gameIds;
		staticDataForPop.glevel=gameUserLv;
		staticDataForPop.moreinfo=gameMoreInfo;
		staticDataForPop.serverCode=serverCode;
		staticDataForPop.gameName=gameName;
		staticDataForPop.roleId=roleIds;
	}
	public static void clearAll(){
		ssionid=noData;
		gameid=noData;
		glevel=noData;
		moreinfo=noData;
		serverCode=noData;
		gameName=noData;
		roleId=noData;
	}
	public static String getRoleId() {
		return roleId;
	}
	public static String getGameName() {
		return gameName;
	}
	public static String getSsionid() {
		return ssionid;
	}
	public static String getGameid() {
		return gameid;
	}
	public static String getGlevel() {
		return glevel;
	}
	public static String getMoreinfo() {
		return moreinfo;
	}

	public static String getServerCode() {
		return serverCode;
	}
	
}
