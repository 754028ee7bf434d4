/*
 * Inflates a list-row layout once, tags the row view with its holder, and then caches child views
 * by id so repeated lookups skip findViewById. Callers use get inside an adapter's getView, then
 * getView for each child, and getConvertView as the row to return.
 */
package an1.lunqi.popwindow.Discussiongroup.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

	private final SparseArray<View> viewSparseArray; // android提供,更好的map键值对,性能高 HashMap
	private View view;

	public ViewHolder(Context context, ViewGroup viewGroup, int layoutId,
			int position) {
		this.viewSparseArray = new SparseArray<View>();

		// attachToRoot is false so the parent's layout params apply while the list, not this call,
		// adds the row.
		view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
		view.setTag(this);
	}

	/*
	 * 第一步
	 * 首先判断convertView参数是否为null，如果是，则加载Item的布局，
	 * 并设置标签为Holder（用来存放控件）
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup viewGroup, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, viewGroup, layoutId, position);
		} else {
			// Relies on every recycled view having been created here, since only that path sets
			// the tag to a holder.
			return (ViewHolder) convertView.getTag();
		}
	}

	/*
	 * 第二步， 在getView()方法中设置自己的数据之前通过holder初始化视图
	 */
	public <T extends View> T getView(int resourceId) {
		View view = viewSparseArray.get(resourceId);
		if (view == null) {
			view = this.view.findViewById(resourceId);
			viewSparseArray.put(resourceId, view);
		}
		// Unchecked cast; asking for the wrong view type fails with ClassCastException at the
		// caller.
		return (T) view;
	}

	/*
	 * 第三步 给出一个convertView，该方法的作用是相当于外界得到一个重复利用的描述Item布局的view
	 */
	public View getConvertView() {
		return view;
	}

}
