/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package an1.zt.totalset;

public class typeUrl {
	
	public static void typeUrlLogi(String code,String list){
	}
}
