/*
 * Adapter for the server grid. Each cell comes from getT().getListItemView, its text and badge
 * views are cached in a ViewHolder tag, and both are bound from parallel arrays indexed by
 * position. The row count is set separately through putNums, so it must not exceed the array
 * lengths.
 */
package an1.checkService;

import an1.example.testfacec.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class checkServiceMyAdapter<T extends buildListItemView> extends baseMyMyAdapter<T> {

	private String[] strData;
	private int[] value;

	checkServiceMyAdapter(T t) {
		super(t);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder temp;
		if (convertView == null) {
			convertView = getT().getListItemView(convertView, null);
			// If the helper gives no view, null is returned and nothing is bound.
			if (convertView == null)
				return convertView;
			temp = new ViewHolder();
			temp.text = (TextView) convertView.findViewById(R.id.an1_checkservice_itemtext);
			temp.imgbg = (ImageView) convertView.findViewById(R.id.an1_checkservice_itemimg);
			convertView.setTag(temp);
		} else
			temp = (ViewHolder) convertView.getTag();
		temp.text.setText(strData[position]);
		temp.imgbg.setImageResource(getImageId(value[position]));
		// The activity's click handler splits this tag on "|" to recover the position.
		temp.text.setTag((checkServiceItem.CHECKSERVICE_ITEM_ID) + "|" + position);
		return convertView;
	}

	public void putData(int size, String[] str, int[] value) {
		putNums(size);
		putData(str, value);
	}

	public void putData(String[] str, int[] value) {
		this.strData = str;
		this.value = value;
	}

	/**
	 * Tag values 0, 1 and 2 map to the hot, new and tui drawables; any other value gives -1.
	 */
	private int getImageId(int i) {
		int ti;
		switch (i) {
		case 0:
			ti = R.drawable.lunqicheckservicehot;
			break;
		case 1:
			ti = R.drawable.lunqicheckservicenew;
			break;
		case 2:
			ti = R.drawable.lunqicheckservicetui;
			break;
		default:
			ti = -1;
			break;
		}
		return ti;
	}

	public class ViewHolder {
		public TextView text;
		public ImageView imgbg;
	}
}
