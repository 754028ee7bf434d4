/*
 * Builds alert dialogs from strings or resource ids and shows them at once. Each constructor does
 * all its work, so the object keeps no state. The error variants can add a button that opens the
 * Error_WEB activity. The four-argument Activity constructor shows nothing at all when
 * totlejob.isshowdialog is false.
 */
package an1.zt.totalset;

import an1.example.testfacec.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

public class showdialog {
	
	public  showdialog(Context context,String tiile,String content){
		AlertDialog.Builder tdialog=new AlertDialog.Builder(context);
		tdialog.setTitle(tiile);
		tdialog.setMessage(content);
		// A null listener means the confirm button only closes the dialog.
		tdialog.setPositiveButton(R.string.Ensure, null);
		tdialog.show();
		
	}
	
	public  showdialog(Context context,String tiile,String content,int drawable){
		AlertDialog.Builder tdialog=new AlertDialog.Builder(context);
		tdialog.setIcon(drawable);
		tdialog.setTitle(tiile);
		tdialog.setMessage(content);
		tdialog.setPositiveButton(R.string.Ensure, null);
		tdialog.show();
	}
	
	public showdialog(){	
		
	}
	
	public  showdialog(Context context,int id_tiile,int id_content){
		AlertDialog.Builder tdialog=new AlertDialog.Builder(context);
		Resources resa=context.getResources();		
		String tiile=resa.getString(id_tiile);
		String content=resa.getString(id_content);
		tdialog.setTitle(tiile);
		tdialog.setMessage(content);
		tdialog.setPositiveButton(R.string.Ensure, null);
		tdialog.show();
		
	}
	
	/**
	 * 显示动态的dialog主要是显示错误;
	 * 共通错误的显示用这个类这样的话x_y就可以重用了
	 * @param acttemp
	 * @param id_tiile
	 * @param id_content
	 * @param pd 
	 * 0:带跳转错误页面按钮的dialog
	 * 其他:只有确定按钮的dialog
	 */
	public  showdialog(Activity acttemp,int id_tiile,int id_content,int pd){
		AlertDialog.Builder tdialog=new AlertDialog.Builder(acttemp);
		Resources resa=acttemp.getResources();		
		String tiile=resa.getString(id_tiile);
		String content=resa.getString(id_content);
		tdialog.setTitle(tiile);
		tdialog.setMessage(content);
		// Only pd 0 adds the jump button; any other value leaves just the confirm button added
		// below.
		switch (pd) {
		case 0:
			tdialog.setNegativeButton(R.string.an1_dialog_go, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
						// Starts the error page from the calling activity, then closes this
						// dialog.
						Intent ittemp=new Intent(acttemp,Error_WEB.class);
						acttemp.startActivity(ittemp);
						dialog.dismiss();
						dialog.cancel();
				}
			});
			break;

		default:
			break;
		}
		// The flag gates the whole dialog, not only the confirm button: when it is false, the
		// builder is dropped without being shown.
		if(totlejob.isshowdialog){
			tdialog.setPositiveButton(R.string.Ensure, null);
			tdialog.show();
		}
	}
	
	/**
	 * 显示动态的dialog主要是显示错误;
	 * 共通错误的显示用这个类这样的话x_y就可以重用了
	 */
	public  void putin(Activity acttemp,String tiile,String content,int pd){
		// Works like the pd constructor but takes literal strings and always shows, whatever
		// totlejob.isshowdialog holds.
		AlertDialog.Builder tdialog=new AlertDialog.Builder(acttemp);
		tdialog.setTitle(tiile);
		tdialog.setMessage(content);
		switch (pd) {
		case 0:
			tdialog.setNegativeButton(R.string.an1_dialog_go, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
						Intent ittemp=new Intent(acttemp,Error_WEB.class);
						acttemp.startActivity(ittemp);
						dialog.dismiss();
						dialog.cancel();
				}
			});
			break;

		default:
			break;
		}
		tdialog.setPositiveButton(R.string.Ensure, null);
		tdialog.show();
	}
}
