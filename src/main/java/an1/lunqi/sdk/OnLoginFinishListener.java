package an1.lunqi.sdk;

/**
 * Called for request 110 with any result code, after the passport has been stored on 1024.
 */
public interface OnLoginFinishListener {
	/**
	 * 
	 * @param resultCode 登录结果状态码，1024：成功
	 * @param info 登录结果信息，成功时为含 passport 字段的 json
	 * 
	 */
	public void finish(int resultCode,String info);
}
