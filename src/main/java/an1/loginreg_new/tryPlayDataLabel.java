/*
 * String constants used as keys for try-play data: one for the record set, plus site code, user
 * name, password and time, and the TILEDUSERNAME, TILEDPASSWORD and ISTILE entries. The value of
 * TRYPLAY_GETDBDATA ends in _KEEPNAME, unlike its name, so code should use the constant and not
 * its spelling.
 */
package an1.loginreg_new;

public class tryPlayDataLabel {

	public static final String TRYPLAY_GETDBDATA = "TRYPLAY_GETDBDATA_KEEPNAME";
	public static final String TRYPLAY_GETDBDATA_USERSITECODE = "TRYPLAY_GETDBDATA_USERSITECODE";
	public static final String TRYPLAY_GETDBDATA_USERNAME = "TRYPLAY_GETDBDATA_USERNAME";
	public static final String TRYPLAY_GETDBDATA_USERPASSWORDS = "TRYPLAY_GETDBDATA_USERPASSWORDS";
	public static final String TRYPLAY_GETDBDATA_USERTIME = "TRYPLAY_GETDBDATA_USERTIME";
	
	public static final String TRYPLAY_GETDBDATA_TILEDUSERNAME = "TRYPLAY_GETDBDATA_TILEDUSERNAME";
	public static final String TRYPLAY_GETDBDATA_TILEDPASSWORD = "TRYPLAY_GETDBDATA_TILEDPASSWORD";
	public static final String TRYPLAY_GETDBDATA_ISTILE = "TRYPLAY_GETDBDATA_ISTILE";
	
}
