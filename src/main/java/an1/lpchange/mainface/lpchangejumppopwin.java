/*
 * Shows a centred popup with a message and up to three image buttons, each of which dismisses the
 * popup and reports choice 0, 1 or 2 to the callback given to putindeal. dealotherviews stores the
 * anchor view and wires the close button, the blank background area and the three buttons. Public
 * setText and show only post messages to har, which is built with this object. dealMoreViewCtr
 * decodes those messages: what 0 sets text and buttons, what 1 toasts, what 2 shows or dismisses.
 * setTitle chooses which buttons are visible from an id.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class lpchangejumppopwin extends newmypopwin implements
		baseHandlerDealWithMessage {
	View layoutRoot = null;
	/**
	 * Must be set through putindeal before any jump button is clicked, since the click handlers
	 * call it directly.
	 */
	private mycallback mycallbacktemp = null;
	ImageButton jumptopay = null;
	ImageButton jumptochange = null;
	ImageButton jumptopaya = null;
	TextView txt = null;

	private baseHandler<lpchangejumppopwin> har = new baseHandler<lpchangejumppopwin>(
			this);

	@SuppressWarnings("deprecation")
	public lpchangejumppopwin(Context con) {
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
		int rid = R.layout.lunqi_lpchange_jumproot;
		return ((Activity) context).getLayoutInflater().inflate(rid, null);
	}

	@Override
	public void dealotherviews(View temp) {
		// The activity's root view is the anchor for showAtLocation.
		layoutRoot = new lpchange_totlejob().getRootView(this.context);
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
		// 关闭按钮按钮
		temp.findViewById(R.id.lunqi_baidusdk_statictitle_img)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popdiss();
					}

				});
		// 空白响应区域
		temp.findViewById(R.id.lunqi360_layout_pop_root).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popdiss();
					}

				});
		txt = (TextView) temp.findViewById(R.id.an1_lpcjump_msgtext);
		jumptopay = (ImageButton) temp.findViewById(R.id.an1_lpcjump_jptopay);
		jumptopay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the callback runs; the first argument tells
				// buttons apart: jptopay gives 0, jptocha 1, jptopayb 2.
				getmypop().dismiss();
				mycallbacktemp.execute(0, null, v);
			}

		});
		jumptochange = (ImageButton) temp.findViewById(R.id.an1_lpcjump_jptocha);
		jumptochange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getmypop().dismiss();
				mycallbacktemp.execute(1, null, v);
			}

		});
		jumptopaya = (ImageButton) temp.findViewById(R.id.an1_lpcjump_jptopayb);
		jumptopaya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getmypop().dismiss();
				mycallbacktemp.execute(2, null, v);
			}

		});
	}

	// 设置文字 arg1 = mode msg所在地方进行处理
	public void setText(int id, String strmsg) {
		// The id travels in arg1 and picks the button set in setTitle; the popup's showing state
		// is not changed.
		har.obtainMessage(0, id, 0, strmsg)
				.sendToTarget();
	}

	@SuppressWarnings("deprecation")
	private void showJumpPopwin(int mode, int id, String text) {
		PopupWindow poptemp = getmypop();
		// Mode 0 dismisses; modes 1 and 2 show the popup only when it is not already showing, and
		// only the mode 2 branch updates text and buttons.
		switch (mode) {
		case 0:
			LogShow.mykind().loginfo("popshow", "lpchangejumppopwin diss");
			if (poptemp.isShowing()) {
				poptemp.dismiss();
			}
			break;

		case 1:
			if (!poptemp.isShowing()) {
				LogShow.mykind().loginfo("popshow", "lpchangejumppopwin show");
				System.gc();
				poptemp.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
			}
		// Mode 1 has no break, so it continues into this branch; the isShowing check here decides
		// whether setTitle runs.
		case 2:
			if (!poptemp.isShowing()) {
				setTitle(id, text);
				LogShow.mykind().loginfo("popshow", "lpchangejumppopwin show");
				System.gc();
				poptemp.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
			}
		default:
			break;
		}
	}

	/**
	 * Hides all three buttons so setTitle starts each layout from the same state.
	 */
	void viewVisibilityGone() {
		jumptopay.setVisibility(View.GONE);
		jumptochange.setVisibility(View.GONE);
		jumptopaya.setVisibility(View.GONE);
	}

	private void setTitle(int id, String obj) {
		txt.setText(obj);
		// Id 0 shows only the change button, 1 only the first pay button, 2 the change and second
		// pay buttons; other ids update the text but keep the current buttons.
		switch (id) {
		case 0:
			viewVisibilityGone();
			jumptochange.setVisibility(View.VISIBLE);
			break;

		case 1:
			viewVisibilityGone();
			jumptopay.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewVisibilityGone();
			jumptochange.setVisibility(View.VISIBLE);
			jumptopaya.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	//显示 跳转页面
	public void show(int mode,int id, String obj) {
		// Example: show(2, 1, "text") sends what 2, arg1 2, arg2 1, which reaches
		// showJumpPopwin(2, 1, "text"), sets the text, shows only the first pay button and shows
		// the popup.
		har.obtainMessage(2, mode, id, obj)
				.sendToTarget();
	}

	@Override
	public void dealMoreViewCtr(Message msg) {
		switch (msg.what) {
		case 0:
			setTitle(msg.arg1, (String) msg.obj);
			break;

		case 1:
			// No method in this class posts what 1; it toasts the message string.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;

		case 2:
			showJumpPopwin(msg.arg1, msg.arg2, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
