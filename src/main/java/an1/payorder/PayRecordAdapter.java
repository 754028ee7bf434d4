/*
 * Feeds a ListView with pay-record rows, one PayRecord per position, showing its time, order id,
 * point amount and payment type. The list is shared by reference with the caller, which appends to
 * it and then calls setPayRecordList and notifyDataSetChanged. Row views are recycled through a
 * holder kept in each view's tag.
 */
package an1.payorder;

import an1.example.testfacec.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PayRecordAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * The same list object the caller appends to, so rows added there appear here after the next
	 * notifyDataSetChanged.
	 */
	private List<PayRecord> mPayRecordList;
	
	public PayRecordAdapter(Context context, List<PayRecord> payRecordList) {
		mContext = context;
		mPayRecordList = payRecordList;
	}
	
	public void setPayRecordList(List<PayRecord> payRecordList) {
		mPayRecordList = payRecordList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return mPayRecordList == null? 0 : mPayRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPayRecordList == null? null : mPayRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mPayRecordList == null? 0 : mPayRecordList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mContext == null) {
			return null;
		}
		PayRecord p = mPayRecordList.get(position);
		PayRecordViewHolder viewHolder = null;
		// A new row inflates the layout once and caches its child views in the holder; a recycled
		// row gets them back from the tag, so findViewById runs once per row view.
		if (convertView == null) {
			viewHolder = new PayRecordViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lpoint_pay_record, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
			viewHolder.tv_lpoint = (TextView) convertView.findViewById(R.id.tv_lpoint);
			viewHolder.tv_tranType = (TextView) convertView.findViewById(R.id.tv_tranType);
			viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PayRecordViewHolder) convertView.getTag();
		}
		
		// Every field is set on each bind, so a recycled view never keeps text from the row it
		// showed before.
		viewHolder.tv_time.setText(p.getTime());
		viewHolder.tv_orderId.setText("訂單號：" + p.getOrderId());
		viewHolder.tv_lpoint.setText("儲值L點：" + p.getLpoint());
		viewHolder.tv_tranType.setText("付款方式：" + p.getTranType());
		
		return convertView;
	}
	
	public class PayRecordViewHolder {
		public TextView tv_time;
		public TextView tv_orderId;
		public TextView tv_lpoint;
		public TextView tv_tranType;
		public ImageView iv_delete;
	} 

}
