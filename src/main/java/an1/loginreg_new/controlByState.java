/*
 * Contract for setting an object's state from integer codes and data.
 */
package an1.loginreg_new;

public interface controlByState {
	public void setState(int whatState, int nums, int arg1, Object obj);
	public void setState(int arg1, int arg2);
}
