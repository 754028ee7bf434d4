/*
 * Base for background work tied to a view. buildNewThread starts a thread that runs myrunner with
 * myHandler, and messages sent to that handler return through dealMoreViewCtr. There what 0 and 1
 * go to the two msgDealer overloads, 2 shows msg.obj as a toast, and 3 shows or hides the loading
 * view according to arg1. myrunner, both msgDealer overloads and both setState overloads do
 * nothing here.
 */
package an1.loginreg_new;

import an1.example.testfacec.R;
import an1.lpchange.mainface.runner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** 写有创建、发消息的方法*/
public class netStuffRunnerNew implements baseHandlerDealWithMessage 
,runner , controlByState{

	public static final int INNER_HANDLER_MSG = 0;
	public static final int INNER_HANDLER_MSG_WITH_OBJECT = 1;
	public static final int INNER_HANDLER_MSG_TOAST = 2;
	public static final int INNER_HANDLER_MSG_LOADINGVIEW = 3;

	private Context context = null; 
	/**
	 * Built at field initialization and handed this, so it can reach dealMoreViewCtr.
	 */
	public baseHandler<netStuffRunnerNew> myHandler 
									= new baseHandler<netStuffRunnerNew>(this);
	private View root;
	
	public netStuffRunnerNew(Context context , View Root) {
		this.context = context;
		this.root = Root;
	}

	/**  		建立新线程*/
	public void buildNewThread(){
		
		// Each call starts a new thread, so calling twice runs myrunner twice at the same time.
		new Thread(){
			@Override
			public void run() {
				myrunner(myHandler);
			}	
		}.start();
	}
	
	////////////////////////////////////////////////////////////////
	/** myHandler检测到消息时运行的程序*/
	public void msgDealer(Message msg) {
	
	}

	////////////////////////////////////////////////////////////////
	/** 后台程序，要继承后才會執行*/
	public void myrunner(Handler myhandler) {
		
	}

	////////////////////////////////////////////////////////////////
	/** 设置当前状态*/
	public void setState(int state, int agr1, int agr2, Object obj) {

	}

	////////////////////////////////////////////////////////////////
	/** 设置当前状态*/
	public void setState(int state, int agr1) {

	}

	////////////////////////////////////////////////////////////////
	public void msgDealer() {

	}

	public Context getcontext() {
		return context;
	}

	@Override
	public void dealMoreViewCtr(Message msg) {
		switch (msg.what) {
		case INNER_HANDLER_MSG:
			msgDealer();
			break;
		case INNER_HANDLER_MSG_WITH_OBJECT:
			msgDealer(msg);
			break;
		case INNER_HANDLER_MSG_TOAST:
			Toast.makeText(context,(String)msg.obj,Toast.LENGTH_SHORT )
			.show();
			break;
		case INNER_HANDLER_MSG_LOADINGVIEW:
			showLoadingView(msg.arg1);
			break;
		}

	}
	
	void showLoadingView(int id){
		View vi = root.findViewById(R.id.lunqi_loadView_new);

		if(vi != null){
			// arg1 equal to 1 shows the view, and any other value hides it with GONE.
			if(id == 1){
				vi.setVisibility(View.VISIBLE);
			}else{	
				vi.setVisibility(View.GONE);
			}
		}
	}

}
