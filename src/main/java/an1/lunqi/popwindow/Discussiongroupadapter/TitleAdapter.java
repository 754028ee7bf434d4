/*
 * Backs a ListView of posts: each row shows one ThemModel and nests a second list of that post's
 * replies. Two parallel lists drive it, themModelList for posts and themModel_ChirldList, whose
 * element at the same index is a List of reply maps. getCount follows the post list, so the reply
 * list must be at least as long and non-null at every index. Row-click and more-button listeners
 * come from the caller and read the row position from the view tag.
 */
package an1.lunqi.popwindow.Discussiongroupadapter;

import an1.example.testfacec.R;
import an1.lunqi.popwindow.Discussiongroup.view.MyListView;
import an1.lunqi.popwindow.Discussiongroup.view.ThemModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 帖子的list适配器
 */
public class TitleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reused for whichever row getView is binding at the moment; it is not per-position state.
	 */
	private ViewHolder viewHolder;
	private List<ThemModel> themModelList;
	private List themModel_ChirldList;
	private List<List<HashMap<String, Object>>> list_comment_child;
	private CommentReplyAdapter myAdapter;
	public static final String TAG = "position";
	private View.OnClickListener myOnitemcListener;
	private View.OnClickListener btn_moreitemcListener;

	public TitleAdapter(Context context, List<ThemModel> themModelList,
			List themModel_ChirldList, View.OnClickListener myOnitemcListener,
			View.OnClickListener btn_moreitemcListener, CommentReplyAdapter myAdapter) {
		super();
		this.context = context;
		this.themModelList = themModelList;
		this.themModel_ChirldList = themModel_ChirldList;
		this.inflater = LayoutInflater.from(context);
		this.myOnitemcListener = myOnitemcListener;
		this.myAdapter = myAdapter;
		this.btn_moreitemcListener = btn_moreitemcListener;

	}

	// 清空数据
	public void clearList() {
		// Clears the same list object the caller passed in, so the caller's copy empties too.
		this.themModelList.clear();
	}

	// 替换数据
	public void updateList(List<ThemModel> themModelList, List themModel_ChirldList) {
		// Swaps references only; the caller must call notifyDataSetChanged afterward for the list
		// to redraw.
		this.themModelList = themModelList;
		this.themModel_ChirldList = themModel_ChirldList;

	}

	@Override
	public int getCount() {

		return themModelList.size();

	}

	@Override
	public Object getItem(int position) {

		return themModelList.get(position);

	}

	@Override
	public long getItemId(int position) {

		// Row id is the position itself, so ids shift when items are inserted or removed.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Null root means the layout's own root params are ignored and the row gets default
			// list params.
			convertView = inflater.inflate(R.layout.item_comment, null);
			viewHolder = new ViewHolder();

			viewHolder.iv_user_photo = (ImageView) convertView
					.findViewById(R.id.iv_user_photo);
			viewHolder.btn_more = (Button) convertView
					.findViewById(R.id.btn_more);
			viewHolder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			viewHolder.tv_user_title = (TextView) convertView
					.findViewById(R.id.tv_user_title);
			viewHolder.tv_user_comment = (TextView) convertView
					.findViewById(R.id.tv_user_comment);

			viewHolder.tv_user_reply = (TextView) convertView
					.findViewById(R.id.tv_user_reply);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.lv_user_comment_replys = (MyListView) convertView
					.findViewById(R.id.lv_user_comment_replys);

			// tv_user_reply在viewholder的位置传递给点击事件

			viewHolder.tv_user_reply.setTag(position);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		/*
		 * 如果没有晚辈存在，更多按钮隐藏
		 */

		if (((List) themModel_ChirldList.get(position)).isEmpty() == true) {
			viewHolder.btn_more.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.btn_more.setVisibility(View.VISIBLE);
		}

		viewHolder.tv_time.setText(themModelList.get(position).getQtime());
		viewHolder.tv_user_name.setText("角色名:"
				+ themModelList.get(position).getGameRoleName());
		viewHolder.tv_user_title.setText((themModelList.get(position)
				.getTitle()));
		// Runs after setText so URLs and email addresses in the title become tappable links; the
		// content gets the same treatment below.
		Linkify.addLinks(viewHolder.tv_user_title, (Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
		viewHolder.tv_user_comment.setText(themModelList.get(position)
				.getQcontent());
		Linkify.addLinks(viewHolder.tv_user_comment, (Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
		// Transparent selector removes the pressed highlight on reply rows.
		viewHolder.lv_user_comment_replys
				.setSelector(new ColorDrawable(Color.TRANSPARENT));

		if (themModel_ChirldList.get(position) != null) {
			Log.d(TAG,
					String.valueOf(themModel_ChirldList.get(position)
							.toString())
							+ "-->" + String.valueOf(position));
			// A fresh reply adapter is made on every bind, giving the nested list this row's reply
			// list.
			viewHolder.lv_user_comment_replys
					.setAdapter(new CommentReplyAdapter_chirld(context,
							(List<HashMap<String, Object>>) themModel_ChirldList
									.get(position)));
			// Tags carry the position so the shared listeners can tell which post was tapped;
			// tapping reply in row 3 yields a tag of 3.
			viewHolder.tv_user_reply.setTag(position);
			viewHolder.btn_more.setTag(position);
			viewHolder.tv_user_reply.setOnClickListener(myOnitemcListener);
			viewHolder.btn_more.setOnClickListener(btn_moreitemcListener);
		} else {
			viewHolder.lv_user_comment_replys
					.setAdapter(new CommentReplyAdapter_chirld(context,
							(List<HashMap<String, Object>>) themModel_ChirldList
									.get(position)));
			viewHolder.tv_user_reply.setTag(position);
			viewHolder.btn_more.setTag(position);
			viewHolder.tv_user_reply.setOnClickListener(myOnitemcListener);
			viewHolder.btn_more.setOnClickListener(btn_moreitemcListener);
		}

		return convertView;
	}

	/**
	 * Caches the eight views of one inflated row in the row's tag, so they are looked up once per
	 * inflated row rather than on each bind.
	 */
	public static class ViewHolder {
		private ImageView iv_user_photo;
		private MyListView lv_user_comment_replys;
		private TextView tv_user_name;
		private TextView tv_user_title;
		private TextView tv_user_comment;
		private Button btn_more;
		private TextView tv_user_reply;
		private TextView tv_time;

	}

}
