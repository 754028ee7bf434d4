/*
 * Holds the strings of one top-up choice; the full constructor also builds showword, the text
 * MyAdapter shows for the row.
 */
package an1.uiface.use;

/**用于处理手机，充值点数值相关联的数据结构
 * 
 *
 */
public class beanzfb {
	public beanzfb(String key,String name,String amount,String danweia,String coinname,String gameGold,String lpoint) {
		this.key=key;
		this.name=name;
		this.amount=amount;
		this.danweia=danweia;
		this.coinname=coinname;
		this.gameGold=gameGold;
		this.lpoint=lpoint;
		// For example amount "100", danweia "A", lpoint "5" and gameGold "B" give "100A=5B".
		this.showword=amount+danweia+"="+lpoint+gameGold;
	}
	
	/**
	 * Leaves every field null, showword included.
	 */
	public beanzfb() {
	   }
	public String showword;
	public String name;
	public String amount;
	public String danweia;
	public String coinname;
	public String gameGold;
	public String lpoint;
	
	String key;
}
