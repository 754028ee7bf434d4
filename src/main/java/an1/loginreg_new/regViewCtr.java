/*
 * Controls the registration form. buildFace finds the account, password and repeat inputs, sets up
 * the back-to-login and register buttons, and enables them. Register compares the two passwords
 * and shows a toast when they differ. If they match and lpchange_totlejob.isemtry accepts the
 * pair, it disables both buttons and sends "account,password" with ONCLICK_REGBUTTON through the
 * callback from putCallBack. Back sends ONCLICK_LOGINBUTTON, and handler messages fill the inputs,
 * show a toast or clear the form.
 */
package an1.loginreg_new;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.uiface.use.mycallback;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class regViewCtr extends baseViewCtr implements buildFaceStuffs{

	/**
	 * Same values as loginViewCtr but swapped, with 0 for register and 1 for login here, so the
	 * receiver must know which controller sent the id.
	 */
	public static final int ONCLICK_REGBUTTON = 0;
	public static final int ONCLICK_LOGINBUTTON = 1;

	
	private mycallback call = null;
	
	/**
	 * Hold the last account and password read by regButtonClick, and they remain after the click.
	 */
	String possport = null;
	String posswords = null;
	ImageButton loginbut = null;
	ImageButton regbut = null;

	EditText possportView = null;
	EditText posswordsView = null;
	EditText reposswordsView = null;
	
	public regViewCtr(Context context) {
		super(context);
	}
	
	public regViewCtr(Context context , View root){
		super(context , root);
	}

	public void buildFace(View root) {
		mywonBuildFace(root);
	}

	public void buildFace() {
		mywonBuildFace(getRootView());
	}

	public void dealWithClick(int id, int[] key, String str, Object obj) {
		
	}

	@Override
	public void putCallBack(mycallback call){
		this.call = call;
	}

	public void runWithBaseThread() {

	}

	//------------------------------------------------------------------
	private void mywonBuildFace(View root){
		possportView = (EditText)root.findViewById(R.id.lpchange_reg_nametxt);
		posswordsView = (EditText)root.findViewById(R.id.lpchange_reg_mimatxt);
		reposswordsView = (EditText)root.findViewById(R.id.lpchange_reg_renametxt);
		loginbut = (ImageButton)root.findViewById(R.id.lpchange_reg_backtologin);	
		loginbut.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				loginButtonClick(v);
			}
		});
		regbut = (ImageButton)root.findViewById(R.id.lpchange_reg_strart);	
		regbut.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				regButtonClick(v);
			}
		});
		enableall();
	}
	
	public void disableall(){
		if(loginbut != null)
			loginbut.setEnabled(false);
		if(regbut != null)
			regbut.setEnabled(false);
	}

	
	public void enableall(){
		if(loginbut != null)
			loginbut.setEnabled(true);
		if(regbut != null)
			regbut.setEnabled(true);
		
	}

	/*
	 * ------------------事件-----------------------------------------
	 */	

	public void loginButtonClick(View view) {
		//登錄按鈕	
		call.execute(ONCLICK_LOGINBUTTON, null, view);
		
	}

	public void regButtonClick(View view) {
		//註冊按鈕;	
		//註冊前檢查
		possport = possportView.getText().toString();
		posswords = posswordsView.getText().toString();
		String reposswords = reposswordsView.getText().toString();
		
		// Any difference between the password and its repeat shows the toast and stops.
		if((posswords == null)||(reposswords == null)||(!posswords.equals(reposswords))) {
			Toast.makeText(getContext(), "密碼為空或兩次輸入的密碼不同", Toast.LENGTH_SHORT).show();	
		}else if(new lpchange_totlejob()
		.isemtry(getContext() , possport , posswords)){
			//註冊程序
			disableall();
			// Both buttons stay disabled after this, since no dealMoreViewCtr case calls
			// enableall; something outside the handler must re-enable them.
			call.execute(ONCLICK_REGBUTTON
					, new StringBuilder(possport).append(",").append(posswords).toString()
					, view);
		}
	}
	
	public void dealMoreViewCtr(Message msg){
		switch(msg.what){
		// what 0 expects "account,password" and splits on the first comma into the two inputs.
		case 0:
			String temp = (String)msg.obj;
			String[] tp = temp.split(",");
			possportView.setText(tp[0]);
			posswordsView.setText(tp[1]);	
			break;
		case 1:
			Toast.makeText(getContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		// what 2 empties all three inputs, skipping any that were not found.
		case 2:
			clearTextMsg();
			break;
		}
	}
	
	private void clearTextMsg(){
		if(possportView != null)
			possportView.setText("");
		if(posswordsView != null)
			posswordsView.setText("");
		if(reposswordsView != null)
			reposswordsView.setText("");
	}
	
	public void hanlderCtr(int what , int arg1 , int arg2 , Object obj){
		// The what values match the dealMoreViewCtr cases, so hanlderCtr(2, 0, 0, null) clears the
		// form and hanlderCtr(1, 0, 0, "text") shows a toast.
		this.getMyHandler().obtainMessage(what, arg1 , arg2 , obj)
    	.sendToTarget();
	}
	
	public void setLayoutSize(View Viewtemp){
		new lpchange_totlejob().layoutSize(
				Viewtemp.findViewById(R.id.lunqi360_layout_pop_root));
	}
	
}
