/*
 * List adapter that builds item views through the wrapped buildListItemView and caches their text
 * and image views in a ViewHolder stored as the view tag. It fills each row from a String[] whose
 * first entry is the label and whose second is a state that selects the icon.
 */
package an1.payfor_MOL_test;

import an1.checkService.baseMyMyAdapter;
import an1.checkService.buildListItemView;
import an1.example.testfacec.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class molPayAdapter<T extends buildListItemView> extends baseMyMyAdapter<T> {

	molPayAdapter(T item) {
		super(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view is built only when none is recycled; if the item builder returns null, null
		// goes back to the list.
		if (convertView == null) {
			convertView = getT().getListItemView(convertView, null);
			if (convertView == null)
				return convertView;
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.an1_checkservice_itemtext);
			holder.imgbg = (ImageView) convertView
					.findViewById(R.id.an1_checkservice_itemimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String[] str = (String[]) getT().getListItemData(position);

		holder.text.setText(str[0]);

		holder.imgbg.setImageResource(getImageId(Integer.valueOf(str[1])));

		holder.text.setTag("checkservice_item_id" + "|" + position);

		return convertView;
	}

	/**
	 * State 0 maps to the wallet drawable and 1 to the pin drawable, and any other state keeps -1;
	 * for example, str[1] = "1" gives lunqimolpaymolpin.
	 */
	private int getImageId(int state) {
		int id = -1;
		switch (state) {
		case 0:
			id = R.drawable.lunqimolpaymolwallet;
			break;
		case 1:
			id = R.drawable.lunqimolpaymolpin;
			break;
		default:
		}
		return id;
	}

	public class ViewHolder {
		public TextView text;
		public ImageView imgbg;

	}

}
