/*
 * Runs a gift screen. On creation it posts stored passport credentials to a login endpoint to get
 * a session ID, and only when that succeeds does it fetch the gift list and show it in a ListView.
 * The list adapter reports button presses back through the listener field, which sends Volley POST
 * forms carrying mSessionID together with game, role and locale fields. Share and invite first
 * open Facebook dialogs and tell the server only when those dialogs report success, with results
 * arriving through mCallbackManager via onActivityResult. One progress dialog held in mDialog is
 * shown before most requests and dismissed when each response or error comes back.
 */
package an1.lunqi.popwindow.newpart;

import an1.example.testfacec.R;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.newloginview.SessionUtils;
import an1.payfor_mycard_tool.CustomAlertDialog;
import an1.payfor_mycard_tool.LP_Json;
import an1.payfor_mycard_tool.ToastEx;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class showGiftList extends Activity implements View.OnClickListener {

	/**
	 * Log tag used to print every raw server response at verbose level.
	 */
	static final String TAG = "GiftActivity";

	private ListView lv_gift;
	/**
	 * Shared by the share dialog and the game-request dialog, so one forwarding call in
	 * onActivityResult delivers results for both.
	 */
	private CallbackManager mCallbackManager;
	private ShareDialog mShareDialog;
	private String mFbUserId;
	private GameRequestDialog mGameRequestDialog;
	private giftModel mInviteGift; // 邀请领取礼包对象（带邀请功能）
	private RequestQueue mQueue;
	/**
	 * Holds the one progress dialog currently on screen. hideWaitDialog nulls it, so a second hide
	 * does nothing.
	 */
	private ProgressDialog mDialog;
	private String mGameCode;
	private String mPackageName;
	private String mLanguage;
	private String mOs;
	/**
	 * Stays null until the login response returns code "1000". The get, share, invite and evaluate
	 * requests send it as sessionID_LP, and their buttons only exist after that login succeeded.
	 */
	private String mSessionID;
	/**
	 * Rebuilt on every invite click, using the filter chosen from the gift's invite type.
	 */
	GameRequestContent mContent;
	List<String> lst = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
		// The queue must exist before getSessionID, which adds the first request to it.
		mQueue = Volley.newRequestQueue(this);
		initView();

		// These fields are read later inside each request's getParams, which Volley calls when it
		// sends the request.
		mGameCode = keeykeyword.gameCode;
		mPackageName = getPackageName();
		mLanguage = getResources().getString(R.string.language);
		mOs = getResources().getString(R.string.os);
		// Starts the load chain; the wait dialog opened here stays up until the gift-list request
		// finishes or any step fails.
		getSessionID();
	}


	@Override
	protected void onDestroy() {
		// Stops this screen's request queue and its dispatcher threads.
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the Facebook share and game-request callbacks registered in
		// initView would never run.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is handled; it closes the screen.
		switch (v.getId()) {
			case R.id.an1_mytitlebut: // 返回按钮
				finish();
				break;
			default:
				break;
		}
	}

	private void initView() {
		findViewById(R.id.an1_mytitlebut).setOnClickListener(this);
		lv_gift = (ListView) findViewById(R.id.lv_gift);

		// The SDK is initialised and given its app id before the CallbackManager and dialogs below
		// are created.
		FacebookSdk.sdkInitialize(getApplicationContext());
		FacebookSdk.setApplicationId(lunqiSDKBaseSetting.getFacebookAppID());

		mCallbackManager = CallbackManager.Factory.create();
		mShareDialog = new ShareDialog(this);
		// A cancel or an error only shows a toast; only a success goes on to report the share to
		// the server.
		mShareDialog.registerCallback(mCallbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onCancel() {
						ToastEx.showRes(showGiftList.this, R.string.gift_tip_share_cancel);
					}

					@Override
					public void onError(FacebookException arg0) {
						ToastEx.showRes(showGiftList.this, R.string.gift_tip_share_failure);
					}

					@Override
					public void onSuccess(Sharer.Result arg0) {
						shareSuccessCallback();
					}
				});
		mGameRequestDialog = new GameRequestDialog(this);
		mGameRequestDialog.registerCallback(mCallbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {
					// The recipient IDs Facebook returns are passed on so the server can be told
					// who was invited.
					public void onSuccess(GameRequestDialog.Result result) {
						// 邀请好友成功
						// requestRecipients 是本次邀请的好友id，可包括多个
						inivteSuccessCallback("", result.getRequestRecipients());
					}

					@Override
					public void onCancel() {
						ToastEx.showRes(showGiftList.this, R.string.gift_tip_invite_cancel);
					}

					@Override
					public void onError(FacebookException error) {
						ToastEx.showRes(showGiftList.this, R.string.gift_tip_invite_failure);
					}
				});
	}

	/**
	 * Posts the login form. A code of "1000" stores the session ID and chains queryGiftList,
	 * leaving the dialog for that request to close. Any other code closes the dialog and toasts
	 * the server's msg, and a parse or network failure closes it with a generic toast.
	 */
	private void getSessionID() {
		showWaitDialog(R.string.gift_wait_dialog_title_load);
		String url = "https://login.example/login.do";
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.v(TAG, response);
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							if (LP_Json.getString(obj, "code").equals("1000")) {
								mSessionID = LP_Json.getString(obj, "sessionID");
								// 查询礼包列表
								queryGiftList(mSessionID);
							} else {
								hideWaitDialog();
								ToastEx.show(showGiftList.this,
										LP_Json.getString(obj, "msg"));
							}
						} catch (JSONException e) {
							hideWaitDialog();
							ToastEx.showParseError(showGiftList.this);
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						hideWaitDialog();
						ToastEx.showCommFailure(showGiftList.this);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("method", "mobile_passport_login");
				map.put("passport", SessionUtils.getPassport());
				map.put("sitecode", staticDataForPop.getSiteCode());
				map.put("t", SessionUtils.getT());
				map.put("ck", SessionUtils.getCk());
				map.put("language", mLanguage);
				map.put("gameCode", mGameCode);
				map.put("packageName", mPackageName);
				map.put("os", mOs);
				return map;
			}
		};

		mQueue.add(stringRequest);
	}

	/**
	 * The session ID arrives as a parameter from the login response, which has just stored the
	 * same value in mSessionID.
	 */
	private void queryGiftList(final String sessionID) {
		String url = "https://gift.example/ggc/getDesc.do";
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.v(TAG, response);
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							String code = LP_Json.getString(obj, "code");
							if ("1000".equals(code)) {
								List<giftModel> list = LP_Json.getGiftList(obj);
								// A null or empty list leaves the ListView without an adapter and
								// shows no message.
								if (list != null && list.size() > 0) {
									// The adapter receives the listener field, so its row buttons
									// call back into getGift, share, invite and evaluate here.
									showGiftListAdapter adapter = new showGiftListAdapter(showGiftList.this, list,
											listener);
									lv_gift.setAdapter(adapter);
								}
							} else {
								ToastEx.show(showGiftList.this,
										LP_Json.getString(obj, "msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastEx.showParseError(showGiftList.this);
						}
						// Runs after every branch, including a parse error, so the dialog opened
						// by getSessionID always closes on a response.
						hideWaitDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						hideWaitDialog();
						ToastEx.showCommFailure(showGiftList.this);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("gameCode", mGameCode);
				map.put("level", staticDataForPop.getGlevel());
				map.put("sessionID_LP", sessionID);
				map.put("language", mLanguage);
				map.put("os", mOs);
				map.put("packageName", mPackageName);
				// utype is "1" only when the isIPGame resource is exactly "y"; any other value
				// sends "2".
				map.put("utype", "y".equals(getResources().getString(R.string.isIPGame)) ? "1" : "2");
				return map;
			}
		};

		mQueue.add(stringRequest);
	}

	/**
	 * Asks Facebook for public_profile and user_friends read permissions. The login result comes
	 * back through onActivityResult, and a null gift does nothing.
	 */
	private void loginFb(giftModel gift) {
		if (gift != null) {
			LoginManager.getInstance().logInWithReadPermissions(this,
					Arrays.asList("public_profile", "user_friends"));
		}
	}

	/**
	 * A null gift sends no request. Otherwise the gift's giftType and the current server, role and
	 * level are posted to claim a gift code.
	 */
	private void getGift(final giftModel gift) {
		if (gift != null) {
			showWaitDialog(R.string.gift_wait_dialog_title_get);
			String url = "https://gift.example/ggc/getGiftNumber.do";
			StringRequest stringRequest = new StringRequest(Method.POST, url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.v(TAG, response);
							// The dialog is closed before parsing, so every response path,
							// including a parse error, leaves no dialog open.
							hideWaitDialog();
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								String code = LP_Json.getString(obj, "code");
								String msg = LP_Json.getString(obj, "msg");
								// On "1000" the msg field holds the text shown for copying. Code
								// "1001" and any other code show msg in a tip dialog that can only
								// be closed with its OK button.
								if ("1000".equals(code)) {
									showCardNumCopyDialog(msg);
								} else if ("1001".equals(code)) {
									CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
											showGiftList.this);
									builder.setTitle(R.string.gift_dialog_title_tip);
									builder.setMessage(msg);
									builder.setPositiveButton(R.string.gift_dialog_btn_ok_text, null);
									builder.setCancelable(false);
									builder.show();
								} else {
									CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
											showGiftList.this);
									builder.setTitle(R.string.gift_dialog_title_tip);
									builder.setMessage(msg);
									builder.setPositiveButton(R.string.gift_dialog_btn_ok_text, null);
									builder.setCancelable(false);
									builder.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastEx.showParseError(showGiftList.this);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							hideWaitDialog();
							ToastEx.showCommFailure(showGiftList.this);
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("gameCode", mGameCode);
					map.put("server", staticDataForPop.getServerCode());
					map.put("roleID", staticDataForPop.getRoleId());
					map.put("level", staticDataForPop.getGlevel());
					map.put("giftType", gift.getGiftType());
					map.put("sessionID_LP", mSessionID);
					map.put("language", mLanguage);
					map.put("os", mOs);
					map.put("packageName", mPackageName);
					map.put("utype", "y".equals(getResources().getString(R.string.isIPGame)) ? "1" : "2");
					return map;
				}
			};

			mQueue.add(stringRequest);
		}
	}

	/**
	 * The dialog can't be dismissed by back or an outside tap, so the user must choose copy or
	 * cancel. Copy puts the exact text on the clipboard and confirms with a toast.
	 */
	private void showCardNumCopyDialog(final String cardNum) {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setTitle(R.string.gift_dialog_title);
		builder.setMessage(cardNum);
		builder.setPositiveButton(R.string.gift_dialog_btn_copy_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				copy.setText(cardNum);
				ToastEx.showRes(showGiftList.this, R.string.gift_copied_to_clipboard);
			}
		});
		builder.setNegativeButton(R.string.gift_dialog_btn_cancel_text, null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Reached only from the share dialog's onSuccess. It reports the share for the current role
	 * and server and picks the toast from the returned code alone.
	 */
	private void shareSuccessCallback() {
		showWaitDialog(R.string.gift_wait_dialog_title_share);
		String url = "https://gift.example/ggc/shareSuccessCallback.do";
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.v(TAG, response);
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							String code = LP_Json.getString(obj, "code");
							LP_Json.getString(obj, "msg");
							if ("1000".equals(code)) {
								ToastEx.showRes(showGiftList.this, R.string.gift_tip_share_success);
							} else {
								ToastEx.showRes(showGiftList.this, R.string.gift_tip_share_failure);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastEx.showParseError(showGiftList.this);
						}
						hideWaitDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						hideWaitDialog();
						ToastEx.showCommFailure(showGiftList.this);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("gameCode", mGameCode);
				map.put("setType", "");
				map.put("sessionID_LP", mSessionID);
				map.put("server", staticDataForPop.getServerCode());
				map.put("roleID", staticDataForPop.getRoleId());
				map.put("language", mLanguage);
				map.put("os", mOs);
				map.put("packageName", mPackageName);
				map.put("utype", "y".equals(getResources().getString(R.string.isIPGame)) ? "1" : "2");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * A null or empty recipient list sends nothing and opens no dialog. Otherwise the IDs are
	 * joined with commas, e.g. ["11","22","33"] becomes "11,22,33" and is sent as sendID, with
	 * requestId sent as fromID.
	 */
	private void inivteSuccessCallback(final String requestId, List<String> recipientList) {
		if (recipientList != null && recipientList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < recipientList.size(); i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(recipientList.get(i));
			}
			final String recipients = sb.toString();
			showWaitDialog(R.string.gift_wait_dialog_title_invite);
			String url = "https://gift.example/ggc/inviteSuccessCallback.do";
			StringRequest stringRequest = new StringRequest(Method.POST, url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.v(TAG, response);
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								String code = LP_Json.getString(obj, "code");
								String msg = LP_Json.getString(obj, "msg");
								// Both branches toast the server's msg, so the user sees the
								// server text whatever the code is.
								if ("1000".equals(code)) {
									// Facebook游戏邀请好友成功
									ToastEx.show(showGiftList.this, msg);
								} else {
									ToastEx.show(showGiftList.this, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastEx.showParseError(showGiftList.this);
							}
							hideWaitDialog();
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					hideWaitDialog();
					ToastEx.showCommFailure(showGiftList.this);
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("gameCode", mGameCode);
					map.put("setType", "");
					map.put("server", staticDataForPop.getServerCode());
					map.put("sendID", recipients);
					map.put("fromID", requestId);
					map.put("sessionID_LP", mSessionID);
					map.put("roleID", staticDataForPop.getRoleId());
					map.put("language", mLanguage);
					map.put("os", mOs);
					map.put("packageName", mPackageName);
					map.put("utype", "y".equals(getResources().getString(R.string.isIPGame)) ? "1" : "2");
					return map;
				}
			};
			mQueue.add(stringRequest);
		}
	}

	/**
	 * url is the gift's evaluation text, opened in WebViewActivity under the EVALUATE_URL extra
	 * only when the server answers "1000". Any other code shows nothing. No wait dialog is opened
	 * here, so neither handler closes one.
	 */
	private void evaluationCallback(final String url, final String giftType) {
		String reUrl = "https://gift.example/ggc/evaluationCall.do";
		StringRequest stringRequest = new StringRequest(Method.POST, reUrl,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.v(TAG, response);
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							String code = LP_Json.getString(obj, "code");
							if ("1000".equals(code)) {
								Intent intent = new Intent(showGiftList.this, WebViewActivity.class);
								intent.putExtra("EVALUATE_URL", url);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastEx.showParseError(showGiftList.this);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastEx.showCommFailure(showGiftList.this);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("gameCode", mGameCode);
				map.put("giftType", giftType);
				map.put("setType", "");
				map.put("sessionID_LP", mSessionID);
				map.put("server", staticDataForPop.getServerCode());
				map.put("roleID", staticDataForPop.getRoleId());
				map.put("language", mLanguage);
				map.put("os", mOs);
				map.put("packageName", mPackageName);
				map.put("utype", "y".equals(getResources().getString(R.string.isIPGame)) ? "1" : "2");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Shows an indeterminate progress dialog with the given title and a fixed body string, and
	 * keeps it in mDialog for hideWaitDialog.
	 */
	private void showWaitDialog(int titleResId) {
		mDialog = ProgressDialog.show(
				this,
				getResources().getString(titleResId),
				getResources().getString(R.string.gift_wait_dialog_content),
				true);
	}

	/**
	 * The null check lets several response paths call this without failing when the dialog is
	 * already gone.
	 */
	private void hideWaitDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	/**
	 * Gives the adapter its button actions. Each method receives the gift model of the row that
	 * was tapped.
	 */
	showGiftListAdapter.OnButtonClickListener listener= new showGiftListAdapter.OnButtonClickListener() {
		@Override
		public void get(giftModel gift) {
			getGift(gift);
		}

		@Override
		public void share(giftModel gift) {
			if (gift != null) {
				// Sharing needs both an image URL and a link URL; if either is empty, an error
				// toast is shown instead.
				if (!TextUtils.isEmpty(gift.getShareImgUrl()) && !TextUtils.isEmpty(gift.getShareUrl())) {
					// If the installed Facebook setup can't show link content, the tap does
					// nothing at all.
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent linkContent = new ShareLinkContent.Builder()
								.setContentTitle(gift.getShareTitle())
								.setContentDescription(gift.getShareContent())
								.setContentUrl(Uri.parse(gift.getShareUrl()))
								.setImageUrl(Uri.parse(gift.getShareImgUrl()))
								.build();
						mShareDialog.show(linkContent);
					}
				} else {
					ToastEx.showRes(showGiftList.this, R.string.gift_tip_share_gift_error);
				}
			}
		}

		@Override
		public void invite(giftModel gift) {
			// Stores the gift that started the invite in mInviteGift.
			mInviteGift = gift;
			// Invite type "2" limits the friend picker to people who don't use the app, "3" limits
			// it to people who do, and any other value applies no filter.
			if ("2".equals(gift.getInviteType())) {
				mContent = new GameRequestContent.Builder()
						.setMessage("一起玩遊戲吧")
						.setFilters(GameRequestContent.Filters.APP_NON_USERS)
						.setTitle(gift.getInviteTitle()).build();
			} else if ("3".equals(gift.getInviteType())) {
				mContent = new GameRequestContent.Builder()
						.setMessage("一起玩遊戲吧")
						.setFilters(GameRequestContent.Filters.APP_USERS)
						.setTitle(gift.getInviteTitle()).build();
			} else {
				mContent = new GameRequestContent.Builder()
						.setMessage("一起玩遊戲吧")
						.setTitle(gift.getInviteTitle()).build();
			}
			// The outcome arrives in the game-request callback registered in initView, through
			// onActivityResult.
			mGameRequestDialog.show(mContent);
		}

		@Override
		public void evaluate(giftModel gift) {
			Log.v(TAG, "getEvaDesc "+gift.getEvaDesc());
			// A gift with an empty evaluation text sends no request.
			if (gift != null && !TextUtils.isEmpty(gift.getEvaDesc())) {
				evaluationCallback(gift.getEvaDesc(),
						gift.getGiftType());
			}
		}
	};
}
