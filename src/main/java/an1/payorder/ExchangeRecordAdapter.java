/*
 * List adapter that turns each ExchangeRecord into a row showing its time, order id, game and
 * server names, and the item and L-point cost. It reads whatever list it was last given and does
 * not copy it. The caller must call notifyDataSetChanged after changing the list or replacing it
 * through setExchangeRecordList.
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

public class ExchangeRecordAdapter extends BaseAdapter
{
	private Context mContext;
	private List<ExchangeRecord> mExchangeRecordList;

	public ExchangeRecordAdapter(Context context, List<ExchangeRecord> exchangeRecordList)
	{
		super();
		this.mContext = context;
		this.mExchangeRecordList = exchangeRecordList;
	}
	
	/**
	 * Replaces the list reference only; the caller must still notify the adapter so the ListView
	 * redraws.
	 */
	public void setExchangeRecordList(List<ExchangeRecord> exchangeRecordList) {
		this.mExchangeRecordList = exchangeRecordList;
	}
	

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return (mExchangeRecordList == null ? 0 : mExchangeRecordList.size());
	}
	@Override
	public Object getItem(int position)
	{
		return (mExchangeRecordList == null ? null : mExchangeRecordList.get(position));
	}

	@Override
	public long getItemId(int position)
	{
		// The record's own id is used as the row id; a null list gives 0.
		return (mExchangeRecordList == null ? 0 : mExchangeRecordList.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// With no context nothing can be inflated, so null is returned.
		if (mContext != null)
		{
			final ExchangeRecord ER = mExchangeRecordList.get(position);

			// New rows are inflated once, and their views are looked up and cached in a holder
			// stored as the tag. Recycled rows reuse the holder, which avoids repeating
			// findViewById on every scroll.
			if (convertView == null)
			{
				ExchangeRecordViewHolder mViewHolder = new ExchangeRecordViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lpoint_exchange_record, null);
				mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				mViewHolder.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
				mViewHolder.tv_gameName = (TextView) convertView.findViewById(R.id.tv_gameName);
				mViewHolder.tv_lpoint = (TextView) convertView.findViewById(R.id.tv_lpoint);
				mViewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(mViewHolder);
			}
			
			ExchangeRecordViewHolder mViewHolder=(ExchangeRecordViewHolder) convertView.getTag();

			mViewHolder.tv_time.setText(ER.getTime());
			mViewHolder.tv_orderId.setText("訂單號："+ER.getOrderId());
			mViewHolder.tv_gameName.setText("遊戲名稱："+ER.getGameName()+"     服名："+ER.getServerName());
			mViewHolder.tv_lpoint.setText("兌換商品："+ER.getGamePiont()+ER.getCoinname()+"     消耗L點："+ER.getLpoint());
			
			return convertView;
		}
		return null;
	}

	/**
	 * Cache of one row's child views, kept in the row's tag by getView.
	 */
	public class ExchangeRecordViewHolder
	{
		public TextView tv_time;
		public TextView tv_orderId;
		public TextView tv_gameName;
		public TextView tv_lpoint;
		public ImageView iv_delete;
	}
}
