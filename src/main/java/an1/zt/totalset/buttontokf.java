/*
 * ImageView that opens KefuActivity when tapped. Both constructors call bulid, which keeps the
 * given Context and starts the activity from it on each click.
 */
package an1.zt.totalset;

import an1.lunqi.popwindow.kefuservice.KefuActivity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class buttontokf extends ImageView {
	Context mycontext;
	public buttontokf(Context context, AttributeSet attrs) {
		super(context, attrs);
		bulid(context);
	}

	public buttontokf(Context context) {
		super(context);
		bulid(context);
	}
	
	void bulid(Context context){
		mycontext = context;
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mycontext, KefuActivity.class);
				mycontext.startActivity(intent);
			}
		});
	}

}
