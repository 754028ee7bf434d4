/*
 * Feeds a list view one row per model entry, each showing the entry's description and a button
 * that all rows share one click listener for. Rows are inflated once and then recycled through a
 * ViewHolder kept as the view's tag. A caller highlights a row with setSelectedPosition, which
 * takes effect only when getView next binds that row.
 */
package an1.payfor_mycard_adapter;

import an1.example.testfacec.R;
import an1.payfor_mycard_model.MycardIngame_mobile_DJ_model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MycardIngame_mobile_DJ_IDadapter extends BaseAdapter {

	protected Context context;
	List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
	/**
	 * Starts at -1, which matches no row because positions begin at 0, so nothing is highlighted
	 * at first.
	 */
	protected int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	private View.OnClickListener btn_moreitemcListener_ad = null;

	public MycardIngame_mobile_DJ_IDadapter(Context context,
			List<MycardIngame_mobile_DJ_model> mycardmobile_dj,
			View.OnClickListener btn_moreitemcListener) {
		this.context = context;
		this.mycardmobile_djlist = mycardmobile_dj;
		this.btn_moreitemcListener_ad = btn_moreitemcListener;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public int getCount() {
		return mycardmobile_djlist.size();
	}

	public Object getItem(int position) {
		return mycardmobile_djlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No recycled row is available, so inflate one and cache its child views so that reuse
		// skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.an1_listshow_n, null);
			holder.img = ((ImageView) convertView.findViewById(R.id.an1_itemimg));
			holder.imgbg = ((ImageView) convertView.findViewById(R.id.an1_itemimgbg));
			holder.info = ((TextView) convertView.findViewById(R.id.an1_itemtxt2));
			holder.viewBtn = ((Button) convertView.findViewById(R.id.an1_itembut));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.info.setText(mycardmobile_djlist.get(position).getDesc());//顯示的
		holder.info.setTextSize(20);

		// The boxed position lets the shared listener read from the clicked button's tag which row
		// was pressed.
		holder.viewBtn.setTag(Integer.valueOf(position));
		holder.viewBtn.setOnClickListener(btn_moreitemcListener_ad);

		// Selection, colors and focusability are set in both branches, so a recycled row does not
		// keep the look of the row it last showed.
		if (selectedPosition == position) {
			// 判断是否为选中的项目
			holder.img.setSelected(true);
			holder.imgbg.setSelected(true);
			holder.viewBtn.setSelected(true);
			holder.info.setTextColor(Color.argb(0x88, 0xff, 0xff, 0xff));// 透明值，R,G,B
			holder.viewBtn.setTextColor(Color.argb(0xff, 0, 0, 0));
			holder.viewBtn.setEnabled(true);
			holder.viewBtn.setFocusable(true);
		} else {
			holder.img.setSelected(false);
			holder.imgbg.setSelected(false);
			holder.viewBtn.setSelected(false);
			// Unselected rows flip the colors to semi-transparent black text and a white button
			// label.
			holder.info.setTextColor(Color.argb(0x88, 0x00, 0x00, 0x00));
			holder.viewBtn.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
			holder.viewBtn.setFocusable(false);
		}
		return convertView;
	}

	/**
	 * Holds one inflated row's child views and is read back from the row's tag on reuse.
	 */
	public class ViewHolder {
		public ImageView img;
		public ImageView imgbg;
		public TextView info;

		public Button viewBtn;

		public boolean pd = false;// 是否了选该item
	}
}
