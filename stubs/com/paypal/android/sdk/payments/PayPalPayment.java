// Stand-in for the PayPal SDK's payment request (com.paypal.android.sdk.payments.PayPalPayment).
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalPayment implements Serializable {
	private final BigDecimal amount;
	private final String currency, description, intent;

	public PayPalPayment(BigDecimal amount, String currency, String description, String intent) {
		this.amount = amount;
		this.currency = currency;
		this.description = description;
		this.intent = intent;
	}

	@Override
	public String toString() {
		return intent + " " + amount + " " + currency + " " + description;
	}
}
