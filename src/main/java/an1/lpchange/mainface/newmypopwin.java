/*
 * Creates a full-screen, focusable PopupWindow on first request and lets subclasses supply its
 * content through setlayout and dealotherviews. getmypop builds the window once, wires a backdrop
 * click that dismisses it, resizes the inner root from its layout width, and then passes that
 * inner root to dealotherviews.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.uiface.use.facesizedeal;
import an1.uiface.use.mypopset;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/*
 * description:a new class for the pop win
 * */
public class newmypopwin implements mypopset{
	private PopupWindow pop = null;
	protected Context context = null;
	
	View layoutscreen = null;
	
	public
	newmypopwin(Context con){
		context = con;
	}
	
	public newmypopwin(Context con,Handler har,Object obj){
	}
	
	public newmypopwin(Context con,Handler har){
	}
	
	
	private void buildpop(int dx,int dy,boolean pd){
		// If setlayout returns null, as the base version does, pop stays null and getmypop returns
		// null.
		if(pop == null){
			View Viewtemp = setlayout();
			if(Viewtemp != null){
				// true makes the window focusable.
				pop = new PopupWindow(Viewtemp,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
				layoutscreen = Viewtemp.findViewById(R.id.lppopwindow_root_RelativeLayout);
				layoutscreen.setOnClickListener(
						new OnClickListener(){
							@Override
							public void onClick(View v) {
								// Only a click on the backdrop view itself dismisses the window,
								// and only while it is showing.
								if(v.equals(layoutscreen)&&pop.isShowing()){
									pop.dismiss();
								}
							}
						});
				
				    View layoutroor = Viewtemp.findViewById(R.id.lunqi360_layout_pop_root);
				    pop.setTouchable(true);
					pop.setOutsideTouchable(true);
					
					pop.setBackgroundDrawable(new BitmapDrawable());
					pop.setAnimationStyle(R.style.PopupAnimation);
					pop.update();
					
					ViewGroup.LayoutParams lar = layoutroor.getLayoutParams();
			        int[] inttemp =  facesizedeal.getmykind().facebyweight(lar.width);
			        lar.width = inttemp[0];
			        lar.height = inttemp[1];
			        layoutroor.setLayoutParams(lar);
					
				    // Subclasses receive the resized inner root rather than the whole inflated
				    // layout, so their findViewById calls search only inside it.
				    dealotherviews(layoutroor);
			}
		}
	}
	
	
//	getpop
	public PopupWindow getmypop(){
		if(pop == null)buildpop(0,0,true);
		return pop;
	}
	
	@Override
//	中間根據布局-加入事件監聽
	public View setlayout() {
		return null;
	}

	@Override
//	外圍因為刷新一些屏幕分辨率或者一些多彩顯示
	public void dealotherviews(View temp) {
	}
}
