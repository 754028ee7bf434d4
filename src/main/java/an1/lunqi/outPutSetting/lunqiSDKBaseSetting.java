package an1.lunqi.outPutSetting;

/**
 * 输出设置
 */
public class lunqiSDKBaseSetting {

	/**
	 * Read by FxService only when it builds its float window, so it must be set before the service
	 * starts; later changes are not applied.
	 */
	private static String fbAPPID = "000000" ;
	private static boolean isLandscape = true ;
	
	/**
	 * 设置facebook的ID
	 * 默认为："000000"
	 * @param AppID
	 */
	public static void setFacebookAppID(String AppID){
		fbAPPID = AppID ;
	}
	/**
	 * 获取facebook的ID
	 * @return
	 */
	public static String getFacebookAppID(){
		return fbAPPID ;
	}
	/**
	 * 设置是竖屏还是横屏
	 * 默认为：true 横屏
	 * @param setIsLandscape
	 */
	public static void setIsLandscape(boolean setIsLandscape){
		isLandscape = setIsLandscape ;
	}
	/**
	 * 获取是横屏还是竖屏
	 * @return
	 */
	public static boolean getIsLandscape(){
		return isLandscape ;
	}
}
