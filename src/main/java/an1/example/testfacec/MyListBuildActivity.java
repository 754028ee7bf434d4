/*
 * Shows a list screen: on creation, and on any later resume, it wires the close button and sets
 * the title, and if base data is ready it creates a progress dialog and a handler and starts a
 * background thread. That thread fetches list JSON over HTTP for the static paytype and parses it
 * into an adapter. It reports progress, errors and completion to the UI thread as numbered handler
 * messages. showface then binds the adapter to the list, where a click marks the selected row.
 */
package an1.example.testfacec;

import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.basedata_ui;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.mainhandler;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyListBuildActivity extends Activity
{
	/**
	 * Static, so it is shared by all instances; it picks the list URL and is appended to the
	 * preference keys.
	 */
	public static String paytype;
	private dialogmaker dialogmakertemp;// 進度條

	public Handler hRefresh;

	MyAdapter myAdapter;
	private SharedPreferences SPtemp;

	/**
	 * onCreate sets this so the onResume that directly follows skips a second build; onResume then
	 * clears it, so later resumes rebuild. E.g. launch: onCreate builds and onResume skips; back
	 * from the background: onResume builds again.
	 */
	public boolean iscreatebuild = false;

	String mysing;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mysetContentView();

		oncreatebuild();
		iscreatebuild = true;
		this.mysing = "onCreate";

	}

	public void oncreatebuild()
	{
		// Wires the close button before the base-data check, so the user can leave even when no
		// list is loaded.
		showerall(1, null);

		settitlename_new(totlejob.mytitle);

		// Without ready base data, no dialog, handler or fetch thread is created.
		if (new totlejob(this).isbasedataready())
		{
			dialogmakertemp = new dialogmaker(this, true);
			buildhandler();
			startfacethread();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Static flag, raised on each resume and lowered in onDestroy.
		totlejob.isshowdialog = true;
		if (this.iscreatebuild==false)
			oncreatebuild();
    	iscreatebuild = false;
		LogShow.mykind().loginfo("onResume", this.mysing);

	}

	@Override
	public void onStop()
	{
		super.onStop();
		this.mysing = "onStop";
		LogShow.mykind().loginfo("onStop", this.mysing);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		this.mysing = "onPause";
		LogShow.mykind().loginfo("onPause", this.mysing);
	}

	public void mysetContentView()
	{
		setContentView(R.layout.an1_activity_main_fri_n);

	}

	public void buildhandler()
	{
		hRefresh = new mainhandler(this);
	}

	public void startfacethread()
	{
		new mythread().start();
		
	}
	
	
	public class mythread extends Thread
	{
		public void run()
		{
			// Message 5 is posted before the network work starts. Message 0 is sent only for a
			// non-null adapter, and the field is assigned on this thread before that message goes
			// out.
			hRefresh.obtainMessage(5, 0, 0).sendToTarget();

			myAdapter = buildAdapter();
			if (myAdapter != null)
				hRefresh.sendEmptyMessage(0);

		}
	}

	public void isbuilddata()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Stores the screen size in pixels in the shared UI data.
		basedata_ui.mykind().putin(this, width, height);
	}

	public String jsonkeep = null;

	public MyAdapter buildAdapter()
	{

		MyAdapter myAdapter = null;

		String url = new totlejob().getlistdata(this.paytype);

		// Connectivity is checked before the URL; when offline, isConnectInternet has already
		// posted error message 4 and null is returned.
		if (isConnectInternet())
		{
			if (url == null)
			{
				// Message 4 carries a pair of string resource ids.
				int[] id = { R.string.Error_001, R.string.Error_001_w };

				Message.obtain(hRefresh, 4, id).sendToTarget();
				return null;
			}

			String outstr = httpstuf.getthis().setbyget(url);
			jsonkeep = outstr;

			LogShow.mykind().loginfo("MyAdapter", "httpstuf");

			/** 得到title name */
			settitlename();// 得到title name

			// A null map from dealjson leaves the adapter null, so no completion message is sent.
			HashMap<String, beanzfb> temp = new totlejob().dealjson(outstr);
			if (temp != null)
				myAdapter = new MyAdapter(this,hRefresh,temp);
		}
		return myAdapter;
	}

	public void settitlenamea(String json)
	{
		String[] str = null;
		try
		{
			JSONObject temp = new JSONObject(json);
			str = new String[] { temp.getString("gameName"),
					temp.getString("serverName") };// 服務器

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (str != null)
		{
			// Here message 6 carries a two-element array of game name and server name; a missing
			// key or bad JSON sends error message 4 instead.
			Message.obtain(hRefresh, 6, 0, 0, str)
					.sendToTarget();
		} else
		{
			int[] stra = { R.string.Error_005, R.string.Error_005_w };// 例外
			Message.obtain(hRefresh, 4, 0, 0, stra)
					.sendToTarget();
		}
	}

	/** 得到title name */
	public void settitlename()
	{

		// Unlike settitlenamea, this sends message 6 with no payload.
		Message.obtain(hRefresh, 6, 0, 0).sendToTarget();

	}

	public void settitlename_new(String gameName)
	{

		TextView tx = (TextView) findViewById(R.id.an1_mypayonetitle);
		tx.setText(gameName);

	}

	public void showface(){
			// 顯示表格的資料
			ListView temp = (ListView) findViewById(R.id.an1_testlist);
			temp.setAdapter(myAdapter);
			temp.setDivider(null);
			// A click stores the position in the adapter and invalidates the data set, so the rows
			// redraw with the new selection.
			temp.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)

				{
					myAdapter.setSelectedPosition(position);
					myAdapter.notifyDataSetInvalidated();

				}

			});
		
	}

	public void getclickdata(final int buyID, Object obj)
	{
	}

	public void dealwithact(Object obj){
		
	}
	
	public void dealwithotheract(int id, Object obj){
		
	}
	
	public class getclickdatathread extends Thread
	{
		String url;
		String params;

		public getclickdatathread(String url, String params)
		{
			this.url = url;
			this.params = params;

		}

		/**
		 * Posts the raw response as message 1; a null response posts nothing, and no connection
		 * posts only the offline error.
		 */
		public void run()
		{
			if (isConnectInternet())
			{
				String outstr = httpstuf.getthis().setbyget_init(this.url, this.params);
				// outstr 是網頁回傳訊息
				if (outstr != null)
				{
					Message.obtain(hRefresh, 1, outstr).sendToTarget();

				}
			}

		}
	}

	public boolean isConnectInternet()
	{
		boolean isnet = true;
		if (new totlejob().isConnectInternet(this) == false)
		{
			isnet = false;
			int[] id = { R.string.Error_002, R.string.Error_002_w };// 檢察網路
			Message.obtain(hRefresh, 4, id).sendToTarget();

		}
		return isnet;
	}

	public void myshowdialog(final int TITLE, final int WORD)
	{
		new showdialog(this, TITLE, WORD);

	}

	public void myshowdialog_error()
	{

		new showdialog(this, R.string.Error_004, R.string.Error_004_w, 0);

	}

	public void ProgressBarshow(final int id)
	{
		// 0 shows and 1 dismisses the progress dialog; other ids are ignored.
		switch (id)
		{
		case 0:
			dialogmakertemp.myshow();
			break;

		case 1:
			dialogmakertemp.mydismiss_booolean();
			break;

		}
	}

	public void showerall(final int id, Object obj)
	{
		switch (id)
		{
		// Case 0 dismisses the progress dialog and then falls through to case 1, so both cases
		// wire the close button.
		case 0:
			ProgressBarshow(1);
			// falls through to set up the close button
		case 1:
			// 離開
			View but = findViewById(R.id.an1_mytitlebut);
			but.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						thisout();
					}

				});

			break;

		default:
			break;
		}
	}

	void thisout()
	{
		this.finish();
	}

	@Override
	protected void onDestroy()
	{
		totlejob.isshowdialog = false;
		// The dialog exists only if a build found base data ready, hence the null check.
		if(dialogmakertemp!=null)dialogmakertemp.mycancel();

		super.onDestroy();

		LogShow.mykind().loginfo("onDestroy", "MyListBuildActivity");
	}

	String buildSharedPreferences()
	{
		String temp = null;
		// 檢察SP存地
		SPtemp = getSharedPreferences("SPtemp", Activity.MODE_APPEND);
		// The stored text is returned only when putnetdata has set the flag for this paytype;
		// otherwise null. A null paytype makes both keys end in "null".
		boolean pd = SPtemp.getBoolean(totlejob.spbooleankey + paytype, false);

		if (pd == true)
		{

			temp = SPtemp.getString(totlejob.spstringkey + paytype,totlejob.spstringvalue);
		}
		
		return temp;
	}

	void putnetdata(final String str)
	{

		SPtemp = getSharedPreferences("SPtemp", Activity.MODE_APPEND);
		SharedPreferences.Editor edittemp = SPtemp.edit();
		edittemp.putBoolean(totlejob.spbooleankey + paytype, true);
		edittemp.putString(totlejob.spstringkey + paytype, str);
		// commit writes synchronously, so a following buildSharedPreferences sees both the flag
		// and the string.
		edittemp.commit();

		return;
	}

}
