/*
 * Counts running tasks: addOne and removeOne adjust the count, and isRunnning reports whether it
 * is positive, resetting a negative count to zero.
 */
package an1.loginreg_new;

import an1.zt.totalset.LogShow;

public class controlNums {
	private int threadNums = 0;

	public boolean isRunnning() {
		boolean temp = false;
		LogShow.mykind().loginfo("controlNums", "threadNums = " + threadNums);
		if (threadNums <= 0)
			threadNums = 0;
		else
			temp = true;
		return temp;
	}

	public void addOne() {
		threadNums++;
	}

	public void removeOne() {
		threadNums--;
	}

	public boolean isRunnning(boolean add) {
		if (add)
			addOne();
		else
			removeOne();
		return isRunnning();
	}

	public void clear() {
		threadNums = 0;
	}
}
