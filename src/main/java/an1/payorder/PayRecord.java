/*
 * A plain holder for one top-up record: its id, order id, time, transaction type and L-point
 * amount.
 */
package an1.payorder;

/**
 * One top-up record (LP_Json.getPayRecordList).
 */
public class PayRecord {

	/**
	 * id reads 0 when never set, and the string fields, lpoint included, read null.
	 */
	private int id;
	private String orderId;
	private String time;
	private String tranType;
	private String lpoint;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTranType() {
		return tranType;
	}

	public void setTranType(String tranType) {
		this.tranType = tranType;
	}

	public String getLpoint() {
		return lpoint;
	}

	public void setLpoint(String lpoint) {
		this.lpoint = lpoint;
	}
}
