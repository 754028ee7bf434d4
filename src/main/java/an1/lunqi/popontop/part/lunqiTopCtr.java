/*
 * Drives a floating top panel that lives inside a Service. init looks up the panel's views in the
 * given root and scales two containers by the factor from facesizedeal. It then wires six buttons
 * so that each click only sends its own CONTROLVIEW code to the callback, with an empty string and
 * null. Visibility is then handled through hideView: startAllView sets the starting state,
 * hideFace toggles it and rootShow controls the outer root. init must run before the other
 * methods, or the view fields stay null and those methods do nothing.
 */
package an1.lunqi.popontop.part;

import an1.example.testfacec.R;
import an1.newloginview.auto.newViewCallbackInterface;
import an1.uiface.use.facesizedeal;

import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

public class lunqiTopCtr {
	private newViewCallbackInterface call;
	private Service context = null;
	public static final int CONTROLVIEW_CALLMSG=300;
	public static final int CONTROLVIEW_CALLSERVICE=301;
	public static final int CONTROLVIEW_CALLEND=312;
	public static final int CONTROLVIEW_CALGIFT=313;
	public static final int CONTROLVIEW_CALTL=314;
	public static final int CONTROLVIEW_CALGL=315;
	private View viRoot=null;
	private View imageLeftTop;
	private View imgLeftBut;
	private View imgBaseBg;
	private View imgRightBg;
	private View buthide;
	private View butgift;
	private View butServer;
	private View btn_gl;
	private View btn_taolun;
	private View butmsg;
	/**
	 * Toggle state for hideFace; because it starts as true, the first hideFace call makes the base
	 * and top-left views visible.
	 */
	private boolean isHide=true;
	private View imgRootBg;
	public lunqiTopCtr(newViewCallbackInterface call,View vi){
		this.call=call;
		// The callback's context is cast to Service, so a callback whose context is any other kind
		// of Context makes this constructor throw ClassCastException.
		this.context=(Service)call.getMyContextForNewViewCallBack();
		this.viRoot=vi;
	}
	public void init(){
		if(viRoot!=null){
			imgRootBg=viRoot.findViewById(R.id.lunqi_toppop_root_baseroot);
			View vi=viRoot.findViewById(R.id.lunqi_toppop_rootbase);
			// Scaling multiplies the current layout size, so calling init more than once would
			// scale these containers again and also attach fresh click listeners.
			setSize(vi, 1, 1);

			vi=viRoot.findViewById(R.id.lunqi_toppop_root_leftroot);
			setSize(vi, 1, 1);
			imgRightBg=vi;
			butmsg=viRoot.findViewById(R.id.lunqi_toppop_root_rightmsg);
			butServer=viRoot.findViewById(R.id.lunqi_toppop_root_rightserver);
			buthide=viRoot.findViewById(R.id.lunqi_toppop_root_righthide);
			butgift=viRoot.findViewById(R.id.lunqi_toppop_root_rightserver1);
			btn_taolun=viRoot.findViewById(R.id.lunqi_toppop_root_rightserver2);
			btn_gl=viRoot.findViewById(R.id.lunqi_toppop_root_rightserver3);
			btn_gl.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					call.callBackRun(CONTROLVIEW_CALGL, "", null);
				}
				
			});
			butgift.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					call.callBackRun(CONTROLVIEW_CALGIFT, "", null);
				}
				
			});
			btn_taolun.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					call.callBackRun(CONTROLVIEW_CALTL, "", null);
				}
				
			});
			butServer.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					call.callBackRun(CONTROLVIEW_CALLSERVICE, "", null);
				}
				
			});
			butmsg.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					call.callBackRun(CONTROLVIEW_CALLMSG, "", null);
				}
				
			});
			buthide.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					call.callBackRun(CONTROLVIEW_CALLEND, "", null);
				}
				
			});
			imgLeftBut=viRoot.findViewById(R.id.lunqi_toppop_root_left);
			imageLeftTop=viRoot.findViewById(R.id.lunqi_toppop_root_lefttop);
			// Same view id as the first container scaled above; startAllView then removes it while
			// the top-left image is shown.
			imgBaseBg=viRoot.findViewById(R.id.lunqi_toppop_rootbase);
			startAllView();
		}
	}
	public void hideAndShowAll(boolean ishide){
		hideView(imgBaseBg,ishide);
		hideView(imageLeftTop, ishide);
	}
	public void startAllView(){
		hideView(imgBaseBg,false);
		hideView(imageLeftTop, true);
	}
	public void hideView(View vi,boolean ishide){
		if(vi!=null){
			// The flag maps true to VISIBLE and false to GONE, so hideView(v, true) shows the
			// view.
			vi.setVisibility(ishide?View.VISIBLE:View.GONE);
		}
	}
	public void setSize(View viRoot,int x,int y){
		if(viRoot!=null){
			if(x==1){
				ViewGroup.LayoutParams layout=viRoot.getLayoutParams();
				// The width is multiplied by the factor and truncated to int. For example, 100 px
				// with a factor of 1.5 becomes 150, and 101 px with 0.5 becomes 50.
				layout.width=(int) (layout.width*facesizedeal.getmykind().getDtr());
			}
			if(y==1){
				ViewGroup.LayoutParams layout=viRoot.getLayoutParams();
				layout.height=(int) (layout.height*facesizedeal.getmykind().getDtr());
			}
			// Passing the same params object back makes the view lay out again with the changed
			// size.
			viRoot.setLayoutParams(viRoot.getLayoutParams());
		}
	}
	public void hideFace() {
		// Alternates between showing both views through hideAndShowAll(true) and removing them,
		// flipping isHide on each call.
		if(isHide){
			hideAndShowAll(true);
			isHide=false;
		}
		else{
			hideAndShowAll(false);
			isHide=true;
		}
		
	}
	public View getRunView(){
		return imgLeftBut;
	}
	public void rootShow(boolean isShow){
		hideView(imgRootBg, isShow);
	}
	public int getIfShow(){
		// Returns the root's View visibility code, or -100 when init never found the root, so
		// callers can tell an unbuilt panel from VISIBLE, INVISIBLE or GONE.
		return imgRootBg!=null?imgRootBg.getVisibility():-100;
	}
}
