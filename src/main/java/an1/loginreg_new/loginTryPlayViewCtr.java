/*
 * Controls the try-play account form. buildFace sets up the confirm and title-bar buttons, applies
 * the shared text sizing to the labels, the button and the inputs, and rounds the background
 * corners. A confirm click reads the account field and both password fields. The callback gets
 * TRYPLAY_SUREBUTTON and a "account|password|password" string only when the two passwords match
 * and lpchange_totlejob.isemtry accepts the pair. The title-bar button sends TRYPLAY_BACKBUTTON
 * with no data, and vibaseSetEnable and vibaseSetDisenable switch both buttons on or off together.
 */
package an1.loginreg_new;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.uiface.use.facesizedeal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class loginTryPlayViewCtr extends baseViewCtr implements buildFaceStuffs {

	/**
	 * Ids passed as the first callback argument so the receiver can tell confirm from back; their
	 * values lie well apart from the 0 to 3 ids loginViewCtr sends.
	 */
	public static final int TRYPLAY_SUREBUTTON = 10000;
	public static final int TRYPLAY_BACKBUTTON = 10001;

	public loginTryPlayViewCtr(Context con) {
		super(con);
	}
	
	public loginTryPlayViewCtr(Context context , View root) {
    	super(context , root);
    }   


	
	//-------------------事件-----------------------
	public void dealWithClick(int id, int key[], String str, Object obj) {
	
	}


	//-------------------UI-----------------------
	public void buildFace(View root) {
		// All three steps look views up under root, so root must contain every id they use.
		buildButton(root);
		buildfaceTextSize(root);
    	layoutBackSet(root);
	}
	
	public void buildFace() {
		buildFace(getRootView());
	}

	//-------------------控制-----------------------
	public void runWithBaseThread() {
	
	}

	//-------------------button处理-----------------------
	private void buildButton(View root){
		root.findViewById(R.id.lunqi_tryplay_surebut).setOnClickListener(
				new View.OnClickListener() {			
					public void onClick(View v) {
						// The inputs are found through getRootView() at click time, not through
						// the root given to buildFace, so the form must live under getRootView().
						String temp = regButtonClick((EditText)getRootView().findViewById(R.id.lunqi_tryplay_zhedit)
								 , (EditText)getRootView().findViewById(R.id.lunqi_tryplay_mimaedit)
								 , (EditText)getRootView().findViewById(R.id.lunqi_tryplay_mima2edit));						
						// Null means validation stopped, either with the mismatch toast or a
						// rejection from isemtry, so nothing is reported.
						if(temp == null)
							return;
						myWonCallBack(TRYPLAY_SUREBUTTON , temp , v);
					}
				});
		
		root.findViewById(R.id.an1_mytitlebut).setOnClickListener(
				new View.OnClickListener() {				
					public void onClick(View v) {
						myWonCallBack(TRYPLAY_BACKBUTTON , null , v);
					}
				});
	}

	//-------------------textview处理-----------------------
	private void buildfaceTextSize(View temp){
		textviewSize((TextView)temp.findViewById(R.id.an1_checkservice_title));
		textviewSize((TextView)temp.findViewById(R.id.lunqi_tryplay_zhlable));
		textviewSize((TextView)temp.findViewById(R.id.lunqi_tryplay_mimalable));
		textviewSize((TextView)temp.findViewById(R.id.lunqi_tryplay_mima2lable));
		textviewSize((TextView)temp.findViewById(R.id.lunqi_tryplay_surebut));
		textviewSize((EditText)temp.findViewById(R.id.lunqi_tryplay_zhedit));
		textviewSize((EditText)temp.findViewById(R.id.lunqi_tryplay_mimaedit));
		textviewSize((EditText)temp.findViewById(R.id.lunqi_tryplay_mima2edit));		
	}

	/** 设置字体大小*/
	private <T extends TextView> void textviewSize(T view){
		// The generic bound lets one helper size both the TextView labels and the EditText inputs.
		facesizedeal.getmykind().setTextSizeFree(view);
	}

	private void myWonCallBack(int id , String data , View view){
		// The callback is optional; when none is set, clicks are dropped without effect.
		if(getCall() != null)
			getCall().execute(id , data , view);
	}
	
	//-------------------背景设置-----------------------
    private void layoutBackSet(View temp){
    	View vi = 
    			temp.findViewById(R.id.lunqi_tryplay_layoutbg);
    	// The cast requires the layout background to be a GradientDrawable, such as a shape
    	// drawable; any other background type throws ClassCastException here.
    	GradientDrawable shape = (GradientDrawable)vi.getBackground();	
        // The radius is 15 multiplied by getDtr(), so a factor of 2.0 gives a radius of 30.
        float rd = 15*facesizedeal.getmykind().getDtr();
        shape.setCornerRadius(rd);
        // Sets the same drawable that was changed in place, so no new drawable is made.
        vi.setBackgroundDrawable(shape);
    }
    
    //-------------------button enable-----------------------
	public void vibaseSetEnable(){
		getRootView().findViewById(R.id.lunqi_tryplay_surebut)
		.setEnabled(true);
		getRootView().findViewById(R.id.an1_mytitlebut)
		.setEnabled(true);
	}

	
	public void vibaseSetDisenable(){
		getRootView().findViewById(R.id.lunqi_tryplay_surebut)
		.setEnabled(false);
		getRootView().findViewById(R.id.an1_mytitlebut)
		.setEnabled(false);
	}

	//-------------------button 操作-----------------------
	private String regButtonClick(EditText possportView
			, EditText posswordsView
			, EditText reposswordsView) {
		// Stays null unless both the match check and isemtry pass.
		String temp = null;
		String possport = possportView.getText().toString();
		String posswords = posswordsView.getText().toString();
		String reposswords = reposswordsView.getText().toString();		
		// The toast appears whenever the password and its repeat differ.
		if((posswords == null)||(reposswords == null)||!(posswords.equals(reposswords))) {
			Toast.makeText(getContext(), "密碼為空或兩次輸入的密碼不同", Toast.LENGTH_SHORT).show();	
		}else if(new lpchange_totlejob()
		.isemtry(getContext() , possport , posswords)){
			// For example, account "guest" with password "abc" typed twice gives "guest|abc|abc";
			// the repeat is included.
			temp = possport + "|" + posswords + "|" + reposswords;
		}
		
		return temp;
	}
}
