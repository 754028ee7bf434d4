// Stand-in for the Google Play billing helper's inventory (an1.payfor_googlev3_test.Inventory).
package an1.payfor_googlev3_test;

import java.util.List;

public class Inventory {
	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public boolean hasPurchase(String sku) {
		return getPurchase(sku) != null;
	}

	public Purchase getPurchase(String sku) {
		for (Purchase p : purchases)
			if (p.getSku().equals(sku))
				return p;
		return null;
	}
}
