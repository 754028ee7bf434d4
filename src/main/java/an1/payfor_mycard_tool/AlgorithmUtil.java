/*
 * Turns a string into encrypted text fit for a request parameter, and returns null whenever
 * encryption fails.
 */
package an1.payfor_mycard_tool;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with KEY, then URL-safe Base64 without padding or line breaks. Used for
 * the username and password sent with encryption=yes.
 */
public class AlgorithmUtil {

	/**
	 * Its UTF-8 bytes are the AES key, so it must stay exactly 16, 24 or 32 bytes long; these 16
	 * ASCII characters give 128 bits.
	 */
	public static final String KEY = "an1lunqi16bytkey";

	public static String getAESEncode(String str) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			// Any failure, a null input included, ends in the null return below, so callers must
			// check for null.
			return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")),
					Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
