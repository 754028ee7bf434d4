// Stand-in for the Google Play in-app billing helper (an1.payfor_googlev3_test.IabHelper): a store
// that holds no purchase and where nobody pays (a purchase flow answers user-cancelled). Only a
// test's call to givePurchase makes it hold a purchase: then it is owned, listed, consumable, and a
// purchase flow for its SKU answers with it. Answers come later on the main thread (not through the
// caller's Handler, whose dispatchMessage may ignore posted work).
package an1.payfor_googlev3_test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	static final List<Purchase> owned = new ArrayList<Purchase>();
	private final Handler handler;
	private boolean debugLog, setupDone, disposed;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** Test hook: the store now holds this purchase. */
	public static void givePurchase(Purchase purchase) {
		synchronized (owned) {
			owned.add(purchase);
		}
	}

	public IabHelper(Context context, Handler handler) {
		this.handler = new Handler(android.os.Looper.getMainLooper());
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(() -> {
			setupDone = !disposed;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
		});
	}

	/** Billing is there for the package once setup has finished. */
	public boolean chechevm(String packageName) {
		return setupDone;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(() -> {
			synchronized (owned) {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						new Inventory(new ArrayList<Purchase>(owned)));
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase bought = null;
		synchronized (owned) {
			for (Purchase p : owned)
				if (p.getSku().equals(sku))
					bought = p;
		}
		System.out.println("Google Play purchase " + sku + " " + extraData + (bought == null ? " cancelled" : " paid"));
		final Purchase purchase = bought;
		handler.post(() -> {
			if (purchase == null)
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
			else
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		});
	}

	/** The purchase flow answers without opening a screen, so no result here is the store's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consume(Purchase purchase) throws IabException {
		synchronized (owned) {
			for (Purchase p : owned)
				if (p.json.equals(purchase.json)) {
					owned.remove(p);
					return;
				}
		}
		throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(() -> {
			IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
			try {
				consume(purchase);
			} catch (IabException e) {
				result = e.result;
			}
			listener.onConsumeFinished(purchase, result);
		});
	}

	/** The owned purchases in one page (no continuation token), or null before setup. */
	public HashMap<String, ArrayList<String>> myqueryPurchases(String continueToken) throws RemoteException, JSONException {
		if (!setupDone)
			return null;
		HashMap<String, ArrayList<String>> lists = new HashMap<String, ArrayList<String>>();
		ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		synchronized (owned) {
			for (Purchase p : owned) {
				skus.add(p.getSku());
				data.add(p.json);
				signatures.add(p.signature);
			}
		}
		lists.put("INAPP_PURCHASE_ITEM_LIST", skus);
		lists.put("INAPP_PURCHASE_DATA_LIST", data);
		lists.put("INAPP_DATA_SIGNATURE_LIST", signatures);
		return lists;
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}
}
