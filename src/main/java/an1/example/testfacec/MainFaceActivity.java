/*
 * Shows a grid of payment methods fetched from a server, then sends a tap on a tile to the
 * matching payment screen or flow. onCreate builds the allow-list and the popup, then starts a
 * showface thread that measures tile sizes, posts the list request and builds MyAdapter off the
 * main thread. myhandler carries every UI change back to the main thread, and its showit message
 * binds the adapter and starts the notice marquee. A tap posts jumpit, which reaches runmorevalue;
 * that either runs runlzpayment, starts a version-check thread, or launches the activity chosen by
 * checkname. The version-check path shares the code, url and dialogContent fields with
 * mHandler_innet, which may request storage permission and then download and open a package
 * through execute, downLoadFile and operate.
 */
package an1.example.testfacec;

import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lzpayment_test.runlzpayment;
import an1.payfor_MOL_test.PayForAct_MOL_LP;
import an1.payfor_MOL_test.PayForAct_MOL_ST;
import an1.payfor_googlev3_test.PayForAct_googlev3;
import an1.payfor_lcard_test.PayForAct_Lcard;
import an1.payfor_mo9_test.PayForAct_mo9;
import an1.payfor_mycard_activity.MycardADSL_mobile_DJ_Activity;
import an1.payfor_mycard_activity.MycardATM_mobile_DJ_Activity;
import an1.payfor_mycard_activity.MycardCreditCard_mobile_DJ_Activity;
import an1.payfor_mycard_activity.MycardIngame_mobile_DJ_Activity;
import an1.payfor_mycard_activity.MycardMember_mobile_DJ_Activity;
import an1.payfor_mycard_activity.MycardPHONE_mobile_DJ_Activity;
import an1.payfor_mycard_activity.Paypal_mobile_Activity;
import an1.payfor_mycard_test.PayForAct_mycard;
import an1.payfor_stk_test.PayForAct_stk;
import an1.payfor_webway_test.payfor_webway;
import an1.payfor_zfb_test.PayForAct_zfb;
import an1.payorder.LPointRecordActivity;
import an1.uiface.use.LunqiAutoScrollTextView;
import an1.uiface.use.facesizedeal;
import an1.uiface.use.mycallback;
import an1.uiface.use.mywonpopwin;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements mycallback so that runlzpayment, which is given this activity, can report loading
 * start and stop through execute(int, String, Object).
 */
public class MainFaceActivity extends Activity implements mycallback {

	/**
	 * Title formatted from gameName and serverName in dealobj; it stays null when the list
	 * response lacks either field, and showface then sets that null text.
	 */
	String mytitle;
	/**
	 * Loading dialog, shown on startop and dismissed on showit or dismissload; onDestroy cancels
	 * it.
	 */
	private dialogmaker dialogmakertemp;
	/**
	 * Written on the showface thread by bulidadpater and read on the main thread by showface; it
	 * stays null when offline or when the request fails, so the grid gets no adapter.
	 */
	MyAdapter myadapter;
	private Thread mThread;
	/**
	 * Main-thread handler; it must be created before the showface thread starts, because that
	 * thread posts startop to it at once.
	 */
	myhandler myhandlertemp;
	/* 定義Thread執行緒 */
	private Thread dlTheam;

	/**
	 * Static allow-list from payment name to 1 (show) or 0 (hide), rebuilt on every onCreate;
	 * dealobj drops any name that is missing here or mapped to 0.
	 */
	private static HashMap<String, Integer> itemhashmap;

	/**
	 * list面版設定的base
	 */
	private static final int girdSizeBase = lunqiSDKBaseSetting
			.getIsLandscape() ? 720 : 432;

	public static final int MESSAGETYPE = 0;

	/**
	 * Order matters here: the display width and height go to facesizedeal before buildAllSizeOne
	 * calls facebyweight on the worker thread; itemhashmap must exist before dealobj filters;
	 * dialogmakertemp and myhandlertemp must exist before the showface thread starts posting.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an1_activity_main_n);
		facesizedeal.getmykind().putin(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		buildbasehashmap();
		// mytitle
		ImageView but = (ImageView) findViewById(R.id.an1_mytitlebut);
		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				thisout();
			}
		});

		// tv_getpayorder
		findViewById(R.id.tv_getpayorder).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFaceActivity.this, LPointRecordActivity.class);
				startActivity(intent);
			}
		});

		// 初始化dialogmaker
		dialogmakertemp = new dialogmaker(this, true);
		// 初始化 handler
		myhandlertemp = new myhandler(this);

		// 初始化bilivalue
		buildbilivalue();
		// A tap calls buildbilivalue again, which does nothing once the popup exists, and shows
		// the popup centred on screen only when it is not already showing, so repeated taps never
		// stack it.
		findViewById(R.id.lunqi_maititle_blvalue).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				buildbilivalue();
				if (!mybilipopwin.isShowing()) {
					mybilipopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			}
		});
		// 運行表框畫執行緒

		(new showface()).start();
	}

	/**
	 * Marquee view, looked up lazily on the first non-blank notice in buildAutoScrollTextView; it
	 * is null until then.
	 */
	private LunqiAutoScrollTextView autoScrollTextView = null;

	void thisout() {
		finish();
	}

	/**
	 * 得到并加载页面key
	 * 
	 * @return
	 */
	boolean getkey(Bundle bundle) {
		// Returns true only when the bundle holds all six required keys. In that case five strings
		// go to keeykeyword through putin, glevel is stored as an int and pd is set to true. If
		// any key is missing, keeykeyword is left untouched and false is returned. The islogshow
		// value is read but does not change the result.
		boolean result = false;
		// 檢验bundle是否存在
		if (bundle != null && !bundle.isEmpty()) {
			// 檢验是否存在log 可选参数
			if (bundle.containsKey("islogshow")) {
				bundle.getBoolean("islogshow");
			}
			// 檢验其他必须参数是否存在
			if (bundle.containsKey("passport") && bundle.containsKey("siteCode") && bundle.containsKey("gameCode")
					&& bundle.containsKey("serverCode") && bundle.containsKey("packageName")
					&& bundle.containsKey("glevel")) {
				// 接收参数
				keeykeyword.getmytype().putin(bundle.getString("passport"), bundle.getString("siteCode"),
						bundle.getString("gameCode"), bundle.getString("serverCode"), bundle.getString("packageName"));
				keeykeyword.glevel = bundle.getInt("glevel");
				keeykeyword.pd = true;
				// log
				LogShow.mykind().loginfo("MainFaceActivity + getkey", "passport = " + keeykeyword.passport
						+ ";siteCode = " + keeykeyword.siteCode + ";gameCode = " + keeykeyword.gameCode + ";serverCode = "
						+ keeykeyword.serverCode + ";packageName = " + keeykeyword.packageName + ";keeykeyword.pd = "
						+ keeykeyword.pd);
				result = true;

			}
		}
		return result;
	}

	void dealmydialogdismiss() {
		dialogmakertemp.mydismiss_booolean();
	}

	void dealmydialogshow() {
		dialogmakertemp.myshow();
	}

	/**
	 * 產生面版并顯示
	 */
	// =====================================================定義表框&&傳送url
	private void bulidadpater() {
		// Runs on the showface thread. It builds a form body in which each pair starts with "&",
		// from the keeykeyword values and string resources, and posts it with setbypost, which
		// blocks. With no connection, or when setbypost returns null, a showdialog message with
		// arg1 0 carries an int[] of two string resource ids, and myadapter is left null.
		HashMap<String, javabeanthis> temp;

		String myurl = "https://appsmobile.example/store/mobile/dict/mobile_store_cashFlow.jsp";
		// 設定要傳遞的URL
		StringBuilder stringBuilder = new StringBuilder();
		// 一些需要的資訊 从bundle值拿出
		stringBuilder.append("&serverCode=" + keeykeyword.serverCode);
		stringBuilder.append("&gameCode=" + keeykeyword.gameCode);
		stringBuilder.append("&packageName=" + keeykeyword.packageName);
		stringBuilder.append("&glevel=" + String.valueOf(keeykeyword.glevel));
		stringBuilder.append("&isNew=" + String.valueOf(1));
		stringBuilder.append("&isDJ=yes");
		stringBuilder.append("&language=" + getString(R.string.language));
		stringBuilder.append("&lp_device=" + getString(R.string.os));
		stringBuilder.append("&version=" + 1);
		stringBuilder.append("&os=" + getString(R.string.os));
		stringBuilder.append("&scheme=https");
		// 要送的東西
		String myposst = stringBuilder.toString();
		// 要收的东西
		String myresult;
		// The connectivity check comes first so that no request is attempted offline; the
		// Error_002 pair is then shown instead of Error_005.
		if (!(new totlejob()).isConnectInternet(this)) {
			myhandlertemp.obtainMessage(myhandler.showdialog, 0, 0, new int[] { R.string.Error_002, R.string.Error_002_w })
					.sendToTarget();
		} else {
			myresult = httpstuf.getthis().setbypost(myurl, myposst);
			// ======定辬http震回結果
			if (myresult == null) {
				myhandlertemp.obtainMessage(myhandler.showdialog, 0, 0, new int[] { R.string.Error_005, R.string.Error_005_w })
						.sendToTarget();
			} else {
				// An empty map, for example when the response is not valid JSON, still yields an
				// adapter, but with zero tiles.
				temp = dealobj(myresult);
				myadapter = new MyAdapter(this, myhandlertemp, temp);
			}
		}

	}

	@SuppressLint("UseSparseArrays")
	private HashMap<String, javabeanthis> dealobj(String result) {
		// Parses the list response: an optional title, then the cashFlow array. Entries whose name
		// maps to 1 in itemhashmap are stored under namekey+0, namekey+1 and so on, in the array's
		// order. Example: with names [a name mapped to 0, an allowed name, a name absent from the
		// map], only the second entry is kept, under namekey+"0", and getCount returns 1. A
		// JSONException stops parsing and returns what was collected so far: a missing cashFlow
		// gives an empty map, and a bad entry keeps the entries before it.
		String nametemp;
		javabeanthis jstemp;
		int i;
		HashMap<String, javabeanthis> temp = new HashMap<String, javabeanthis>();
		try {
			JSONObject objtemp = new JSONObject(result);
			// 拿出mytitle
			int muns = 0;
			// The title is set only when both fields exist and are non-null; it is also copied
			// into the static totlejob.mytitle.
			if (!objtemp.isNull("gameName") && !objtemp.isNull("serverName")) {
				String mytitletemp = getResources().getString(R.string.TITLE_PAYONE);
				mytitle = String.format(mytitletemp, objtemp.getString("gameName"), objtemp.getString("serverName"));
				totlejob.mytitle = mytitle;
			}
			// 拿出jonsonarr值
			JSONArray arrtemp = objtemp.getJSONArray("cashFlow");
			// 循环jsonarr
			for (i = 0; i < arrtemp.length(); i++) {
				JSONObject objtempa = arrtemp.getJSONObject(i);
				nametemp = objtempa.getString("name");
				// 只收開啟的支付項目
				if (itemhashmap.containsKey(nametemp) && itemhashmap.get(nametemp).intValue() == 1) {
					jstemp = new javabeanthis();
					jstemp.put(objtempa.getInt("level"), objtempa.getInt("ischange"), nametemp);
					// muns counts only the kept entries, so the keys run without gaps from 0;
					// getView depends on that when it rebuilds a key as namekey+position.
					temp.put(totlejob.namekey + muns, jstemp);
					muns++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Grid adapter over the map from dealobj, where position p maps to key namekey+p. getItem and
	 * getItemId return null and 0, so a tap is resolved through the image's tag and not through
	 * the GridView item.
	 */
	class MyAdapter extends BaseAdapter {
		Context context;
		HashMap<String, javabeanthis> mData;
		int[] idd = { R.drawable.bg_bg01, R.drawable.bg_bg01, R.drawable.bg_google };
		/**
		 * myhandlertemp, passed in by bulidadpater; taps post jumpit to it so that jump runs on
		 * the main thread.
		 */
		Handler handler;

		public MyAdapter(Context context, Handler handler, HashMap<String, javabeanthis> mData) {
			this.context = context;
			this.handler = handler;
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A tile is inflated only when no recycled view is offered. Its outer box is resized
			// to itemSizeOut and its image to itemSize, so buildAllSizeOne must have filled both
			// arrays before the grid asks for views. The click listener is attached once per
			// inflated view and reads the key from the image's tag, which is reset on every bind,
			// so a recycled view always opens the entry of its current position.
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.an1_listshowtable_n, null);

				setLayoutParamsForView(convertView.findViewById(R.id.an1_mainact_itemimgs_out),itemSizeOut[0] , itemSizeOut[1]);
				setLayoutParamsForView(convertView.findViewById(R.id.an1_imgs), itemSize[0], itemSize[1]);
				
				holder.img = (ImageView) convertView.findViewById(R.id.an1_imgs);
				holder.img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag gives the mData key; the javabeanthis found there travels as
						// msg.obj, and jump casts it back.
						handler.obtainMessage(myhandler.jumpit, mData.get((String) v.getTag())).sendToTarget();

					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// rdrawable was picked from the name by javabeanthis.put, so tiles with unknown names
			// still get the default background.
			holder.img.setImageResource(mData.get(totlejob.namekey + position).rdrawable);
			/* 在ImageView設定tag */
			holder.img.setTag(totlejob.namekey + position);
			return convertView;
		}

		/**
		 * Caches the tile's image view in the row's tag so that rebinding skips findViewById.
		 */
		public class ViewHolder {
			public ImageView img;
			public boolean pd = false;
		}

		/**
		 * Listener bound to a fixed key at construction, unlike the tag-based listener in getView;
		 * it posts the same jumpit message and also logs the tap.
		 */
		class myclick implements View.OnClickListener {
			String key;

			myclick(String keya) {
				key = keya;
			}

			@Override
			public void onClick(View v) {
				handler.obtainMessage(myhandler.jumpit, mData.get(key)).sendToTarget();
				LogShow.mykind().loginfo("isonClick", "onClick");

			}

		}

	}

	/**
	 * One grid tile: level and ischange from the response entry, the payment name, and a drawable
	 * id derived from that name.
	 */
	class javabeanthis {
		int level;
		int ischange;
		String name;
		int rdrawable;

		/**
		 * The only place rdrawable is computed, so a tile must be filled through put for its image
		 * to be set.
		 */
		void put(int level, int ischange, String name) {
			this.level = level;
			this.ischange = ischange;
			this.name = name;
			rdrawable = idForName(name);
		}

		/**
		 * 排定表框
		 */
		private int idForName(String namea) {
			// Matches are exact and case-sensitive. Some names share a drawable, and any name
			// without a branch falls back to bg_bg01, including allowed names such as the four m_
			// card names.
			int resultid;
			if (namea.equals("Google")) {
				resultid = R.drawable.bg_google;
			} else if (namea.equals("Alipay_mb")) {
				resultid = R.drawable.bg_zfb;
			} else if (namea.equals("D91pay")) {
				resultid = R.drawable.bg_bg02;
			} else if (namea.equals("Mo9USD") || namea.equals("Mo9CNY")) {
				resultid = R.drawable.bg_mo9_o;
			} else if (namea.equals("Mol_pin")) {
				resultid = R.drawable.bg_mol_p;
			} else if (namea.equals("Mol")) {
				resultid = R.drawable.bg_mol_o;
			} else if (namea.equals("Lcard_mobile")) {
				resultid = R.drawable.bg_lcard;
			} else if (namea.equals("Gash_mobile")) {
				resultid = R.drawable.bg_gash;
			} else if (namea.equals("GashBeanfun_mobile")) {
				resultid = R.drawable.bg_bfun;
			} else if (namea.equals("GashATM_mobile")) {
				resultid = R.drawable.bg_atm;
			} else if (namea.equals("GashPHONE_mobile")) {
				resultid = R.drawable.bg_phone;
			} else if (namea.equals("MycardIngame_mobile")) {
				resultid = R.drawable.bg_mycard;
			}  else if (namea.equals("MycardPHONE_mobile_DJ")) {
				resultid = R.drawable.bg_myphonenew;
			} else if (namea.equals("MycardATM_mobile_DJ")) {
				resultid = R.drawable.bg_atm;
			} else if (namea.equals("MycardMember_mobile_DJ")) {
				resultid = R.drawable.bg_mycardmerber;
			}  else if (namea.equals("MycardIngame_mobile_DJ")) {
				resultid = R.drawable.bg_mycard;
			} else if (namea.equals("MycardCreditCard_mobile_DJ")) {
				resultid = R.drawable.bg_mycardcreditcard;
			} else if (namea.equals("MycardADSL_mobile_DJ")) {
				resultid = R.drawable.bg_mycardasdl;
			}	else if (namea.equals("Paypal_mobile")) {
				resultid = R.drawable.bg_paypal;
			} else {
				resultid = R.drawable.bg_bg01;
			}
			return resultid;
		}

	}

	/**
	 * MSG_SUCCESS and MSG_FAINL go to operate; MSG_S, MSG_F, MSG_U and MSG_F_new go to
	 * mHandler_innet. Each handler reads only its own codes, so overlap with myhandler's values
	 * does no harm.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAINL = 1;
	private static final int MSG_S = 2;
	private static final int MSG_F = 3;
	private static final int MSG_U = 4;
	private static final int MSG_F_new = 5;

	/**
	 * Code from the last version-check response. isfail and newisfail write it on a worker thread
	 * before posting, and mHandler_innet reads it afterwards to decide whether to go on. It starts
	 * as "".
	 */
	public String code = "";

	private Handler handler = new Handler();

	/**
	 * arg1 chooses the payload type: 0 expects an int[] of two string resource ids, 1 a String[]
	 * pair, and 2 a String[] pair shown through putin with 0. Other values are ignored. A payload
	 * that does not match its type throws ClassCastException on the main thread.
	 */
	public void showdialog(int meg, Object oj) {
		switch (meg) {
		case 0:
			int[] temp = (int[]) oj;
			new showdialog(this, temp[0], temp[1]);
			break;
		case 1:
			String[] temp1 = (String[]) oj;
			new showdialog(this, temp1[0], temp1[1]);
			break;

		case 2:
			String[] temp11 = (String[]) oj;
			new showdialog().putin(this, temp11[0], temp11[1], 0);
			break;
		}
	}

	/**
	 * 跳頁方法
	 */
	public void jump(Object stra) {
		// msg.obj must be the javabeanthis sent by MyAdapter; only its name is used, so level and
		// ischange do not affect where the tap leads.
		String valuetemp = "";
		valuetemp = ((MainFaceActivity.javabeanthis) stra).name;
		runmorevalue(valuetemp);
	}

	/**
	 * Maps a payment name to the Intent of its screen. It returns null in two cases: for the name
	 * that starts the version-check thread, and for the name whose branch is empty and does
	 * nothing. runmorevalue therefore starts an activity only for a non-null result. Several
	 * branches store the name in keeykeyword.pinxiang before returning.
	 */
	private Intent checkname(String payname) {
		Intent intent = null;
		if (payname.equals("Google")) {
			// newisfail makes a blocking network call, so it runs on its own thread; its outcome
			// comes back through mHandler_innet.
			dlTheam = new Thread(runnable_dl);
			dlTheam.start();
		} else if (payname.equals("Alipay_mb")) {// 支付宝
			intent = new Intent(MainFaceActivity.this, PayForAct_zfb.class);
		} else if (payname.equals("D91pay")) {
			// 91优汇 不跳頁
		} else if (payname.equals("Mo9CNY")) {
			intent = new Intent(MainFaceActivity.this, PayForAct_mo9.class);
		} else if (payname.equals("Mo9USD")) {
			intent = new Intent(MainFaceActivity.this, PayForAct_mo9.class);
		} else if (payname.equals("Mol_pin")) {
			intent = new Intent(MainFaceActivity.this, PayForAct_MOL_ST.class);
		} else if (payname.equals("Mol")) {
			intent = new Intent(MainFaceActivity.this, PayForAct_MOL_LP.class);
		} else if (payname.equals("Lcard_mobile")) {
			intent = new Intent(MainFaceActivity.this, PayForAct_Lcard.class);
		} else if (payname.equals("Gash_mobile")) {
			keeykeyword.pinxiang = payname;
			intent = new Intent(MainFaceActivity.this, PayForAct_stk.class);
		} else if (payname.equals("MycardIngame_mobile")) {
			keeykeyword.pinxiang = payname;
			intent = new Intent(MainFaceActivity.this, PayForAct_mycard.class);
		}else if(payname.equals("MycardIngame_mobile_DJ")){
		    intent = new Intent(MainFaceActivity.this,MycardIngame_mobile_DJ_Activity.class);
		}else if(payname.equals("MycardMember_mobile_DJ")){
			intent = new Intent(MainFaceActivity.this,MycardMember_mobile_DJ_Activity.class);
		}else if(payname.equals("MycardATM_mobile_DJ")){
			keeykeyword.pinxiang = payname;
		    intent = new Intent(MainFaceActivity.this,MycardATM_mobile_DJ_Activity.class);
		}else if(payname.equals("MycardPHONE_mobile_DJ")){
			keeykeyword.pinxiang = payname;
		    intent = new Intent(MainFaceActivity.this,MycardPHONE_mobile_DJ_Activity.class);
		}else if(payname.equals("MycardCreditCard_mobile_DJ")){
			keeykeyword.pinxiang = payname;
			intent = new Intent(MainFaceActivity.this,MycardCreditCard_mobile_DJ_Activity.class);
		}else if(payname.equals("MycardADSL_mobile_DJ")){
			keeykeyword.pinxiang = payname;
			intent = new Intent(MainFaceActivity.this,MycardADSL_mobile_DJ_Activity.class);
		}else if(payname.equals("Paypal_mobile")){
			keeykeyword.pinxiang = payname;
			intent = new Intent(MainFaceActivity.this,Paypal_mobile_Activity.class);
		}
		else {
			// Fallback: any other allowed name opens payfor_webway with pinxiang set, so a name
			// the server adds still opens a screen once itemhashmap maps it to 1.
			keeykeyword.pinxiang = payname;
			intent = new Intent(MainFaceActivity.this, payfor_webway.class);
		}
		return intent;
	}

	/**
	 * 將畫面表框畫上
	 */
	private void showface() {
		// Runs on the main thread via showit. It sets the grid width to girdSize[0] from
		// buildAllSizeOne and binds myadapter, which may be null after a failed request.
		GridView temp = (GridView) findViewById(R.id.an1_gridview);
		temp.getLayoutParams().width = girdSize[0];
		temp.setLayoutParams(temp.getLayoutParams());
		temp.setAdapter(myadapter);
		TextView tx1 = (TextView) findViewById(R.id.an1_mypayonetitle);
		tx1.setText(mytitle);
	}

	void dismissdialog() {
		new showdialog(this, R.string.Error_006, R.string.Error_006_w);
	}

	/**
	 * Steps run in a fixed order: startop shows the loading dialog, then sizes are measured, then
	 * the list is fetched, then showit is posted. Sizes come before bulidadpater because getView
	 * reads itemSize and itemSizeOut once the adapter is bound. showit is posted even when the
	 * request fails, so the loading dialog is always dismissed.
	 */
	class showface extends Thread {
		@Override
		public void run() {
			MainFaceActivity.this.myhandlertemp.sendEmptyMessage(myhandler.startop);
			// 建立面版大小
			buildAllSizeOne();
			// 建立adapt主表单
			bulidadpater();
			// 顯示畫面
			MainFaceActivity.this.myhandlertemp.sendEmptyMessage(myhandler.showit);
		}
	}

	/**
	 * Static, and holding only a weak reference, so queued messages do not keep the activity
	 * alive. It overrides dispatchMessage, so every message goes through the switch below.
	 */
	static class myhandler extends Handler {
		WeakReference<MainFaceActivity> ref;
		static final int showit = 0;
		static final int showdialog = 1;
		static final int jumpit = 2;
		static final int startop = 3;
		static final int dismissload = 7;
		static final int showAutoScrollTextView = 4;
		static final int showbilivalue = 5;
		static final int RunMoneyValue = 6;
		static final int showToast = 8;

		@SuppressLint("UseSparseArrays")
		myhandler(MainFaceActivity atemp) {
			ref = new WeakReference<MainFaceActivity>(atemp);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Messages that arrive after the activity is collected or finishing are dropped, which
			// keeps late worker results from touching a dead window.
			MainFaceActivity temp = ref.get();
			if (temp == null || temp.isFinishing())
				return;
			switch (msg.what) {
			case showit:
				temp.showface();
				temp.dealmydialogdismiss();
				temp.runAutoScrollTextView();
				break;
			case showdialog:
				temp.showdialog(msg.arg1, msg.obj);
				break;
			case jumpit:
				temp.jump(msg.obj);
				break;
			case startop:
				temp.dealmydialogshow();
				break;
			case showAutoScrollTextView:
				// arg1 0 stops the marquee and any other value starts it; runAutoScrollTextView
				// always sends 1.
				temp.buildAutoScrollTextView(msg.arg1, (String) msg.obj);
				break;
			case showbilivalue:
				temp.buildbilivalueTextView((String) msg.obj);
				break;
			case RunMoneyValue:
				temp.runmorevalue((String) msg.obj);
				break;
			case dismissload:
				temp.dealmydialogdismiss();
				break;
			case showToast:
				Toast.makeText(temp, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

	/**
	 * [width, height] from facebyweight, written by buildAllSizeOne on the worker thread; showface
	 * uses only the width.
	 */
	private int[] girdSize = null;
	/**
	 * Image size for each tile; buildAllSizeOne may shrink it so that it fits one column.
	 */
	private int[] itemSize = null;
	/**
	 * Outer tile box: one column wide, and as tall as the image plus the column's spare width.
	 */
	private int[] itemSizeOut = null;
	/**
	 * Created once by buildbilivalue, then only shown or left as it is.
	 */
	private PopupWindow mybilipopwin = null;
	/**
	 * Text view handed over by the mywonpopwin callback; it is null until that callback runs, and
	 * buildbilivalueTextView skips while it is null.
	 */
	private TextView mybilivalue = null;

	/**
	 * A value of 1 shows a name and 0 hides it; names absent from the map are always hidden. A
	 * repeated key keeps the value of its last put.
	 */
	void buildbasehashmap() {
		itemhashmap = new HashMap<String, Integer>();
		itemhashmap.put("Google", 1);
		itemhashmap.put("Alipay_mb", 1);
		itemhashmap.put("Tenpay", 1);
		itemhashmap.put("D91pay", 1);
		itemhashmap.put("Mo9CNY", 0);
		itemhashmap.put("Mo9USD", 1);
		itemhashmap.put("Mol_pin", 1);
		itemhashmap.put("Mol", 1);
		itemhashmap.put("Paypal_mobile", 1);
		itemhashmap.put("Yeepay", 1);
		itemhashmap.put("Lcard_mobile", 1);
		itemhashmap.put("Gash_mobile", 1);
		itemhashmap.put("GashBeanfun_mobile", 1);
		itemhashmap.put("GashATM_mobile", 1);
		itemhashmap.put("GashPHONE_mobile", 1);
		itemhashmap.put("MycardIngame_mobile", 1);
		itemhashmap.put("m_JoinCard", 1);
		itemhashmap.put("m_MobileAPT", 1);
		itemhashmap.put("m_MobileFET", 1);
		itemhashmap.put("m_Fami", 1);
		itemhashmap.put("MycardIngame_mobile_DJ", 1);
		itemhashmap.put("MycardMember_mobile_DJ", 1);
		itemhashmap.put("MycardATM_mobile_DJ", 1);
		itemhashmap.put("MycardPHONE_mobile_DJ", 1);
		itemhashmap.put("MycardCreditCard_mobile_DJ", 1);
		itemhashmap.put("MycardADSL_mobile_DJ",1);
		itemhashmap.put("Paypal_mobile", 1);
	}

	/**
	 * 建立 autoScrollTextView
	 * 
	 * @param str
	 */
	private void buildAutoScrollTextView(int isstrart, String str) {
		// Null or blank text is ignored. On the first non-blank text the view is found, given the
		// text, a speed of 1.5f and the display width, made visible and started. Later calls never
		// change the text; they only start or stop scrolling according to isstrart.
		if (str != null && !TextUtils.isEmpty(str.trim())) {
			if (autoScrollTextView == null) {
				autoScrollTextView = (LunqiAutoScrollTextView) findViewById(R.id.lunqi_marquee);
				autoScrollTextView.setText(str);

				autoScrollTextView.setSpeed(1.5f);
				autoScrollTextView.init(getWindowManager().getDefaultDisplay().getWidth());
				autoScrollTextView.setVisibility(View.VISIBLE);
				autoScrollTextView.startScroll();
			}
			if (isstrart == 0) {
				autoScrollTextView.stopScroll();
			} else {
				autoScrollTextView.startScroll();
			}
		}
	}

	/**
	 * 運行 跑馬燈
	 */
	private void runAutoScrollTextView() {
		// Fetches the notice on a new thread with a blocking post. Offline or a null response
		// shows an error dialog. Only a code of "003" is used: its cont field is URL-decoded as
		// UTF-8 and, if it is not blank, posted with arg1 1 to start the marquee. Other codes and
		// parse errors show nothing.
		new Thread() {
			public void run() {
				// 设定要传递的URL
				String myurl = "https://appsmobile.example/store/mobile/dict/mobile_store_notice.jsp";
				StringBuilder stringBuilder = new StringBuilder();

				// 设定要传递的参数
				stringBuilder.append("&gameCode=" + keeykeyword.gameCode);
				stringBuilder.append("&packageName=" + keeykeyword.packageName);
				stringBuilder.append("&language=" + getString(R.string.language));
				stringBuilder.append("&os=" + getString(R.string.os));
				stringBuilder.append("&scheme=https");

				String myresult;
				if (!(new totlejob()).isConnectInternet(MainFaceActivity.this)) {
					myhandlertemp
							.obtainMessage(myhandler.showdialog, 0, 0, new int[] { R.string.Error_002, R.string.Error_002_w })
							.sendToTarget();
				} else {
					myresult = httpstuf.getthis().setbypost(myurl, stringBuilder.toString());
					if (myresult == null) {
						myhandlertemp.obtainMessage(myhandler.showdialog, 0, 0, new int[] { R.string.Error_005, R.string.Error_005_w })
								.sendToTarget();
					} else {
						JSONObject temp;
						try {
							temp = new JSONObject(myresult);
							// getString throws when code is missing; the catch below absorbs that,
							// so the marquee simply stays hidden.
							if (temp.getString("code").equals("003")) {
								String strtemp = URLDecoder.decode(temp.getString("cont"), "UTF-8");
								if(strtemp!=null&& !TextUtils.isEmpty(strtemp.trim())){
									myhandlertemp.obtainMessage(myhandler.showAutoScrollTextView, 1,
											0, strtemp).sendToTarget();	
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			};
		}.start();
	}

	/**
	 * 建立 bilivalue 彈出視窗
	 */
	private void buildbilivalue() {
		// Builds the popup only once. The callback hands over the text view and a value, and the
		// value is sent through myhandlertemp, so setText always runs on the main thread whichever
		// thread calls back.
		if (mybilipopwin == null) {
			mywonpopwin mywonpopwintemp = new mywonpopwin(this);
			mywonpopwintemp.putindeal(new mycallback() {

				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					mybilivalue = (TextView) temp;
					myhandlertemp.obtainMessage(myhandler.showbilivalue, strvalue)
					.sendToTarget();
				}
			});

			mybilipopwin = mywonpopwintemp.getmypop();
		}
	}

	/**
	 * 將文字值寫入
	 */
	private void buildbilivalueTextView(String str) {
		if (mybilivalue != null) {
			mybilivalue.setText(str);
		}
	}

	/**
	 * 依名稱執行支付
	 * 
	 * @param strvalue
	 */
	private void runmorevalue(String strvalue) {
		// The four m_ card names go to runlzpayment, which reports through execute and
		// onActivityResult; every other name goes through checkname. It is also reached through
		// the RunMoneyValue message.
		Intent intent = null;
		if (strvalue.equals("m_JoinCard") || strvalue.equals("m_MobileAPT") || strvalue.equals("m_MobileFET")
				|| strvalue.equals("m_Fami")) {
			runLZpayment(strvalue);
		} else {
			intent = checkname(strvalue);
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Computes every grid size. There are 3 columns in landscape and 2 in portrait, and the grid
	 * width comes from facebyweight with base 720 or 432. The image size starts from the inflated
	 * layout's image width, passed to facebyweight with 5 and 3.
	 */
	private void buildAllSizeOne() {
		int stylesum;
		int temp;
		if (lunqiSDKBaseSetting.getIsLandscape()) {
			// 設定模式 3*3
			stylesum = 3;
		} else {
			stylesum = 2;
		}
		girdSize = facesizedeal.getmykind().facebyweight(girdSizeBase, stylesum, 1);

		// Width of one column; the image must fit within it.
		temp = girdSize[0] / stylesum;

		itemSize = facesizedeal.getmykind().facebyweight(LayoutInflater.from(this).inflate(R.layout.an1_listshowtable_n, null).findViewById(R.id.an1_imgs).getLayoutParams().width, 5, 3);
		// When the image is wider than a column it is shrunk: 10 is taken off the column width,
		// the result is rounded down to a multiple of 5, and the height is set to 3/5 of it.
		// Example: column 203 gives 193, then 190, so the image is 190x114.
		if(temp<itemSize[0]){
			int sizea = temp - 10;
			sizea-=sizea%5;
			itemSize[0]=sizea;
			itemSize[1]=3*(sizea/5);
		}
		// Spare column width; the outer box grows by it in height. Example: column 203 and image
		// 190x114 give dt 13 and itemSizeOut [203, 127].
		int dt = temp - itemSize[0];

		itemSizeOut = new int[] { temp, itemSize[1] + dt };
	}

	/**
	 * 物件大小調整
	 */
	private void setLayoutParamsForView(View view, int width, int height) {
		// -1 means leave that dimension unchanged, so this helper cannot set MATCH_PARENT, whose
		// value is also -1. The params are set again at the end so that the view lays itself out
		// anew.
		if (width != -1)
			view.getLayoutParams().width = width;
		if (height != -1)
			view.getLayoutParams().height = height;
		view.setLayoutParams(view.getLayoutParams());
	}

	private void runLZpayment(String item) {
		// myRun starts the card flow. Loading states arrive in execute, and the result arrives in
		// onActivityResult under runlzpayment.strart_activity_forresult.
		runlzpayment temp = new runlzpayment(item, this, this);
		temp.myRun();
	}

	@Override
	public void execute(int code, String msg, Object obj) {
		// Only the two loading codes are handled; they are sent through myhandlertemp so that the
		// dialog changes on the main thread. Other codes are ignored.
		switch (code) {
		case runlzpayment.show_loading:
			// 開始載入
			myhandlertemp.sendEmptyMessage(myhandler.startop);
			break;
		case runlzpayment.close_loading:
			// 結束載入
			myhandlertemp.sendEmptyMessage(myhandler.dismissload);
			break;
		}
	}

	public void dealResult(int resultCode, String title,String str,boolean isdialog) {
		// When isdialog is true the title and text appear in a type-2 dialog; otherwise a short
		// toast shows only str, and title is not shown.
		if (isdialog) {
			myhandlertemp.obtainMessage(myhandler.showdialog, 2, 0, new String[] {
			title, str }).sendToTarget();
		}else{
			myhandlertemp.obtainMessage(myhandler.showToast, str).sendToTarget();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the loading dialog so it does not outlive the window; messages posted later are
		// dropped by myhandler's finishing check.
		if(dialogmakertemp!=null){
			dialogmakertemp.mycancel();
		}
		
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only runlzpayment's request code. With SENTBACK_VALUENAME present: 1000 is
		// parsed by dealResult1000; 1100, 1300 and 1400 give a dialog of the returned text plus
		// Error_009_w; 1200, 1500 and 1600 give a toast of the returned text; any other code gives
		// a toast with Error_0010_w. Example: 1300 with text "X" gives the dialog "X",
		// Error_009_w, then "code : 1300".
		boolean myisdialog = false;

		switch (requestCode) {
		case runlzpayment.strart_activity_forresult:
			String strTempMsg = "";
			String strTitle = "";
			String strMsg = "";
			
			if (data != null && data.getExtras().containsKey("SENTBACK_VALUENAME")) {
				strTempMsg = data.getExtras().getString("SENTBACK_VALUENAME");

				switch (resultCode) {
				case 1000:
					String[] strData = dealResult1000(strTempMsg);
					strMsg = strData[2];
					strTitle = strData[1];
					// dealResult1000 only ever returns "0" or "1" at index 0, so this parse cannot
					// fail; "1" means show a dialog.
					int inttemp = Integer.valueOf(strData[0]).intValue();
					if (inttemp == 1) {
						myisdialog = true;
					}
					break;
				case 1100:
				case 1300:
				case 1400:
					// 失敗顯示error_009
					myisdialog = true;
					strTitle = getString(R.string.an1_lzpayment_dialogtitle);
					strMsg = strTempMsg + "\n" + getString(R.string.Error_009_w);

					break;

				case 1200:
				case 1500:
				case 1600:
					myisdialog = false;
					strMsg = strTempMsg;
					strTitle = getString(R.string.an1_lzpayment_dialogtitle);
					break;
				default:
					myisdialog = false;
					strTitle = getString(R.string.an1_lzpayment_dialogtitle);
					strMsg = getString(R.string.Error_0010_w);
					break;
					
				}
				// Every result that carried extras gets the result code appended; the no-data
				// branch below does not.
				strMsg=strMsg+"\ncode : " + resultCode;
			}else{
				myisdialog = false;
				strTitle = getString(R.string.an1_lzpayment_dialogtitle);
				strMsg = getString(R.string.Error_0010_w);
			}
			
			dealResult(resultCode,strTitle,strMsg,myisdialog);
			break;
		}
	}

	/**
	 * 判断参数并显示
	 * 
	 * @param result
	 */
	private String[] dealResult1000(String result) {
		// Returns {dialog flag, title, message}. Status "1" with a tid starts dealTidSetup and
		// returns flag "0", so a toast shows the uploading text while the check runs. Status "1"
		// without a tid shows the in-3-minutes dialog, any other status shows Error_004, and
		// invalid JSON shows Error_0010. Example: {"status":"1","tid":"T"} gives ["0", Error_003
		// text, uploading text] and posts T.
		String[] strData = null;
		JSONObject temp;
		String strTitle, strTMsg;
		strTitle = "";
		strTMsg = "";
		String isshowDialog = "1";
		try {
			temp = new JSONObject(result);
			if (!temp.isNull("status")) {
				if (temp.getString("status").equals("1")) {
					if (!temp.isNull("tid")) {
						String tid = temp.getString("tid");
						dealTidSetup(0,tid);
						isshowDialog = "0";
						strTitle = getString(R.string.Error_003);
						strTMsg = getString(R.string.an1_lzpayment_1000codeuploading);
					} else {
						strTitle = getString(R.string.Error_003);
						strTMsg = getString(R.string.Error_003_w_in3min);
					}

				} else {
					strTitle = getString(R.string.Error_004);
					strTMsg = getString(R.string.Error_004_w);
				}

			}

		} catch (JSONException e) {
			strTitle = getString(R.string.Error_0010);
			strTMsg = getString(R.string.Error_009_w);
			e.printStackTrace();
		}
		// An empty title means no branch set one, which happens only when status is missing or
		// null; a generic title and Error_009_w are used then.
		if (strTitle.length() <= 0) {
			strTitle = getString(R.string.an1_lzpayment_dialogtitle);
			// 系统异常
			strTMsg = getString(R.string.Error_009_w);
		}
		strData = new String[] { isshowDialog, strTitle, strTMsg };
		return strData;
	}

	/**
	 * Sends a tid to the order-check endpoint from an AsyncTask. Because doInBackground cannot
	 * touch views, loading show and hide are posted as startop and dismissload around the blocking
	 * call, and the outcome goes out as a type-2 dialog message.
	 */
	private void dealTidSetup(final int code,final String tid) {
		new AsyncTask<String, Integer, String>() {
			
			@Override  
	        protected String doInBackground(String... params) {
				dealLoadingView(true);
	        	 String strurl = "https://pay.example/store/rockpay/mobile/mobile_checkorder.jsp";
	        	 String strTitle="";
	        	 String strTMsg="";
	        	StringBuilder strB = new StringBuilder();
	        	strB.append("&tid=" + params[0]);
	        	String myresult;
	        	JSONObject obj;
	        	if(!(new totlejob()).isConnectInternet(MainFaceActivity.this)){
	        		strTitle = getString(R.string.Error_002);
	        		strTMsg = getResources().getString(R.string.Error_002_w);
	        	}else{
	        		myresult = httpstuf.getthis().setbypostByTimeOut(strurl, strB.toString());
	        		try {
	        			obj = new JSONObject(myresult);
	        			if (!obj.isNull("code")) {
	        				if(obj.isNull("msg")){
	        					getString(R.string.Error_0011_w);
	        				}else{
	        					String msg = obj.getString("msg");
	        				}
	        				
	        				String temp = obj.getString("code");
	        				// Only code "3" counts as confirmed; every other reply, and any parse
	        				// failure, falls through to the in-3-minutes text below.
	        				if (temp.equals("3")) {
								strTitle = getString(R.string.Error_003);
								strTMsg = getString(R.string.Error_003_w_ok);
							}
	        				
	        			}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	        		// Fallback for any reply that did not set both strings, so the dialog always
	        		// has content.
	        		if(strTitle.length() <=0 ||strTMsg.length()<=0 ){
	        			strTitle = getString(R.string.Error_003);
	        			strTMsg = getString(R.string.Error_003_w_in3min);
	        		}
	        		dealView(0, strTitle, strTMsg, true);
	        	}
				
				dealLoadingView(false);
	        	
	            return null;
			}
			
			private void dealView(int code, String title, String msg, boolean isdialog) {
				myhandlertemp.obtainMessage(myhandler.showdialog, 2, 0, new String[] {
				title, msg }).sendToTarget();
				
			}

			private void dealLoadingView(boolean isShow) {
				myhandlertemp.obtainMessage(isShow ? myhandler.startop : myhandler.dismissload).sendToTarget();
			}
		}.execute(tid);
	}

	
	
	////=========================================================================================================================================================
	public String dialogContent;
	/**
	 * Created on the main thread, so it handles the version-check results there. MSG_S and MSG_U
	 * open the payment screen with isnewapk "0". MSG_F and MSG_F_new first copy url, dialogContent
	 * and packageName from the response, then go on only when code is set.
	 */
	private Handler mHandler_innet = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_S:
				Intent intent_2 = new Intent(MainFaceActivity.this,
						PayForAct_googlev3.class);
				Bundle bundle_2 = new Bundle();
				bundle_2.putString("isnewapk", "0");
				
				intent_2.putExtra("bundle", bundle_2);
				startActivity(intent_2);// 进入支付界面
				break;
			case MSG_F:
				// msg.obj is the raw response string from isfail or newisfail.
				String main = msg.obj.toString();
				String packageName = null;
				
				 try {
					 JSONObject jsonObject = new JSONObject(main);
					 // url goes into the field that execute's download thread reads later, and
					 // dialogContent into the field that every prompt dialog shows.
					 url = jsonObject.getString("url");
					 dialogContent = jsonObject.getString("dialogContent");
					 packageName = jsonObject.getString("packageName");
					 
				 } catch (JSONException e1) {
					 e1.printStackTrace();
					 Log.e("packageName", e1.toString());
				 }
				 // code was written by the worker thread before it posted this message; "" or
				 // "null" stops the flow silently.
				 if (!code.equals("") && !code.equals("null")) {
					 // When the package is installed, the payment screen opens with isnewapk "1"
					 // and the package name; the running and not-running branches build the same
					 // Intent.
					 if (checkPackage(packageName)) {//如果存在改包名
						 Log.i("存在该包名", "存在改包名并且要打开");
						// 存在改包名并且要打开
						 boolean isrunning = isRunning(MainFaceActivity.this,
								 packageName);
						 if (isrunning) {// 在运行
							 Intent intent_3 = new Intent(
									 MainFaceActivity.this,
									 PayForAct_googlev3.class);
							 Bundle bundle_3 = new Bundle();
							 bundle_3.putString("isnewapk", 1 + "");
							 bundle_3.putString("packageName", packageName);
							 intent_3.putExtra("bundle", bundle_3);
							 startActivity(intent_3);// 进入支付界面

						 } else {// 不在运行

							 Intent intent_3 = new Intent(
									 MainFaceActivity.this,
									 PayForAct_googlev3.class);
							 Bundle bundle_3 = new Bundle();
							 bundle_3.putString("isnewapk", 1 + "");
							 bundle_3.putString("packageName", packageName);
							 intent_3.putExtra("bundle", bundle_3);
							 startActivity(intent_3);// 进入支付界面
						 }
					 } else {
						// 连接网络,请求dialog提示
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							 // 验证是否许可权限
							 if (ContextCompat.checkSelfPermission(MainFaceActivity.this,
									 Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
								 if (ActivityCompat.shouldShowRequestPermissionRationale(
										 MainFaceActivity.this,
										 Manifest.permission.READ_CONTACTS)) {
									 new AlertDialog.Builder(
											 MainFaceActivity.this)
											 .setTitle("親愛的玩家")
											 .setMessage(dialogContent)
											 .setPositiveButton(
													 "確定",
													 new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															execute();
						
														}
													 })
											 .setNegativeButton(
													 "取消",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															Log.i("alertdialog",
																	" 取消下载钱包！");
						
														}
													 }).show();
						
								 } else {
									 // 申请权限
									 String[] permissions = {
											 Manifest.permission.READ_EXTERNAL_STORAGE,
											 Manifest.permission.WRITE_EXTERNAL_STORAGE };
									 ActivityCompat
											 .requestPermissions(
													 MainFaceActivity.this,
													 permissions,
													 0);
									
									 new AlertDialog.Builder(
											 MainFaceActivity.this)
											 .setTitle("親愛的玩家")
											 .setMessage(dialogContent)
											 .setPositiveButton(
													 "確定",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															execute();
						
														}
													 })
											 .setNegativeButton(
													 "取消",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															Log.i("alertdialog",
																	" 取消下载钱包！");
						
														}
													 }).show();
								 }
							 }
						 } else {
							 new AlertDialog.Builder(MainFaceActivity.this)
									 .setTitle("親愛的玩家")
									 .setMessage(dialogContent)
									 .setPositiveButton("確定",
											 new DialogInterface.OnClickListener() {
						
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
						
													execute();
						
												}
											 })
									 .setNegativeButton("取消",
											 new DialogInterface.OnClickListener() {
						
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
						
													Log.i("alertdialog", " 取消下载钱包！");
						
												}
											 }).show();
						 }
					 }
				 }
				
				 break;
			case MSG_U:
				Intent intent_4 = new Intent(MainFaceActivity.this,
						PayForAct_googlev3.class);
				Bundle bundle_4 = new Bundle();
				bundle_4.putString("isnewapk", "0");
				
				intent_4.putExtra("bundle", bundle_4);
				startActivity(intent_4);// 进入支付界面
				break;
			case MSG_F_new:
				String str = msg.obj.toString();
				String newPackageName = null;

				 try {
					 JSONObject jsonObject = new JSONObject(str);
					 url = jsonObject.getString("url");
					 dialogContent = jsonObject.getString("dialogContent");
					 newPackageName = jsonObject.getString("packageName");
					 
				 } catch (JSONException e1) {
					 e1.printStackTrace();
					 Log.e("packageName", e1.toString());
				 }
				 if (!code.equals("") && !code.equals("null")) {
					 // For MSG_F_new an installed package does not open the screen here; isfail
					 // runs next on inTheam, and its MSG_F, MSG_S or MSG_U decides the outcome.
					 if (checkPackage(newPackageName)) {//如果存在改包名
						 inTheam = new Thread(runnable_innet);
						 inTheam.start();
					 } else {
						// 连接网络,请求dialog提示
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							 // 验证是否许可权限
							 if (ContextCompat.checkSelfPermission(MainFaceActivity.this,
									 Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
								 if (ActivityCompat.shouldShowRequestPermissionRationale(
										 MainFaceActivity.this,
										 Manifest.permission.READ_CONTACTS)) {
									 new AlertDialog.Builder(
											 MainFaceActivity.this)
											 .setTitle("親愛的玩家")
											 .setMessage(dialogContent)
											 .setPositiveButton(
													 "確定",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															execute();
						
														}
													 })
											 .setNegativeButton(
													 "取消",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															Log.i("alertdialog",
																	" 取消下载钱包！");
						
														}
													 }).show();
						
								 } else {
									 // 申请权限
									 String[] permissions = {
											 Manifest.permission.READ_EXTERNAL_STORAGE,
											 Manifest.permission.WRITE_EXTERNAL_STORAGE };
									 ActivityCompat
											 .requestPermissions(
													 MainFaceActivity.this,
													 permissions,
													 0);
									
									 new AlertDialog.Builder(
											 MainFaceActivity.this)
											 .setTitle("親愛的玩家")
											 .setMessage(dialogContent)
											 .setPositiveButton(
													 "確定",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															execute();
						
														}
													 })
											 .setNegativeButton(
													 "取消",
													 new DialogInterface.OnClickListener() {
						
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
						
															Log.i("alertdialog",
																	" 取消下载钱包！");
						
														}
													 }).show();
								 }
							 }
						 } else {
							 new AlertDialog.Builder(MainFaceActivity.this)
									 .setTitle("親愛的玩家")
									 .setMessage(dialogContent)
									 .setPositiveButton("確定",
											 new DialogInterface.OnClickListener() {
						
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
						
													execute();
						
												}
											 })
									 .setNegativeButton("取消",
											 new DialogInterface.OnClickListener() {
						
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
						
													Log.i("alertdialog", " 取消下载钱包！");
						
												}
											 }).show();
						 }
					 }
				 }
				
				 break;
			default:
				break;
			}
	
		}
	};

	/**
	 * Wraps newisfail. Any failure, such as network or JSON errors, is printed and nothing is
	 * posted, so the tap ends with no visible result.
	 */
	Runnable runnable_dl = new Runnable() {
		@Override
		public void run() {
			try {
				newisfail();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Wraps isfail with the same silent failure handling.
	 */
	Runnable runnable_innet= new Runnable(){
		@Override
		public void run() {
			try {
				isfail();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Posts the game code, site code and this app's package name with a blocking call, so it must
	 * run off the main thread. It stores the reply's code, then posts the raw reply as MSG_F for
	 * "1", MSG_S for "0" or MSG_U for "-1"; any other code posts nothing.
	 */
	public void isfail() throws Exception {
		String url_ = "https://appsmobile.example/googleplay_change/index.jsp?";
		String gameCode = "&gameCode=" + keeykeyword.gameCode;
		String siteCode = "&siteCode=" + keeykeyword.siteCode;
		String package_name = "&packageName=" + this.getPackageName();
		String scheme = "&scheme=https";
		String result = httpstuf.getthis().setbypost(url_,
				gameCode + siteCode + package_name + scheme);
		JSONObject jsonObject = new JSONObject(result);
		code = jsonObject.getString("code");
		if (code.equals("1")) {//需要更新
			String url = jsonObject.getString("url");
			mHandler_innet.obtainMessage(MSG_F, result).sendToTarget();
		}else if (code.equals("0")) {//不需要更新
			mHandler_innet.obtainMessage(MSG_S, result).sendToTarget();
		}else if (code.equals("-1")) {
			mHandler_innet.obtainMessage(MSG_U, result).sendToTarget();
		}
	}
	
	/**
	 * Same as isfail but also sends downloadTag 0, and posts MSG_F_new for "1", which runs isfail
	 * once the package is found installed.
	 */
	public void newisfail() throws Exception {
		String url_ = "https://appsmobile.example/googleplay_change/index.jsp?";
		String gameCode = "&gameCode=" + keeykeyword.gameCode;
		String siteCode = "&siteCode=" + keeykeyword.siteCode;
		String package_name = "&packageName=" + this.getPackageName();
		String downloadTag = "&downloadTag=" + 0;
		String scheme = "&scheme=https";
		String result = httpstuf.getthis().setbypost(url_,
				gameCode + siteCode + package_name + downloadTag + scheme);
		JSONObject jsonObject = new JSONObject(result);
		code = jsonObject.getString("code");
		if (code.equals("1")) {//需要更新
			String url = jsonObject.getString("url");
			mHandler_innet.obtainMessage(MSG_F_new, result).sendToTarget();
		}else if (code.equals("0")) {//不需要更新
			mHandler_innet.obtainMessage(MSG_S, result).sendToTarget();
		}else if (code.equals("-1")) {
			mHandler_innet.obtainMessage(MSG_U, result).sendToTarget();
		}
	}
	
	private Thread inTheam;
	/**
	 * Downloaded file; downLoadFile sets it before posting MSG_SUCCESS, so operate can open it.
	 */
	public File filepb;
	/**
	 * Download address taken from the last MSG_F or MSG_F_new reply; it stays "" until one
	 * arrives.
	 */
	public String url = "";
	// 下載完成後更新ui的handler
	private Handler operate = new Handler() {
		
		// Both cases dismiss progressDialog1, which only execute creates, so these messages must
		// follow a call to execute. On success the saved file is opened at once.
		public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case MSG_SUCCESS:
				 progressDialog1.dismiss();
				 Toast.makeText(getApplicationContext(), "下載成功！", Toast.LENGTH_SHORT).show();
				 openFile(filepb);
				 break;
			 case MSG_FAINL:
				 progressDialog1.dismiss();
				 Toast.makeText(getApplicationContext(), "連接超時", Toast.LENGTH_SHORT).show();
				 break;
			 }
		}
	
	};

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		// 通过requestCode来识别是否同一个请求
		if (requestCode == 0) {
			// Request code 0 matches the storage request made in mHandler_innet. The prompt is
			// shown again only when the first permission is granted; a denial shows nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new AlertDialog.Builder(this)
						.setTitle("親愛的玩家")
						.setMessage(dialogContent)
						.setPositiveButton("確定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
									                    int which) {

										execute();

									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
									                    int which) {

										Log.i("alertdialog", " 取消下载钱包！");

									}
								}).show();

			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 运行软件
	 */
	private void RunApp(String packagenamea) {
		// Starts the explicit component packagenamea + ".MainActivity" with the data "abc"; if no
		// such activity exists, startActivity throws ActivityNotFoundException.
		String PACKAGE = packagenamea;
		String CLASS = packagenamea + ".MainActivity";

		Intent intent = new Intent();
		ComponentName cn = new ComponentName(PACKAGE, CLASS);
		intent.setComponent(cn);
		Uri uri = Uri.parse("abc");
		intent.setData(uri);
		startActivity(intent);

	}

	/**
	 * 判断软件是否运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isRunning(Context context, String packagenamea) {
		// Checks the process names from getRunningAppProcesses for an exact match with the package
		// name; false when none matches.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo rapi : infos) {
			if (rapi.processName.equals(packagenamea)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean checkPackage(String app_pckageName) {
		// Null or empty names are never treated as installed; otherwise getApplicationInfo
		// throwing NameNotFoundException means not installed.
		if (app_pckageName == null || "".equals(app_pckageName))
			return false;
		try {
			
			getPackageManager().getApplicationInfo(app_pckageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	protected File downLoadFile(String httpUrl) {
		// Runs on execute's worker thread. The file is always updata.apk in the app's external
		// files directory, so each download overwrites the last one.
		File tmpFile = new File(
				new String(
						getExternalFilesDir(null)
								.getPath() + File.separator));
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		File file = new File(
				new String(
						getExternalFilesDir(null)
								.getPath() + File.separator) + "updata.apk");
		try {
			URL url = new URL(httpUrl);
			try {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				conn.connect();
				double count = 0;
				if (conn.getResponseCode() >= 400) {
					Toast.makeText(this, "連接超時", Toast.LENGTH_SHORT).show();
				} else {
					// count never changes, so only a read of zero or fewer bytes, which marks end
					// of stream, ends the copy of 256-byte chunks.
					while (count <= 100) {
						if (is != null) {
							int numRead = is.read(buf);
							if (numRead <= 0) {
								break;
							} else {
								fos.write(buf, 0, numRead);
							}
						} else {
							break;
						}
						
					}
				
					// filepb is set before the message is sent, so operate finds the file when it
					// handles MSG_SUCCESS.
					filepb = file;
					
					
					// 新建一个Message对象
					Message netMsg = new Message();
					
					netMsg.what = MSG_SUCCESS;
					operate.sendMessage(netMsg);
				}
				conn.disconnect();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O failure posts MSG_FAINL, which dismisses the progress dialog and shows
				// the timeout toast.
				operate.sendEmptyMessage(MSG_FAINL);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * Created by execute and dismissed by operate; it is null before the first download.
	 */
	private ProgressDialog progressDialog1 = null;
	
	/*
	 * 打开文件
	 */
	private void openFile(File file) {
		// Opens the file with the package-archive MIME type so the system installer handles it;
		// FLAG_ACTIVITY_NEW_TASK starts it in a new task.
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}
	
	/**
	 * Shows an indeterminate progress dialog, then downloads on a new thread so that the blocking
	 * I/O stays off the main thread; the outcome comes back through operate. The thread reads the
	 * url field when it runs, so it uses the last reply's address.
	 */
	private void execute() {
		try {
			progressDialog1 = ProgressDialog.show(MainFaceActivity.this, "請稍等...", "數據正在加載中......", true);
			//打开新线程下载,防止ANR
			 new Thread(new Runnable() {
				
				@Override
				public void run() {
					downLoadFile(url);
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
