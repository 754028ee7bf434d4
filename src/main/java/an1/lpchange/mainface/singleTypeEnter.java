/*
 * Exposes one putin method whose body is empty.
 */
package an1.lpchange.mainface;

//单例入口
public class singleTypeEnter {
	public
	void putin(){
	}
}
