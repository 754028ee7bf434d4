/*
 * Fragment that lists trade records page by page. When its view is created it builds an empty list
 * and adapter, then posts a login request. A reply with code 1000 stores the session id and
 * requests page 1. Each reply with code 7080 and a non-null record list is appended to the same
 * list, the adapter is notified, and the page counter moves on by one. The loading panel replaces
 * the list only while the first page is pending, and every outcome, including errors, restores the
 * list at that point.
 */
package an1.payorder;

import an1.example.testfacec.R;
import an1.newloginview.SessionUtils;
import an1.payfor_mycard_tool.LP_Json;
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

public class ExchangeRecordChildFragment extends Fragment {

	static final String TAG = "ExchangeRecordChildFragment";
	private String mSessionID;
	private ListView lv_exchange_record_list;
	private RequestQueue mQueue;
	private View lay_loading;
	private List<ExchangeRecord> mExchangeRecordList;
	/**
	 * Next page to fetch; it starts at 1 and grows only when a page with a non-null record list
	 * arrives. It also decides whether the loading panel is in use.
	 */
	private int mCurPageIndex = 1;
	private ExchangeRecordAdapter mExchangeRecordAdapter;

	public ExchangeRecordChildFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exchange_record_child,
				container, false);
		
		// Each created view gets its own Volley queue, used for both the login and the record
		// requests.
		mQueue = Volley.newRequestQueue(getActivity());
		
		lay_loading = view.findViewById(R.id.lay_loading);

		mExchangeRecordList = new ArrayList<ExchangeRecord>();

		mExchangeRecordAdapter = new ExchangeRecordAdapter(getActivity(),
				mExchangeRecordList);
		
		lv_exchange_record_list = (ListView) view
				.findViewById(R.id.lv_exchange_record_list);

		lv_exchange_record_list.setAdapter(mExchangeRecordAdapter);

		// Records can only be requested with a session id, so the login runs first, and its
		// success handler starts the first page.
		getSessionID();
		return view;
	}

	private void getExhcangeRecordList(final int curPageIndex) {
		// If the fragment is detached there is no activity for the URL parameters or the toasts,
		// so no request is sent.
		if (getActivity() != null) {

			// Only the first load hides the list behind the loading panel; later pages load while
			// the existing rows stay visible.
			if (mCurPageIndex == 1) {
				lay_loading.setVisibility(View.VISIBLE);
				lv_exchange_record_list.setVisibility(View.GONE);
			}

			String getExhcangeRecordListURL = "https://apps.gamestore.example/mobile/tradeRecord/getTradeRecord.jsp";

			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					getExhcangeRecordListURL, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								Log.v(TAG, response);
								JSONObject jsonObject = new JSONObject(response);
								String msg = LP_Json.getString(jsonObject, "msg");
								String code = LP_Json.getString(jsonObject, "code");
								// Only code 7080 is treated as a page of records; any other code
								// shows the server message followed by the code.
								if ("7080".equals(code)) {
									//解析兑换记录
									List<ExchangeRecord> lst = LP_Json.getExchangeRecordList(jsonObject);

									if (lst != null) {

										if (mExchangeRecordList == null) {
											mExchangeRecordList = new ArrayList<ExchangeRecord>();
										}
										// Records are appended rather than replacing the list, so
										// pages build up in the order they arrive.
										mExchangeRecordList.addAll(lst);

										mExchangeRecordAdapter
												.setExchangeRecordList(mExchangeRecordList);
										mExchangeRecordAdapter.notifyDataSetChanged();

										if (mCurPageIndex == 1) {
											lay_loading.setVisibility(View.GONE);
											lv_exchange_record_list
													.setVisibility(View.VISIBLE);
										}
										mCurPageIndex++;
									} else {
										if (mCurPageIndex == 1) {
											lay_loading.setVisibility(View.GONE);
											lv_exchange_record_list
													.setVisibility(View.VISIBLE);
										}
										// A null record list means no further page, so the counter
										// is not advanced and the same page would be requested
										// again.
										ToastEx.showNoMoreData(getActivity());
									}
								} else {
									if (mCurPageIndex == 1) {
										lay_loading.setVisibility(View.GONE);
										lv_exchange_record_list
												.setVisibility(View.VISIBLE);
									}
									ToastEx.show(getActivity(), msg + code);
								}
							} catch (JSONException e) {
								// A reply that is not valid JSON still restores the list on the
								// first page, so the loading panel does not stay on screen.
								if (mCurPageIndex == 1) {
									lay_loading.setVisibility(View.GONE);
									lv_exchange_record_list
											.setVisibility(View.VISIBLE);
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
								lv_exchange_record_list.setVisibility(View.VISIBLE);
							}
							ToastEx.showCommFailure(getActivity());
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("SessionID_LP", mSessionID);
					map.put("pageid", String.valueOf(curPageIndex));
					map.put("from", "app");
					map.put("todo", "gpoint");
					map.put("gameCode", keeykeyword.gameCode);
					map.put("siteCode", keeykeyword.siteCode);
					map.put("language", getString(R.string.language));
					map.put("packageName", getActivity().getPackageName());
					map.put("os", getString(R.string.os));
					return map;
				}
			};
			mQueue.add(stringRequest);
		}
	}

	private void getSessionID() {

		String loginURL = "https://login.gamestore.example/login.do";

		StringRequest stringRequest = new StringRequest(Request.Method.POST, loginURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// the login response carries the session id, so it is not logged
						try {
							JSONObject obj = new JSONObject(response);
							// Code 1000 means login succeeded. Any other code shows the server's
							// message, and no record request is sent.
							if (LP_Json.getString(obj, "code").equals("1000")) {
								mSessionID = LP_Json.getString(obj, "sessionID");
								getExhcangeRecordList(mCurPageIndex);
							} else {
								ToastEx.show(getActivity(),
										LP_Json.getString(obj, "msg"));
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
				// Login fields are read from SessionUtils when the body is built, together with
				// app and language details.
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
				return map;
			}
		};
		mQueue.add(stringRequest);
	}


}
