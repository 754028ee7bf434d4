package an1.lunqi.sdk;

/**
 * Called from handleActivityResult for request 111, with the "info" extra passed on unchanged.
 */
public interface OnExchangeFinishListener {
	/**
	 * 
	 * @param resultCode 支付结果状态码
	 * @param info 支付结果信息
	 */
	public void exchanged(int resultCode,String info);
}
