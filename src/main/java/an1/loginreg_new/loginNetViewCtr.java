/*
 * Controls a screen built from an inflated root view. buildFace looks up its buttons and routes
 * each click to the mycallback set through putCallBack as one of the ONCLICK_ ids. It also rounds
 * and strokes three backgrounds and scales text sizes through facesizedeal. Setters then fill the
 * title, product and user texts from the root view and userInfoKeeper. vibaseSetEnable and
 * vibaseSetDisenable dereference vibase and vipay, which buildFace assigns, so buildFace must run
 * first; with the one-argument constructor, putRootView must come before that.
 */
package an1.loginreg_new;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.uiface.use.facesizedeal;
import an1.zt.totalset.keeykeyword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class loginNetViewCtr extends baseViewCtr implements buildFaceStuffs {
	/**
	 * Click ids handed to mycallback.execute; each is bound to one view in buildButton or
	 * buildPayBut.
	 */
	public static final int ONCLICK_CHANGENOW = 0;
	public static final int ONCLICK_PAYNOW = 1;
	public static final int ONCLICK_SHOWMOREMSG = 2;
	public static final int ONCLICK_SHOWBILIPOP = 3;
	public static final int ONCLICK_TITLEBACKBUTTON = 4;
	public static final int ONCLICK_SERVICE = 5;
	public static final int ONCLICK_IFCANPAY = 6;

	/**
	 * Assigned by buildButton and buildPayBut; null until buildFace runs.
	 */
	ImageButton vibase = null;
	TextView vipay = null;

	public loginNetViewCtr(Context con) {
		super(con);
	}

	public loginNetViewCtr(Context context, View root) {
		super(context, root);
	}

	@Override
	public void buildFace(View root) {
		buildButton(root);
		buildfaceTextSize(root);
	}

	@Override
	public void buildFace() {
		// Uses the root view from the constructor or from putRootView.
		buildFace(getRootView());
	}

	@Override
	public void runWithBaseThread() {

	}

	@Override
	public void dealWithClick(int result, int[] numkeep, String strResult,
			Object dealObj) {
	}

	/**
	 * Most buttons start disabled until vibaseSetEnable; the bili and title-back buttons start
	 * enabled.
	 */
	private void buildButton(View root) {
		vibase = (ImageButton) root.findViewById(R.id.an1_lpchang_duihuannow);
		vibase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_CHANGENOW, null, v);
			}
		});
		vibase.setImageResource(R.drawable.an1_lp_changeright);
		// This and the other controls left disabled here are turned on together by
		// vibaseSetEnable.
		vibase.setEnabled(false);

		buildPayBut(root);

		View vitemp = root.findViewById(R.id.an1_lpchang_paynow);
		vitemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_PAYNOW, null, v);
			}
		});
		vitemp.setEnabled(false);

		vitemp = root.findViewById(R.id.an1_lpchang_webmoremsg);
		vitemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_SHOWMOREMSG, null, v);
			}
		});
		vitemp.setEnabled(false);

		vitemp = root.findViewById(R.id.an1_lpchang_webbili);
		vitemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_SHOWBILIPOP, null, v);
			}
		});
		vitemp.setEnabled(true);

		vitemp = root.findViewById(R.id.an1_mytitlebut);
		vitemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_TITLEBACKBUTTON, null, v);
			}
		});
		vitemp.setEnabled(true);

		vitemp = root.findViewById(R.id.an1_mytitlebut_service);
		vitemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_SERVICE, null, v);
			}
		});
		vitemp.setEnabled(false);
	}

	@SuppressWarnings("unused")
	private void ddealbuttonloginandcha(ImageButton button) {
		if (!userInfoKeeper.getMyKind().isTheLastLogin(keeykeyword.gameid))
			button.setImageResource(R.drawable.an1_lp_loginnow);
		else
			button.setImageResource(R.drawable.an1_lp_changeright);
	}

	private void buildfaceTextSize(View temp) {
		// The message-text background rounds only its bottom corners with radius 20, and the other
		// two round all corners with radius 10; all three get a 6-unit stroke before scaling.
		layoutBackSet(temp.findViewById(R.id.an1_lpchang_msgtext_bg), 20, 6,
				Color.parseColor("#03a0db"), false);
		layoutBackSet(temp.findViewById(R.id.an1_lpchang_msgarea_bg), 10, 6,
				Color.parseColor("#bfbebc"), true);
		layoutBackSet(temp.findViewById(R.id.an1_lpchang_trypaybut), 10, 6,
				Color.parseColor("#bfbebc"), true);

		textviewSize((TextView) temp.findViewById(R.id.an1_lpchang_msgtext));
		textviewSize((TextView) temp.findViewById(R.id.an1_lpchang_msgyuer));
		textviewSize((TextView) temp.findViewById(R.id.an1_lpchang_lpservicetile));
		textviewSize((TextView) temp.findViewById(R.id.an1_lpchang_lpservicemsg));

		// title
		textviewSize((TextView) temp.findViewById(R.id.an1_lpchang_titlemsg));

		// item
		textviewSize((TextView) temp
				.findViewById(R.id.an1_lpchang_msgtext_title));
		textviewSize((TextView) temp
				.findViewById(R.id.an1_lpchang_msgyuer_title));

		// The pay text view gets both the restyled background above and a scaled text size here.
		textviewSize((TextView) temp.findViewById(R.id.an1_lpchang_trypaybut));

	}

	private void textviewSize(TextView view) {
		facesizedeal.getmykind().setTextSizeFree(view);
	}

	/**
	 * Clicks are dropped while no callback is set; the string argument is always null from this
	 * class's listeners.
	 */
	private void myWonCallBack(int id, String str, View view) {
		if (getCall() != null)
			getCall().execute(id, str, view);
	}

	public void setTitleMsg(String msg) {
		((TextView) getRootView().findViewById(R.id.an1_lpchang_titlemsg))
				.setText(msg);
	}

	/**
	 * Id 0 sets the service title and 1 the service message; any other id is ignored.
	 */
	public void setProductMsg(int id, String msg) {
		switch (id) {
		case 0:
			((TextView) getRootView().findViewById(
					R.id.an1_lpchang_lpservicetile)).setText(msg);
			break;
		case 1:
			((TextView) getRootView()
					.findViewById(R.id.an1_lpchang_lpservicemsg)).setText(msg);
			break;
		}
	}

	public void setUserMsg() {
		String strmsg = userInfoKeeper.getMyKind().getusername();
		// The points value is turned into text by string concatenation.
		String yuer = userInfoKeeper.getMyKind().getdtpoint() + "";
		((TextView) getRootView().findViewById(R.id.an1_lpchang_msgtext))
				.setText(strmsg);
		((TextView) getRootView().findViewById(R.id.an1_lpchang_msgyuer))
				.setText(yuer);
	}

	/**
	 * 會影響到vibase按鈕
	 */
	public void vibaseSetEnable() {
		// Enables exactly the five controls that buildButton and buildPayBut left disabled; the
		// bili and title-back buttons are not touched.
		vibase.setEnabled(true);
		vipay.setEnabled(true);

		getRootView().findViewById(R.id.an1_lpchang_paynow).setEnabled(true);
		getRootView().findViewById(R.id.an1_lpchang_webmoremsg)
				.setEnabled(true);
		getRootView().findViewById(R.id.an1_mytitlebut_service).setEnabled(
				true);
	}

	/**
	 * Mirror of vibaseSetEnable, disabling the same five controls.
	 */
	public void vibaseSetDisenable() {
		vibase.setEnabled(false);
		vipay.setEnabled(false);

		getRootView().findViewById(R.id.an1_lpchang_paynow).setEnabled(false);
		getRootView().findViewById(R.id.an1_lpchang_webmoremsg).setEnabled(
				false);
		getRootView().findViewById(R.id.an1_mytitlebut_service).setEnabled(
				false);
	}

	// -------------------------------------------------------------------------------------------------
	// 背景圓角設定

	/**
	 * rdd 圓角, StrokeValue 邊寬, StrokeColor 邊顏色, allRadiiSame
	 * true：四角同一圓角, false：只有下方兩角為圓角
	 * */
	private void layoutBackSet(View vi, int rdd, int StrokeValue,
			int StrokeColor, boolean allRadiiSame) {
		// The cast requires each targeted view's background to be a GradientDrawable; that
		// drawable is changed in place and set back on the view.
		GradientDrawable shape = (GradientDrawable) vi.getBackground();
		// Sizes scale by facesizedeal's getDtr factor, e.g. rdd 10 with a factor of 1.5 gives a
		// radius of 15.
		float rd = rdd * facesizedeal.getmykind().getDtr();
		if (!allRadiiSame)
			shape.setCornerRadii(new float[] { 0f, 0f, 0f, 0f, rd, rd, rd, rd });
		else
			shape.setCornerRadius(rd);

		// The stroke width is truncated to int, e.g. 6 × 1.33 = 7.98 becomes 7 pixels.
		shape.setStroke((int) (StrokeValue * facesizedeal.getmykind().getDtr()),
				StrokeColor);
		vi.setBackgroundDrawable(shape);
	}

	// -------------------------------------------------------------------------------------------------

	private void buildPayBut(View root) {
		vipay = (TextView) root.findViewById(R.id.an1_lpchang_trypaybut);
		vipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWonCallBack(ONCLICK_IFCANPAY, null, v);
			}
		});
		vipay.setEnabled(false);
	}

	public void setText(String strValue) {
		// Does nothing until buildPayBut has assigned vipay.
		if (vipay != null)
			vipay.setText(strValue);
	}

}
