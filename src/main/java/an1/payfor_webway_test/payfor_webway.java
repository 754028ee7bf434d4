/*
 * Lists recharge amounts together with the third-party payment types for them, on top of
 * MyListBuildActivity. buildAdapter downloads the list JSON, and dealwithjson turns its
 * payTypeArray into items keyed by namekey plus index. dealwithjson then posts message 2 with a
 * display mode. dealwithotheract either draws one radio button per type or quietly picks the
 * first. The chosen type is kept in waytype. A list click stores it and the amount's lpoint in
 * keeykeyword and opens payfor_webway_web.
 */
package an1.payfor_webway_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class payfor_webway extends MyListBuildActivity {
	
   /**
    * Chosen payTypeCode; null until a type is picked or set by default.
    */
   public String waytype=null;
  /**
   * Pay types under keys namekey + 0, namekey + 1, and so on; null when the reply lacks
   * payTypeArray or fails to parse.
   */
  HashMap<String,beanzfb>items=null;
  @Override
  public void onCreate(Bundle savedInstanceState){
	  // Set before the superclass call so the value is already in place when that call runs;
	  // onResume sets it again.
	  paytype=keeykeyword.pinxiang;
	  super.onCreate(savedInstanceState);
  }
  @Override
  public void onResume()
  {
	  paytype=keeykeyword.pinxiang;
	  super.onResume();
  }

	@Override
 public void mysetContentView() {
   setContentView(R.layout.an1_activity_main_fri_n2);
 }
/**
 * 需要继承，主要用于listview 适配器加载
 * @return Adapter
 */
@Override
public MyAdapter buildAdapter() {
   String json;
   MyAdapter Adaptertemp=null;
   json=new totlejob().getlistdata(paytype);
   String pathurl=json;
   if(isConnectInternet()){//有网络
	   // With no pathurl the Error_001 message goes out; a second connectivity check below can
	   // still send Error_002.
	   if((pathurl)==null)
	   {//数据为空，提示错误
		   int[]message={R.string.Error_001, R.string.Error_001_w};
		   Message.obtain(hRefresh, 4, message).sendToTarget();
       }
		//判断是否有网络信号
	   else if(! new totlejob().isConnectInternet(payfor_webway.this)){
		   int[]intarray={R.string.Error_002,R.string.Error_002_w};
		   Message msg=hRefresh.obtainMessage(4, 0, 0, intarray);
           msg.sendToTarget();
	   }//无法连接网络信号，过后再试试
	   else//连接网络成功
	   {
		   // jsonkeep is fetched once and used both for the pay types and for the list rows.
		   jsonkeep=httpstuf.getthis().setbyget(pathurl);
		   LogShow.mykind().loginfo("MyAdapter", "httpstuf");
		   settitlename();
		   dealwithjson(jsonkeep);
		   // Rows are built only if the pay types parsed; in every other branch the method returns
		   // null.
		   if(items!=null)
		   {
			   HashMap<String, beanzfb> templist=null;
			   templist = new totlejob().dealjson(jsonkeep);
		       if(templist != null)
		       {
		         Adaptertemp= new MyAdapter(this, hRefresh,templist);
		       };
		   }
	   }
   }
return Adaptertemp;
}
/**
 * 需要继承，处理线程传来的支付方式显示信息
 * @param int msg
 * @return 
 */
@Override
public void dealwithotheract(int msg,Object obj)
{
	switch (msg)
	{
	case 0:
		/*显示支付方式radiobutton*/
		RadioGroup RadioGrouptemp=(RadioGroup) findViewById(R.id.an1_RadioGroup_web);
		RadioGrouptemp.removeAllViews();
		// Keys run from namekey + 0 to namekey + size-1, so this loop reaches every entry.
		for(int i =0;i<items.size();i++)//加入支付方式按钮
		{
			String key=totlejob.namekey + i;
			RadioButton RadioButtontemp=(RadioButton) LayoutInflater.from(this).inflate(R.layout.an1_myradiobutton_web, null);//加载item布局
			RadioButtontemp.setText(items.get(key).showword);
			RadioButtontemp.setOnCheckedChangeListener(new myonchang(i));
			RadioGrouptemp.addView(RadioButtontemp);
		// The first button is checked after its listener is attached, so waytype starts as the
		// first type.
		if(i==0)
		      {waytype=items.get(key).name;
			  RadioButtontemp.setChecked(true);}
		}
		break;
	case 1://不显示支付方式，默认第一个
		waytype=items.get(totlejob.namekey + 0).name;
    break;
	default:
	break;
	}
}
/**
* 继承getclickdata 响应listitem点击事件处理
* @param 传入arg2,listitem 的touch index
* @param 传入数据 Object
* @return void
*/
@Override
	public void getclickdata(int index, Object k) {
	beanzfb temp=(beanzfb)k;
	String lp=temp.lpoint;
	// Static fields carry the amount and the type over to payfor_webway_web, which reads them in
	// its onCreate.
	keeykeyword.lpoint=lp;
	keeykeyword.pinxiang2=this.waytype;//选择第3方支付方式及充值金额
	
   LogShow.mykind().loginfo("payfor_webway", "getclickdata = " + keeykeyword.pinxiang2);
	Intent intent=new Intent(this, payfor_webway_web.class);
    //调用MOL支付
    startActivity(intent);
}
/**
 * 分析json并放入listiatems
 * 
 * @param json
 * @return void
 */
private void dealwithjson(String json) {
	/*解析json*/
	JSONObject objjson1;
	int showway=-1;
	try {
		objjson1 = new JSONObject(json);
    	if(!objjson1.isNull("payTypeArray"))
    	{
    		// isShowPayTypeCode must hold an integer string: 0 gives showway 0, and any other
    		// integer gives 1.
    		if(Integer.valueOf(objjson1.getString("isShowPayTypeCode"))==0){
    			showway=0;
    		}
    		else{
    			showway=1;
    		}
    		items=new HashMap<String, beanzfb>();
			JSONArray arry=objjson1.getJSONArray("payTypeArray");
			for(int i=0;i<arry.length();i++)
			{//根据获得的数据来添加内容
				JSONObject temp=arry.getJSONObject(i);
				beanzfb tempp=new beanzfb();
				tempp.name=temp.getString("payTypeCode");
				tempp.showword=temp.getString("payTypeName");
				items.put(totlejob.namekey + i,tempp);//存入的
			}
    	}
    	else items=null;
	} catch (JSONException e) {
		// A missing field in any element drops the whole map, so no message is sent.
		items=null;
		e.printStackTrace();
	}

	/*请求UI线程响应*/
	if(items!=null)
	{
		// arg1 carries showway and obj carries the map.
		Message.obtain(hRefresh, 2,showway,0,items).sendToTarget();//调用hrefresh线程更新
	}
}
/**
 * 选择支付方式的监听事件
 */
class myonchang implements CompoundButton.OnCheckedChangeListener
{
	  int index=-1;
	  myonchang(int i){
		  index=i;
	  }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the newly checked button acts here; the RadioGroup unchecks the others.
		if(isChecked)
		{
			waytype=items.get(totlejob.namekey + index).name;
			LogShow.mykind().loginfo("onCheckedChanged", waytype+":"+index);
		}
	}
	
}
}
