/*
 * A generic list adapter whose row count is whatever putNums last set, zero by default, rather
 * than the size of any backing list. Row views come from the buildListItemView helper held in t,
 * set through putDealPart or a constructor. getItem always returns null and getItemId returns the
 * position itself, so subclasses such as checkServiceMyAdapter override getView to build and bind
 * each row.
 */
package an1.checkService;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class baseMyMyAdapter<T extends buildListItemView> extends BaseAdapter {
	private T t = null;
	/**
	 * Reported by getCount, so an adapter built without a count shows no rows until putNums is
	 * called.
	 */
	private int Nums = 0;
	private int selectedPosition = -1;
	public ArrayList<View> baseArrayList = new ArrayList<View>();

	public baseMyMyAdapter() {
	}

	public baseMyMyAdapter(T t) {
		putDealPart(t);
	}

	public baseMyMyAdapter(T t, int Nums) {
		putDealPart(t);
		putNums(Nums);
	}

	@Override
	public int getCount() {
		return Nums;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		t.getListItemView(convertView, null);
		return convertView;
	}

	public void putDealPart(T t) {
		this.t = t;
	}

	public void putNums(int Nums) {
		this.Nums = Nums;
	}

	public T getT() {
		return t;
	}

	public int getNums() {
		return Nums;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	private int getSelectedPosition() {
		return selectedPosition;
	}
}
