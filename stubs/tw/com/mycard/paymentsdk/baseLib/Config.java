// Stand-in for the MyCard payment SDK's constants (tw.com.mycard.paymentsdk.baseLib.Config).
package tw.com.mycard.paymentsdk.baseLib;

public class Config {
	/** Name of the result extra: JSON with returnCode, payResult and the authCode paid for. */
	public static final String PaySDK_Result = "PaySDK_Result";
}
