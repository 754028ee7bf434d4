/*
 * Lists choices kept in a map keyed by totlejob.namekey plus the row index, each row showing the
 * choice's text and a button. One position can be marked selected: that row's images and button
 * are set selected, with light text and dark button text, while other rows get dark text and light
 * button text. A button click looks up the row's beanzfb by the same key and sends it to the given
 * Handler as a MAINHANDLER_CLICK_DATA message.
 */
package an1.uiface.use;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.totlejob;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class MyAdapter extends BaseAdapter{
	protected Context context;
	protected HashMap<String, beanzfb> mData;
	protected Handler handler;
	/**
	 * -1 means no row is selected, since no position is negative.
	 */
	protected int selectedPosition = -1;// 选中的位置
	/**
	 * Only stores the index; the rows change when the list next calls getView, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {  
        selectedPosition = position;  
    } 
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public MyAdapter(Context context,Handler handler,HashMap<String,beanzfb> mData) {
		this.context = context;
		this.handler=handler;
		this.mData = mData;
	}
	public MyAdapter(Context context,Handler handler,Object mData) {
		 }
	/**
	 * 自定义viewholder
	 */
	public class ViewHolder {
		public ImageView img,imgbg;
		public boolean pd = false;
		public TextView info;
		public Button viewBtn;
		
	}

	public int getCount() {
		// The row count is the map size, so the keys must run from namekey plus 0 to namekey plus
		// size minus 1; three entries need keys ending in 0, 1 and 2.
		return this.mData.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.an1_listshow_n, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.an1_itemimg);
			holder.imgbg = (ImageView) convertView
					.findViewById(R.id.an1_itemimgbg);
			holder.info =  (TextView) convertView
					.findViewById(R.id.an1_itemtxt2);
			holder.viewBtn = (Button) convertView.findViewById(R.id.an1_itembut);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		// The key is built by string joining: position 2 gives namekey followed by "2".
		beanzfb temp = this.mData.get(totlejob.namekey + position);
		
		holder.info.setText(temp.showword);
		// A new listener on each bind carries the key of the row the view shows now, so a recycled
		// view never sends an older row's item.
		holder.viewBtn.setOnClickListener(new myOnClickListener(totlejob.namekey + position));
		
		
		if(selectedPosition == position){
			holder.img.setSelected(true);
			holder.imgbg.setSelected(true);
			holder.viewBtn.setSelected(true);
			
			// Alpha 136 of 255 makes the white text about half transparent.
			holder.info.setTextColor(Color.argb(136, 255, 255, 255));//白色136
			
			holder.viewBtn.setTextColor(Color.argb(255,0,0,0));//黑色
			//别选中的状态是可以点击的
			holder.viewBtn.setEnabled(true);
            holder.viewBtn.setFocusable(true);
			
			}
			else {
			holder.img.setSelected(false);
			holder.imgbg.setSelected(false);
			holder.viewBtn.setSelected(false);
			
			holder.info.setTextColor(Color.argb(136, 0, 0, 0));//黑色
			holder.viewBtn.setTextColor(Color.argb(255, 255, 255, 255));//白色
			// Only focus is turned off; the button is never disabled here, so unselected rows
			// still take clicks.
			holder.viewBtn.setFocusable(false);
			}
		return convertView;
	}



	public class myOnClickListener implements View.OnClickListener {
		String namekey;

		public myOnClickListener(String namekey) {

			this.namekey = namekey;
		}

		@Override
		public void onClick(View v) {
			Message msg=new Message();
			// The lookup happens at click time, so the message carries whatever the map holds for
			// the key then.
			beanzfb temp=mData.get(namekey);
			msg.what=totlejob.MAINHANDLER_CLICK_DATA;
			msg.obj=temp;
			handler.sendMessage(msg);
			LogShow.mykind().loginfo("MyAdapter_onClick", namekey);
			LogShow.mykind().loginfo("click", namekey);
		}

	}
	

}
