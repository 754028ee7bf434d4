/*
 * Drives the login screen. buildFace finds the account and password inputs, pre-fills them from
 * lastData, attaches listeners to the login, register, Facebook, history-list and try-play
 * controls, and creates the history ListView. runWithBaseThread loads saved account-to-password
 * pairs from lpchange_totlejob.getData into mylistdata and copies their keys into mylistdataary,
 * which backs the list adapter. Clicks go out through the mycallback set by putCallBack with the
 * ONCLICK_ ids. Login and try-play disable the action buttons first, and a handler message with
 * what 3 turns them back on. Picking a list row fills both inputs from the map and closes the
 * popup.
 */
package an1.loginreg_new;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class loginViewCtr extends baseViewCtr implements buildFaceStuffs{

	/**
	 * Ids passed to call.execute so the receiver knows which control was pressed.
	 */
	public static final int ONCLICK_LOGINBUTTON = 0;
	public static final int ONCLICK_REGBUTTON = 1;
	public static final int ONCLICK_FACEBOOKBUTTON = 2;
	public static final int ONCLICK_TRYPLAYBUTTON = 3;

	/**
	 * Matches case 3 in dealMoreViewCtr, which calls enableall.
	 */
	public static final int HANDLER_ALLBUTTONSOK = 3;

	
	ImageButton dataList = null;
	ImageButton loginbut = null;
	ImageButton regbut = null;
	ImageButton fbbut = null;
	ImageView tryplay = null;
	CheckBox cheakone = null;
	EditText possportView = null;
	EditText posswordsView = null;
	/**
	 * Must be set through putCallBack before any click, because the click handlers call it without
	 * a null check.
	 */
	mycallback call = null;
	
	//---------------------list ----------------------------
	private PopupWindow window = null;
	/**
	 * Set true when the popup is shown and set false again by the dismiss listener.
	 */
	private boolean ispopshow = false;
	private ListView mylist = null;
	/**
	 * Keys shown by the list adapter; a row position indexes this list, and runHashMap appends to
	 * it.
	 */
	private List<String> mylistdataary = new ArrayList<String>();
	/**
	 * Maps account to password; it stays null until buildListPOPData runs.
	 */
	private HashMap<String , String> mylistdata = null;	
	//---------------------------------------------------------

	String[] lastData = null;
	
	public loginViewCtr(Context con) {
		super(con);
	}
	
	public loginViewCtr(Context con , View root){
		super(con , root);
	}


	//-----------------ui---------------------
	public void buildFace(View root) {	
		mywonBuildFace(root);
		buildListPop();
	}
	
	public void buildFace() {
		mywonBuildFace(getRootView());
		buildListPop();
	}
	
	private void mywonBuildFace(View root){
		possportView = (EditText)root.findViewById(R.id.an1_lpchange_loginname);
		posswordsView = (EditText)root.findViewById(R.id.an1_lpchange_loginwords);
		// Only a two-element array is used, with [0] as account and [1] as password;
		// getLastPassPort must run before buildFace for the values to appear.
		if((lastData != null)&&(lastData.length == 2)){
			possportView.setText(lastData[0]);
			posswordsView.setText(lastData[1]);
		}

		loginbut = (ImageButton)root.findViewById(R.id.an1_lpchange_loginbut);	
		loginbut.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				loginButtonClick(v);
			}
		});
		
		regbut = (ImageButton)root.findViewById(R.id.an1_lpchange_regbut);	
		regbut.setOnClickListener(new View.OnClickListener() {						
			public void onClick(View v) {
				regButtonClick(v);
			}
		});
		
		fbbut = (ImageButton)root.findViewById(R.id.an1_lpchange_fbbut);	
		fbbut.setOnClickListener(new View.OnClickListener() {						
			public void onClick(View v) {
				facebookButtonClick(v);
			}
		});

		dataList = (ImageButton)root.findViewById(R.id.an1_lpchange_listbut);	
		dataList.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				// mypopwindow makes sure the popup exists, and showmypop calls it again before
				// showing.
				mypopwindow();
				showmypop();
				LogShow.mykind().loginfo("註冊登錄" , "popshow");
			}
		});

		cheakone = (CheckBox)root.findViewById(R.id.an1_ddt_mycheck_sigle);
		
		tryplay = (ImageView)root.findViewById(R.id.an1_lpchange_tryplay);
		tryplay.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Disabling before the callback ignores repeat taps until enableall runs.
				disableall();
				call.execute(ONCLICK_TRYPLAYBUTTON, null, v);
			}
		});
		// The screen starts with every action button enabled.
		enableall();
	}

	void buildListPop(){
		mylist = buildmylist();
	}
	//-----------------事件---------------------
	public void dealWithClick(int id, int[] key, String str, Object obj) {
	
	}

	public void loginButtonClick(View view) {
		//登錄按鈕	
		String possport = possportView.getText().toString();
		String posswords = posswordsView.getText().toString();
		// Proceeds only when isemtry returns true; the payload is "account,password", for example
		// "guest,abc".
		if(new lpchange_totlejob().isemtry(view.getContext()
				 	, possport , posswords)){
			disableall();
			call.execute(ONCLICK_LOGINBUTTON
					, new StringBuilder(possport).append(",").append(posswords).toString() 
					, view);	
		}
	
	}

	public void regButtonClick(View view) {	
		call.execute(ONCLICK_REGBUTTON, null, view);
	}
	
	public void facebookButtonClick(View view) {	
		call.execute(ONCLICK_FACEBOOKBUTTON, null, view);
	}
	

	
	public void disableall(){
		if(loginbut != null)
			loginbut.setEnabled(false);
		if(regbut != null)
			regbut.setEnabled(false);
		if(fbbut != null)
			fbbut.setEnabled(false);
		if(tryplay != null)
			tryplay.setEnabled(false);
	}

	
	public void enableall(){
		if(loginbut != null)
			loginbut.setEnabled(true);
		if(regbut != null)
			regbut.setEnabled(true);
		if(fbbut != null)
			fbbut.setEnabled(true);
		if(tryplay != null)
			tryplay.setEnabled(true);
	}

	
	@Override
	public void putCallBack(mycallback call){
		this.call = call;
	}
	//-----------------List处理---------------------
	private void mypopwindow(){
		if(window == null){
			// The popup is created once, so its size comes from the input width at the first open:
			// a width of 200 gives a height of 200/4*3 = 150 with integer division.
			window = new PopupWindow(mylist , possportView.getWidth()
					, (possportView.getWidth()/4*3));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			// A background drawable together with outside-touchable lets a touch outside the popup
			// dismiss it.
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {			
				public void onDismiss() {
					ispopshow = false;				
				}
			});
		}
	}
	
	private void showmypop(){
		mypopwindow();
		if(!window.isShowing()){
			View root = getRootView();	
			 Rect rect = new Rect();
			 // The popup's top-left corner is placed at the input's bottom-left in screen
			 // coordinates, so the list drops down under the field.
			 possportView.getGlobalVisibleRect(rect);
			window.showAtLocation(root , Gravity.TOP | Gravity.LEFT
					, rect.left , rect.bottom);
			LogShow.mykind().loginfo("loginViewCtr" , "height= "+possportView.getHeight());
			ispopshow = true;
		}
	}
	
	private ListView buildmylist(){
		ListView myListPop = new ListView(getContext());
		// The adapter is given the mylistdataary list itself, so later changes to it appear after
		// notifyDataSetChanged.
		myListPop.setAdapter(new ArrayAdapter<String>(
				getContext(), R.layout.an1_activity_login_pop, mylistdataary));	
		myListPop.setDivider(null);
		myListPop.setFadingEdgeLength(0);//去除阴影 
		myListPop.setBackgroundDrawable(getContext()
				.getResources().getDrawable(android.R.color.white));
		myListPop.setCacheColorHint(0);
		myListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p, View view, int pos, long arg3) {
				// The containsKey guard skips a row whose key is no longer in the map.
				String possport = mylistdataary.get(pos);
				if(mylistdata.containsKey(possport)){
						String posswords = mylistdata.get(possport);
						possportView.setText(possport);
						posswordsView.setText(posswords);				
						if (window.isShowing()) 
							window.dismiss(); 		
				}
			}
		});				
		return myListPop;
	}
	
	private void buildListPOPData(){
		// Replaces the map, while runHashMap only appends keys, so the key list must be cleared
		// before reloading, as buildNewListDta does.
		mylistdata = new lpchange_totlejob().getData(getContext());
		runHashMap();
	}
	
	private void runHashMap(){
		// Keys are added in the map's iteration order, which for a HashMap is not sorted.
		Iterator<Map.Entry<String, String>> iter = mylistdata.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			mylistdataary.add(key);			
		}
	}
	//-----------------后台---------------------
	public void runWithBaseThread() {
		buildListPOPData();
	}

	//-----------------Handler---------------------
	public void dealMoreViewCtr(Message msg){
		// what 0 fills the inputs from "account,password", 1 shows msg.obj as a toast, 2 refreshes
		// the list, and 3 re-enables the buttons.
		switch(msg.what){
			case 0:
				String temp = (String)msg.obj;
				// Expects at least one comma, giving the account in tp[0] and the password in
				// tp[1].
				String[] tp = temp.split(",");
				possportView.setText(tp[0]);
				posswordsView.setText(tp[1]);		
				break;
			case 1:
				Toast.makeText(getContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				newListData();
				break;
			case 3:
				enableall();
				break;
		}
	}
	
	private void newListData(){
		if(mylist != null){
			Adapter temp = mylist.getAdapter();
			// The cast holds for the ArrayAdapter set in buildmylist, since ArrayAdapter extends
			// BaseAdapter.
			if(temp != null)
				((BaseAdapter)temp).notifyDataSetChanged();
		}
	}
	
	public void buildNewListDta(){
		// Needs mylistdata to be loaded already, as runWithBaseThread does; the reload runs on the
		// caller's thread and message 2 then refreshes the adapter through the handler.
		this.mylistdataary.clear();
		this.mylistdata.clear();
		buildListPOPData();
		getMyHandler().obtainMessage(2)
		.sendToTarget();
	}
	
	public boolean getischeck(){
		// With no checkbox found, the answer defaults to true.
		return cheakone == null?true:cheakone.isChecked();
	}
	
	
	public void setLayoutSize(View Viewtemp){
		new lpchange_totlejob().layoutSize(
				Viewtemp.findViewById(R.id.lunqi360_layout_pop_root));
	}

	
	public void getLastPassPort(String[] str){
		this.lastData = str;
	}
}
