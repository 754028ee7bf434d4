/*
 * Builds a registration panel as a view added into a caller's RelativeLayout, not as a
 * PopupWindow, and hides or shows it with enter and exit animations. The view is inflated once,
 * tagged with Tag, and found again by that tag on each show or hide. Clicks on the close button,
 * the backdrop, the back-to-login button or a valid register attempt hide the panel. The last two
 * also disable both buttons and pass a result to the callback from putindeal. Outside requests
 * reach the UI as numbered messages posted to har and handled in dealMoreViewCtr.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.uiface.use.facesizedeal;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class lpchangeregpopwin implements baseHandlerDealWithMessage{
	    private static String Tag = "LP_CHANGE_REGPOPWIN_NAME_201404231426";
		private View Root = null;
		protected Context context = null;
		private mycallback mycallbacktemp = null;
		String possport = null;
		String posswords = null;
		
		public
		    //construct
		lpchangeregpopwin(Context con){
			context = con;
		}
		//private
		private View setlayout(){
	    // The view is inflated only on the first call. Root is assigned before dealotherviews, so
	    // the listeners that hide Root find it when they are clicked.
	    if(Root==null){
	        int rid = R.layout.lunqi_lpchange_regpop;
	        Root = ((Activity)context).getLayoutInflater().inflate(rid, null);
	        dealotherviews(Root);
	        Root.setTag(Tag);
	    }
	    return Root;
		}
		//public
		public void dealotherviews(View temp) {
			setLayout(temp);
			buildface(temp);
		}
		
		public void putindeal(mycallback temp){
			mycallbacktemp = temp;
		}
		
		ImageButton loginbut = null;
		ImageButton regbut = null;
		EditText possportView = null;
		EditText posswordsView = null;
		EditText reposswordsView = null;
		
		void buildface(View temp){
	    	temp.findViewById(R.id.lpchange_login_close).setOnClickListener(
	    			new OnClickListener(){
						@Override
						public void onClick(View v) {
							showRegPopwin(0,Root);
						}
	    			});
			possportView = (EditText)temp.findViewById(R.id.lpchange_reg_nametxt);
			posswordsView = (EditText)temp.findViewById(R.id.lpchange_reg_mimatxt);
			reposswordsView = (EditText)temp.findViewById(R.id.lpchange_reg_renametxt);
			loginbut = (ImageButton)temp.findViewById(R.id.lpchange_reg_backtologin);
			loginbut.setOnClickListener(
					new OnClickListener(){
						@Override
						public void onClick(View v) {
							disableall();
							showRegPopwin(0,Root);
							// Code 1 tells the callback to return to login. Both buttons stay
							// disabled until the panel is shown again.
							mycallbacktemp.execute(1,null,v);
						}
					});
			regbut = (ImageButton)temp.findViewById(R.id.lpchange_reg_strart);
			regbut.setOnClickListener(
					new OnClickListener(){
						@Override
						public void onClick(View v) {
							possport = possportView.getText().toString();
							posswords = posswordsView.getText().toString();
							String reposswords = reposswordsView.getText().toString();
							// The checks run in order. The two password fields must match, then
							// lpchange_totlejob.isemtry must accept the name and password. Only
							// then is code 0 sent with the text "name,password", for example
							// "user1,abc123".
							if(posswords==null||reposswords==null||!posswords.equals(reposswords)){
								har.obtainMessage(1,"兩次輸入的密碼不同").sendToTarget();
							}else if(!new lpchange_totlejob().isemtry(context,possport,posswords)){
								har.obtainMessage(1,"賬戶或密碼格式不對").sendToTarget();
							}else{
								disableall();
								showRegPopwin(0,Root);
								mycallbacktemp.execute(0,possport+","+posswords,v);
							}
						}
					});
		}
		
		/**
		 * Both buttons are disabled while a result is being handled and are re-enabled by
		 * showRegPopwin case 1.
		 */
		public void disableall(){
			if(loginbut!=null)loginbut.setEnabled(false);
			if(regbut!=null)regbut.setEnabled(false);
		}
		
		public void enableall(){
			if(loginbut!=null)loginbut.setEnabled(true);
			if(regbut!=null)regbut.setEnabled(true);
		}
		
		private void clearTextMsg(){
			if(possportView!=null)possportView.setText("");
			if(posswordsView!=null)posswordsView.setText("");
			if(reposswordsView!=null)reposswordsView.setText("");
		}
		
		//	public
		public String getTag(){
			return Tag;
		}
		
//		handler construct
		
		private static final int LOGIN_THIS_REG_TO_LOGIN = 0;
		private static final int LOGIN_REG_THIS_SHOWTOAST = 1;
		private static final int LOGIN_REG_THIS_CLEARALL = 2;
		private static final int LOGIN_THIS_REG_SHOW_POP = 3;
		private baseHandler<lpchangeregpopwin> har =
				new baseHandler<lpchangeregpopwin>(this);
	    @Override
		public void dealMoreViewCtr(Message msg) {
			switch(msg.what){
			case LOGIN_THIS_REG_TO_LOGIN :
				// obj must hold the name and password joined by a comma, as the register button
				// sends them. A string without a comma leaves str with one element, and str[1]
				// throws.
				String[] str = ((String)msg.obj).split(",");
				possportView.setText(str[0]);
				posswordsView.setText(str[1]);
				return;
			case LOGIN_REG_THIS_SHOWTOAST :
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				return;
			case LOGIN_REG_THIS_CLEARALL :
				clearTextMsg();
				return;
			case LOGIN_THIS_REG_SHOW_POP :
				showRegPopwin(msg.arg1,(View)msg.obj);
				return;
			}
		}
		
		/**
		 * Lets outside code post any of the four codes, for example what 2 to clear the fields.
		 */
		public void hanlderCtr(int what,int arg1,int arg2,Object obj){
			har.obtainMessage(what,arg1,arg2,obj).sendToTarget();
		}
		
		public void show(int id,View vi){
			har.obtainMessage(LOGIN_THIS_REG_SHOW_POP,id,0,vi).sendToTarget();
		}
		
//		事件dealer
		private void showRegPopwin(int pd,View vi){
			// findViewWithTag also matches the view itself, so passing Root finds Root. Passing
			// the container finds the panel only after it has been added.
			View vitemp = vi.findViewWithTag(Tag);
			switch(pd){
			case 0:
				LogShow.mykind().loginfo("popshow", "lpchangeregpopwin diss");
				if(vitemp!=null){
					vitemp.setAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_exit));
					vitemp.setVisibility(View.INVISIBLE);
				}
				return;
			case 1:
				// When the panel is not yet inside vi, vi must be a RelativeLayout, because it is
				// cast before addView.
				if(vitemp==null){
					vitemp = setlayout();
					((RelativeLayout)vi).addView(vitemp);
				}
				vitemp.setAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_enter));
				vitemp.setVisibility(View.VISIBLE);
				enableall();
				return;
			}
		}
		
		
//		設置屏幕的分辨率
		private void setLayout(View Viewtemp) {
	    	View layoutscreen = Viewtemp.findViewById(R.id.lppopwindow_root_RelativeLayout);
	    	layoutscreen.setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					showRegPopwin(0,Root);
				}
			});
	
	        View layoutroor = Viewtemp.findViewById(R.id.lunqi360_layout_pop_root);
	        ViewGroup.LayoutParams lar = layoutroor.getLayoutParams();
	        // facebyweight takes the layout width and returns the scaled width and height as
	        // elements 0 and 1.
	        int[] inttemp =  facesizedeal.getmykind().facebyweight(lar.width);
	        lar.width = inttemp[0];
	        lar.height = inttemp[1];
	        layoutroor.setLayoutParams(lar);
	    }
}
