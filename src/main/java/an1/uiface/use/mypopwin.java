/*
 * Builds a PopupWindow once, lazily, from the view a subclass returns from setlayout, then lets
 * dealotherviews set up that view's root. Subclasses override both hooks; here setlayout returns
 * null, so getmypop returns null. The popup takes focus, closes on a touch outside, and its root's
 * width and height are replaced by the pair facesizedeal.getval returns.
 */
package an1.uiface.use;

import an1.example.testfacec.R;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class mypopwin implements mypopset{
protected Context context=null;
private PopupWindow pop=null;
public mypopwin(Context con) {
	this.context=con;
}
public mypopwin(Context obj, Handler mhandler) {}

public mypopwin(Context obj, Handler mhandler, Object objcon) { }

private void buildpop(int wx,int hy,boolean isfect){
	if(pop==null){
	View Viewtemp=setlayout();
	if(Viewtemp!=null){
	pop= new PopupWindow(Viewtemp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
	View layoutroor = Viewtemp.findViewById(R.id.lunqi360_layout_pop_root);
	   pop.setTouchable(true);
	   pop.setOutsideTouchable(true);
	   pop.setBackgroundDrawable(new BitmapDrawable());
	 // 如果外面没有背景当touch事件分发到PopupWindow外面的时候PopupWindow不会Dismiss掉,这里我用了一个透明的图片,所以实现了点击外部关闭pop的功能
	   ViewGroup.LayoutParams lar=layoutroor.getLayoutParams();
	   // A root of 300 by 200 asks getval with "300,200" and takes element 0 as the width and
	   // element 1 as the height.
	   int []inttemp = facesizedeal.getmykind().getval(lar.width+","+lar.height);
		lar.width=inttemp[0];
		lar.height=inttemp[1];
	   layoutroor.setLayoutParams(lar);
	   //进一步设置 由继承者自定义
	   dealotherviews(layoutroor);
	}
	}
}
/**得到弹出窗口，调用这里面，单例
 * @return
 */
public PopupWindow getmypop(){
	// If setlayout gives null, pop stays null and each call tries to build again.
	if(pop==null){
		buildpop(0, 0,true);
	}
	return pop;
}

/**界面处理类,要求返回，设定界面view资源传给下个设置过程
 */
@Override
public View setlayout() {
	return null;
}
@Override
public void dealotherviews(View mview) {}

}
