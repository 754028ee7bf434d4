/*
 * Drives a server-selection screen: it scales its root panel and labels to the shared screen
 * ratio, fills in the user name and last-used server, and turns clicks on the back title,
 * last-server value and recommendation value into callback ids 10, 11 and 12. Callers set the user
 * name and last server through the put methods before buildFace, and must call beforeBuildFace,
 * which creates the shared item view and adapter, before buildFaceTrue wires the grid. The adapter
 * asks this object for its item views through getListItemView.
 */
package an1.checkService;

import an1.example.testfacec.R;
import an1.loginreg_new.baseViewCtr;
import an1.loginreg_new.buildFaceStuffs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class checkServiceRoot extends baseViewCtr implements
		buildFaceStuffs,buildListItemView {
	/*
	 * 展示界面需要實現的類
	 * 用戶名 tag 檯賬號
	 * 最後使用的服務器
	 * 匹配
	 * checkServiceMyAdapter<checkServiceRoot>
	 * 配置列表選項
	 * checkServiceItem itemRoot
	 */
	public static final int CHECKSERVICEROOT_TITLEBACE = 10;//標題回退
	public static final int CHECKSERVICEROOT_LASTSERVICEBUT = 11;//标签-點擊
	public static final int CHECKSERVICEROOT_TUISERVICEBUT = 12;//推-點擊
	
private View Root = null;
private checkServiceMyAdapter<checkServiceRoot> myAdapter =null;
private checkServiceItem itemRoot = null;
private String tj_name = null;
private String username = null;
private String lastService = null;
public checkServiceRoot(Context con) {
	super(con);
}

/**
 * Stores the base class's getRootView() result so buildFace() can run without being given a view.
 */
public checkServiceRoot(Context con, View root) {
	super(con, root);
	Root = getRootView();
}

@Override
public void buildFace(View root){
	this.Root=root;
	buildFace();
}

@Override
public void buildFace() {
	View vi = Root.findViewById(R.id.an1_checkservice_baseroot);
	// Width is scaled by the shared ratio, cut down to an even number and halved for the height;
	// with ratio 1, a width of 601 becomes 600 by 300.
	int[] size = facesizedealNew.getmykind().
			facebyweight(vi.getLayoutParams().width, 2, 1);
	vi.getLayoutParams().width = size[0];
	vi.getLayoutParams().height = size[1];
	vi.setLayoutParams(vi.getLayoutParams());
	setTextSize();//字體大小設定
	setButton();//標題回退按鍵監聽
	setButtonTrue();//新增按鍵監聽
	((TextView)Root.findViewById(R.id.an1_checkservice_name)).setText(username);
	// lastService must already be set here, since setLastServiceName calls equals on it.
	setLastServiceName(lastService);
}
public void buildFaceTrue(){
	setGridView();
	((TextView)Root.findViewById(R.id.an1_checkservice_tuivalue)).setText(tj_name);
}
private void setTextSize(){
	/*
	 * 界面字體大小調整
	 */
	facesizedealNew.getmykind().
	setTextSizeFree((TextView) Root.findViewById(R.id.an1_checkservice_title));
	facesizedealNew.getmykind().
	setTextSizeFree((TextView)
			Root.findViewById(R.id.an1_checkservice_namelab));
	facesizedealNew.getmykind().
	setTextSizeFree((TextView) Root.findViewById(R.id.an1_checkservice_name));
	facesizedealNew.getmykind().
	setTextSizeFree((TextView) Root.findViewById(R.id.an1_checkservice_sername));
	facesizedealNew.getmykind().
	setTextSizeFree((TextView) Root.findViewById(R.id.an1_checkservice_tuiname));
	facesizedealNew.getmykind().
	setTextSizeFree((TextView) Root.findViewById(R.id.an1_checkservice_servalue));
	facesizedealNew.getmykind().
	setTextSizeFree((TextView) Root.findViewById(R.id.an1_checkservice_tuivalue));
}
private void setButton(){
	/*
	 * 標題回退按鍵監聽
	 */
	Root.findViewById(R.id.an1_mytitlebut).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The handler id, not the view, tells the callback which action was taken; the payload
			// is always null.
			getCall().execute(CHECKSERVICEROOT_TITLEBACE, null, v);
		}
	});
}
private void setButtonTrue(){
	Root.findViewById(R.id.an1_checkservice_servalue).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getCall().execute(CHECKSERVICEROOT_LASTSERVICEBUT, null, v);
		}
	});
	Root.findViewById(R.id.an1_checkservice_tuivalue).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getCall().execute(CHECKSERVICEROOT_TUISERVICEBUT, null, v);
		}
	});
}
private void setGridView(){
	GridView temp = (GridView) Root.
			findViewById(R.id.an1_checkservice_gridview);
	temp.setAdapter(myAdapter);
	// A value of -1 from the item means no column count, so the layout's own value stays.
	if(itemRoot.getGridViewNumColumns() != -1){
		temp.setNumColumns(itemRoot.getGridViewNumColumns());
	}
	int[] size = itemRoot.getLayoutParamsRootTop();
	temp.getLayoutParams().width = size[0];
	// A transparent selector hides the default press highlight; the chosen cell is tracked by the
	// adapter instead.
	temp.setSelector(new ColorDrawable(0)); 
	temp.setLayoutParams(temp.getLayoutParams());
	temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			//當點擊時選取點擊位置
			myAdapter.setSelectedPosition(position);
		}
	});
}
@Override
public void runWithBaseThread() {
}
@Override
public void dealWithClick(int id, int[] key, String str,Object obj) {
	return;
}
/**
 * Must run after the root is set and before buildFaceTrue, getAdapter or getListItemView, because
 * those read the objects made here.
 */
public void beforeBuildFace() {
	View temp = Root.findViewById(R.id.an1_checkservice_baseroot);
	itemRoot = new checkServiceItem(getContext());
	itemRoot.buildMywonRootView();
	itemRoot.buildLayoutParams(temp.getLayoutParams().width,
			temp.getLayoutParams().height);
	itemRoot.putCallBack(getCall());
	myAdapter = new checkServiceMyAdapter<checkServiceRoot>(this);
}
@Override
public View getListItemView(View convertView, Message msg) {
	return itemRoot.getItemView();
}
public checkServiceMyAdapter<checkServiceRoot> getAdapter(){
	return myAdapter;
}
public void putMoreMsg(String name){
	this.tj_name = name;
}
public void putUserName(String name){
	this.username = name;
}
public void putlastService(String all){
	this.lastService = all;
}
@Override
public Object getListItemData(int position) {
	return null;
}
public void changeTheLastServiceName(String name){//更換服務器名字
	this.lastService = name;
	setLastServiceName(lastService);
}
private void setLastServiceName(String name){
	String strtem = name;
	// The placeholder that forDataStore returns for a missing key means nothing was saved, so "無"
	// is shown instead.
	if ( name.equals(forDataStore.KEY_NODATA) ) {
		strtem = "無";
	}
	((TextView)Root.findViewById(R.id.an1_checkservice_servalue)).setText(strtem);
}
}
