/*
 * Shows the user's pay records in a paged list. When the view is created it first posts a login to
 * get a session id, and only when that answer has code "1000" does it ask for the first page of
 * records with that id. Each page answer with code "2000" is appended to the list shared with the
 * adapter, and the page counter then grows by one. While the first page loads, the loading view
 * hides the list, and every outcome of that request puts the list back on screen. Both requests go
 * through one Volley queue made per view.
 */
package an1.payorder;

import an1.example.testfacec.R;
import an1.newloginview.SessionUtils;
import an1.payfor_mycard_tool.LP_Json;
import an1.payfor_mycard_tool.LogURL;
import an1.payfor_mycard_tool.ToastEx;
import an1.zt.totalset.keeykeyword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordChildFragment extends Fragment {
	
	static final String TAG = "PayRecordChildFragment"; 
	
	private RequestQueue mQueue;
	private ListView lv_pay_record_list;
	private View lay_loading;
	
	private String mSessionID;
	/**
	 * Pages start at 1. The value 1 also marks the first load, which alone shows and hides the
	 * loading view, and it grows only after a page with records arrives.
	 */
	private int mCurPageIndex = 1;

	private PayRecordAdapter mPayRecordAdapter;
	private List<PayRecord> mPayRecordList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_pay_record_child, container, false);
		
		mQueue = Volley.newRequestQueue(getActivity());
		lay_loading = view.findViewById(R.id.lay_loading);

		mPayRecordList = new ArrayList<PayRecord>();
		// The fragment and the adapter hold the same list object, so adding to mPayRecordList
		// changes what the adapter shows.
		mPayRecordAdapter = new PayRecordAdapter(getActivity(), mPayRecordList);

		lv_pay_record_list = (ListView) view.findViewById(R.id.lv_pay_record_list);
		lv_pay_record_list.setAdapter(mPayRecordAdapter);
		
		// The record request needs mSessionID, so it is started from the login answer, not from
		// here.
		getSessionID();
		
		return view;
	}
	
	/** 取得儲值紀錄列表資料
	 * @param curPageIndex 目前顯示在第幾頁的資料 ( 分頁用 ) */
	private void getPayRecordList(final int curPageIndex) {

		// A detached fragment has no activity for resources, toasts or the package name, so
		// nothing is sent.
		if (getActivity() == null) {
			return;
		}

		// Tests the field, not the curPageIndex argument; the login answer passes the field, so
		// both agree there.
		if (mCurPageIndex == 1) {
			lay_loading.setVisibility(View.VISIBLE);
			lv_pay_record_list.setVisibility(View.GONE);
		}

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"https://apps.gameportal.example/mobile/tradeRecord/getTradeRecord.jsp", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {

					JSONObject  jsonObject = new JSONObject(response);
					String msg = LP_Json.getString(jsonObject, "msg");
					String code = LP_Json.getString(jsonObject, "code");
					if ("2000".equals(code)) {

						// A null list from LP_Json is taken to mean there are no more records.
						List<PayRecord> lst = LP_Json.getPayRecordList(jsonObject);
						// 判斷目前是否還有更多資料
						if (lst != null) {

							if (mPayRecordList == null) {
								mPayRecordList = new ArrayList<PayRecord>();
							}
							
							// Appends rather than replaces, so earlier pages stay; for example,
							// two pages of 10 records leave 20 rows.
							mPayRecordList.addAll(lst);
							mPayRecordAdapter.setPayRecordList(mPayRecordList);
							mPayRecordAdapter.notifyDataSetChanged();

							if (mCurPageIndex == 1) {
								lay_loading.setVisibility(View.GONE);
								lv_pay_record_list.setVisibility(View.VISIBLE);
							}					
							// Grows only on success, so an empty or failed page leaves the number
							// unchanged and the same page is asked for next time.
							mCurPageIndex++;
							
						} else {
							if (mCurPageIndex == 1) {
								lay_loading.setVisibility(View.GONE);
								lv_pay_record_list.setVisibility(View.VISIBLE);
							}
							ToastEx.showNoMoreData(getActivity());
						}

					} else {
						if (mCurPageIndex == 1) {
							lay_loading.setVisibility(View.GONE);
							lv_pay_record_list.setVisibility(View.VISIBLE);
						}
						// The toast joins the server's message and code with no separator.
						ToastEx.show(getActivity(), msg + code);
					}

				} catch (JSONException e) {
					if (mCurPageIndex == 1) {
						lay_loading.setVisibility(View.GONE);
						lv_pay_record_list.setVisibility(View.VISIBLE);
					}
					ToastEx.showParseError(getActivity());
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mCurPageIndex == 1) {
					lay_loading.setVisibility(View.GONE);
					lv_pay_record_list.setVisibility(View.VISIBLE);
				}
				ToastEx.showCommFailure(getActivity());
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("SessionID_LP", mSessionID);
				// Sends the page number captured when the request was built, as decimal text.
				map.put("pageid", curPageIndex + "");
				map.put("from", "app");
				map.put("todo", "lpoint");
				map.put("gameCode", keeykeyword.gameCode);
				map.put("siteCode", keeykeyword.siteCode);
				map.put("language", getString(R.string.language));
				map.put("packageName", getActivity().getPackageName());
				map.put("os", getString(R.string.os));
				
				return map;
			}
		};
		// Volley calls both listeners on the main thread, so they change views directly.
		mQueue.add(stringRequest);
	}
	
	/** 取得 SessionID */
	private void getSessionID() {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://login.gameportal.example/login.do", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				// the response carries the session id, so only its arrival is logged
				Log.v(TAG, "login response received");
				
				try {
					JSONObject obj = new JSONObject(response);
					// Only code "1000" counts as a successful login; any other code shows the
					// server's message.
					if (LP_Json.getString(obj, "code").equals("1000")) {
						mSessionID = LP_Json.getString(obj, "sessionID");
						// Asks for the current page, which is 1 on a freshly created view.
						getPayRecordList(mCurPageIndex);
					} else {
						ToastEx.show(getActivity(), LP_Json.getString(obj, "msg"));
					}

				} catch (JSONException e) {
					ToastEx.showParseError(getContext());
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastEx.showCommFailure(getContext());
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("method", "mobile_passport_login");
				map.put("passport", SessionUtils.getPassport());
				map.put("sitecode", SessionUtils.getSitecode());
				map.put("t", SessionUtils.getT());
				map.put("ck", SessionUtils.getCk());
				map.put("language", getString(R.string.language));
				map.put("packageName", getActivity().getPackageName());
				map.put("os", getString(R.string.os));
				map.put("gameCode", keeykeyword.gameCode);
				// t and ck are the login's secrets: the log gets them masked
				Map<String, String> logmap = new HashMap<String, String>(map);
				logmap.put("t", "***");
				logmap.put("ck", "***");
				LogURL.v("https://login.gameportal.example/login.do", logmap);
				
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
