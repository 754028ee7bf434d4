/*
 * A plain holder for one exchange record parsed from the server. The parser fills it through
 * setters, and the record screens read it through getters.
 */
package an1.payorder;

/**
 * One L-point exchange record (LP_Json.getExchangeRecordList).
 */
public class ExchangeRecord {

	/**
	 * id is an int that reads 0 when never set, while every other field is text.
	 */
	private int id;
	private String orderId;
	/**
	 * serverCode, userName, gameCode and status have setters but no getters, so nothing reads them
	 * back through this class.
	 */
	private String serverCode;
	private String serverName;
	private String gameName;
	private String time;
	private String userName;
	private String gameCode;
	/**
	 * lpoint and gamePiont hold numbers as unparsed strings, so any arithmetic needs the caller to
	 * convert them first.
	 */
	private String lpoint;
	private String gamePiont;
	private String coinname;
	private String status;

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

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getLpoint() {
		return lpoint;
	}

	public void setLpoint(String lpoint) {
		this.lpoint = lpoint;
	}

	public String getGamePiont() {
		return gamePiont;
	}

	public void setGamePiont(String gamePiont) {
		this.gamePiont = gamePiont;
	}

	public String getCoinname() {
		return coinname;
	}

	public void setCoinname(String coinname) {
		this.coinname = coinname;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
