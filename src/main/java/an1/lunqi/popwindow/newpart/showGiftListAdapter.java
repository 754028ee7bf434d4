/*
 * Fills a list with giftModel rows, each showing a title, a description, a remark and two buttons
 * whose clicks go to the OnButtonClickListener given at construction. A row view is inflated once
 * and then reused through a GiftViewHolder stored as its tag. Each bind stores the current item as
 * the tag of both buttons, so the click handlers made at inflation act on whatever item the row
 * shows now. The second button's label, background and visibility depend on the prefix of the
 * item's gift type.
 */
package an1.lunqi.popwindow.newpart;

import an1.example.testfacec.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class showGiftListAdapter extends BaseAdapter{

	private List<giftModel> mGiftList;
	protected Context mContext;
	private OnButtonClickListener mOnButtonClickListener;
	
	/**
	 * Every position reports itself as enabled, so no row is treated as a non-selectable
	 * separator.
	 */
	public boolean isEnabled(int position) {  
        return true;  
    } 
	
	public showGiftListAdapter( Context context , List<giftModel> data, OnButtonClickListener listener){
		this.mContext = context;
		this.mGiftList = data;
		this.mOnButtonClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mGiftList == null ? 0:mGiftList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGiftList == null ? null:mGiftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return mGiftList == null ? 0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null when the context is null or the item's gift type is empty, and getView then
		// returns null for that position.
		View v = null;
		if(mContext != null){
			final giftModel  gm  = mGiftList.get(position);
			if(!TextUtils.isEmpty(gm.getGiftType())){
				GiftViewHolder mGiftViewHolder = null;
				// Only a fresh row is inflated and wired. A recycled row already carries its
				// holder and listeners, so the listeners are created once per row view, not once
				// per bind.
				if(convertView == null){
					mGiftViewHolder = new GiftViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
					mGiftViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					mGiftViewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
					mGiftViewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
					mGiftViewHolder.btn_get = (Button) convertView.findViewById(R.id.btn_get);
					mGiftViewHolder.btn_get.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// Reads the item from the button's tag rather than the enclosing gm,
							// because the row may since have been rebound to another item.
							giftModel gm = (giftModel) v.getTag();
							if(mOnButtonClickListener != null && gm != null){
								mOnButtonClickListener.get(gm);
							}
						}
					});
					mGiftViewHolder.btn = (Button) convertView.findViewById(R.id.btn);
					mGiftViewHolder.btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							giftModel gm = (giftModel) v.getTag();
							if(mOnButtonClickListener != null && gm != null && !TextUtils.isEmpty(gm.getGiftType())){
								// A type starting with "sha" calls share, "inv" calls invite and
								// "eva" calls evaluate. Any other prefix does nothing, which
								// matches the rows where this button is hidden.
								if(gm.getGiftType().startsWith("sha"))
									mOnButtonClickListener.share(gm);
								else if(gm.getGiftType().startsWith("inv"))
									mOnButtonClickListener.invite(gm);
								else if(gm.getGiftType().startsWith("eva"))
									mOnButtonClickListener.evaluate(gm);
							}
						}
					});
					convertView.setTag(mGiftViewHolder );
				}else{
					// The holder comes from the tag set when this view was inflated.
					mGiftViewHolder = (GiftViewHolder) convertView.getTag();
				}
				
				mGiftViewHolder.tv_title.setText(gm.getTitle());
				mGiftViewHolder.tv_desc.setText(gm.getDescription());
				mGiftViewHolder.tv_remark.setText(gm.getRemark());
				// Both tags are refreshed on every bind, recycled rows included, or a button would
				// report the item the row showed before.
				mGiftViewHolder.btn_get.setTag(gm);
				mGiftViewHolder.btn.setTag(gm);
				//按礼包类型设置按钮
				if(gm.getGiftType().startsWith("nov")
						|| gm.getGiftType().startsWith("lev")){
					// Visibility is set in every branch because a recycled row may still be
					// VISIBLE from an earlier item.
					mGiftViewHolder.btn.setVisibility(View.GONE);
				}
				else if(gm.getGiftType().startsWith("sha")){
					mGiftViewHolder.btn.setVisibility(View.VISIBLE);
					mGiftViewHolder.btn.setText(mContext.getResources().getString(R.string.gift_btn_share_text));
					mGiftViewHolder.btn.setBackgroundResource(R.drawable.btn_login_fb_selector);
				}else if(gm.getGiftType().startsWith("inv")){
					mGiftViewHolder.btn.setVisibility(View.VISIBLE);
					mGiftViewHolder.btn.setText(mContext.getResources().getString(R.string.gift_btn_invite_text));
					mGiftViewHolder.btn.setBackgroundResource(R.drawable.btn_login_fb_selector);
				}else if(gm.getGiftType().startsWith("eva")){
					mGiftViewHolder.btn.setVisibility(View.VISIBLE);
					mGiftViewHolder.btn.setText(mContext.getResources().getString(R.string.gift_btn_eva_text));
					mGiftViewHolder.btn.setBackgroundResource(R.drawable.btn_login_tryplay_selector);
				}else{
					// Any unrecognised prefix hides the button, leaving only btn_get.
					mGiftViewHolder.btn.setVisibility(View.GONE);
				}
				
				v = convertView;
			}
		}
		
		return v;
	}
	
	/**
	 * get is fired by btn_get for every row. share, invite and evaluate are fired by the second
	 * button, chosen by the gift type's prefix.
	 */
	public interface OnButtonClickListener{
		public void get(giftModel gm);
		public void share(giftModel gm);
		public void invite(giftModel gm);
		public void evaluate(giftModel gm);
	}
	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	public class GiftViewHolder{
		public TextView tv_title;
		public TextView tv_desc;
		public TextView tv_remark;
		public Button btn_get;
		public Button btn;
	}

}
