/*
 * Base for the login step classes: the constructor keeps the callback, its Context and the loading
 * view, and subclasses run their requests through the two onClickStep forms and the two band
 * forms.
 */
package an1.newloginview.auto;

import android.content.Context;
import android.view.View;

public abstract class httpStepMold {
	public static final int callBackCode_fbBand = 3001;
	public static final int callBackCode_GPBand = 3002;

	public static final int callBackCode_FBPlay = 3004;
	public static final int callBackCode_tryPlay = 3003;
	public static final int callBackCode_tryPlayBand = 3000;
	public static final int callBackCode_GPPlay = 3005;

	protected newViewCallbackInterface callback = null;
	protected Context context = null;
	protected View viLoading = null;

	/**
	 * Key under which subclasses record the last login and then read the session id in
	 * userInfoKeeper.
	 */
	protected String nameTemp = "mytempid";

	public httpStepMold(newViewCallbackInterface callback, View viLoading) {
		this.callback = callback;
		// callback must be non-null, since its Context is read here.
		context = callback.getMyContextForNewViewCallBack();
		this.viLoading = viLoading;
	}

	public abstract void onClickStep();

	public abstract void onClickStep(String... str);

	public abstract void onClickStepForBand();

	public abstract void onClickStepForBand(String... str);

}
