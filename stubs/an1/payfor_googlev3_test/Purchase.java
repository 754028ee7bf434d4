// Stand-in for the Google Play billing helper's purchase (an1.payfor_googlev3_test.Purchase): the
// store's purchase data (JSON with productId, orderId, ...) and its signature.
package an1.payfor_googlev3_test;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	final String json;
	final String signature;
	private final String sku;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.json = jsonPurchaseInfo;
		this.signature = signature;
		this.sku = new JSONObject(jsonPurchaseInfo).optString("productId");
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase:" + json;
	}
}
