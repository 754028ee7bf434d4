/*
 * A plain serializable holder for one pay item. It holds the item's price amount, item code,
 * L-point value and payment type, plus its currency, coin name and description text.
 */
package an1.payfor_mycard_model;

import java.io.Serializable;

/**
 * One item of a pay channel's list (LP_Json.getMycardIngame_mobile_DJ_List); kept in a pay screen's
 * saved state while the MyCard pay screen is open.
 */
public class MycardIngame_mobile_DJ_model implements Serializable {

	/**
	 * amount and lpoint are ints and read 0 when never set, while the string fields read null.
	 */
	private int amount;
	private String itemCode;
	private int lpoint;
	private String paymentType;
	private String coinname;
	private String currency;
	private String desc;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public int getLpoint() {
		return lpoint;
	}

	public void setLpoint(int lpoint) {
		this.lpoint = lpoint;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getCoinname() {
		return coinname;
	}

	public void setCoinname(String coinname) {
		this.coinname = coinname;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
