/*
 * Shows a centred popup holding one text view whose text is fetched once over HTTP. After the
 * layout is inflated, buildface wires the close button, keeps the text view and starts a
 * background thread. That thread posts a parameter string and URL-decodes the reply's "cont"
 * field, falling back to a fixed placeholder on failure. All view work goes through the
 * main-looper handler har: what 0 shows or dismisses the popup by arg1, what 1 toasts and what 2
 * sets the text, so show and setText may be called from any thread.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class lpchangebilipopwin extends newmypopwin {
	View layoutRoot = null;
	private mycallback mycallbacktemp = null;
	TextView txt = null;

	@SuppressWarnings("deprecation")
	public lpchangebilipopwin(Context con) {
		super(con);
		PopupWindow poptemp = getmypop();
		// 设置setOnDismissListener监听器，当PopupWindow取消的时候将会通知OnDismissListener监听器
		poptemp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 取消的时候通知
			@Override
			public void onDismiss() {
			}
		});
	}

	@Override
	public View setlayout() {
		int rid = R.layout.lunqi_lpchange_bilipopwin;
		return ((Activity) context).getLayoutInflater().inflate(rid, null);
	}

	@Override
	public void dealotherviews(View temp) {
		buildface(temp);
	}

	@SuppressWarnings("deprecation")
	private void popdiss() {
		PopupWindow poptemmp = getmypop();
		if (poptemmp.isShowing()) {
			poptemmp.dismiss();
		}
		LogShow.mykind().loginfo("mywonpopwin", "关闭弹窗");
	}

	public void putindeal(mycallback temp) {
		mycallbacktemp = temp;
	}

	void buildface(View temp) {
		// Anchor view for showAtLocation in har case 0; it stays null until this runs, so show(1)
		// needs buildface to have run first.
		layoutRoot = new lpchange_totlejob().getRootView(this.context);
		// 关闭按钮按钮
		temp.findViewById(R.id.lunqi_baidusdk_statictitle_img)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popdiss();
					}

				});
		txt = (TextView) temp.findViewById(R.id.lunqi_baidupop_stringvalue);
		// The fetch starts only after txt is assigned, so the what 2 message it posts normally
		// finds the view; har still null-checks txt.
		getmsgrun();
	}

	// what = mode msg所在地方进行处理
	public void setText(int id, String strmsg) {
		// id is the handler's what: 1 shows strmsg as a toast, 2 makes it the text.
		har.obtainMessage(id, strmsg)
				.sendToTarget();
	}

	private void viewVisibilityGone() {

	}

	// 显示弹窗
	public void show(int id) {
		// The id goes in arg1: 1 shows the popup, 0 dismisses it, and any other value does
		// nothing.
		har.obtainMessage(0, id,
				0).sendToTarget();
	}

	private void getmsgrun() {
		new Thread() {
			@Override
			public void run() {
				String head = "http://appsmobile.store.example/store/mobile/dict/mobile_store_content.jsp";
				StringBuilder strbuild = new StringBuilder();
				// Every parameter begins with '&', so the posted string starts as "&gameCode=..."
				// with no leading separator removed.
				strbuild.append("&gameCode=" + keeykeyword.gameCode);
				strbuild.append("&language="
						+ context.getString(R.string.language));
				strbuild.append("&packageName=" + context.getPackageName());
				strbuild.append("&os=" + context.getString(R.string.os));
				// Without a connection no request is made and the placeholder text is shown.
				if (!new totlejob().isConnectInternet(context)) {
					nomsg();
				} else {
					String obj = httpstuf.getthis().setbypost(head,
							strbuild.toString());
					if (obj == null) {
						nomsg();
					} else {
						try {
							JSONObject temp = new JSONObject(obj);
							// Only code "003" changes the text; any other code leaves the current
							// text as it is, while a missing "code" or "cont" key throws
							// JSONException and shows the placeholder.
							if (temp.getString("code").equals("003")) {
								String strtemp = URLDecoder.decode(
										temp.getString("cont"), "UTF-8");
								// Whitespace-only content such as "   " counts as empty and shows
								// the placeholder.
								if (strtemp != null
										&& !strtemp.isEmpty()&&!TextUtils.isEmpty(strtemp.trim())) {
									// Posted to har rather than set directly because this runs on
									// the worker thread.
									har.obtainMessage(
											2,
											strtemp).sendToTarget();
								} else {
									nomsg();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							nomsg();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							nomsg();
						}
					}
				}
			};
		}.start();
	}

	private void nomsg() {
		// The one placeholder text shared by every failure path above.
		har.obtainMessage(2, "暫無兌換比例信息，敬請期待！")
				.sendToTarget();
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
	 * message.
	 */
	private Handler har = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				PopupWindow temppop = getmypop();
				switch (msg.arg1) {
				case 0:
					if (temppop.isShowing()) {
						LogShow.mykind().loginfo("popshow",
								"lpchangebilipopwin diss");
						temppop.dismiss();
					}
					break;
				case 1:
					// The isShowing guard makes a repeated show(1) a no-op; the animation style is
					// set before showAtLocation so it applies to this showing.
					if (!temppop.isShowing()) {
						temppop.setAnimationStyle(R.style.PopupAnimation);
						LogShow.mykind().loginfo("popshow",
								"lpchangebilipopwin show");
						System.gc();
						temppop.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
						temppop.update();
					}
					break;
				default:
					break;
				}
				break;
			case 1:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				if (txt != null) {
					txt.setText((String) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};
}
