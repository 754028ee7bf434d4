// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog): opens
// FacebookActivity for a result; the answer reaches the callback through CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The content type is ignored, so any content can be shown once the SDK is initialized, while
	 * the SDK's canShow answers per content type.
	 */
	public static boolean canShow(Class<?> contentType) {
		return FacebookSdk.isInitialized();
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.register(CallbackManager.SHARE, callback);
	}

	public void show(ShareLinkContent content) {
		share(content);
	}

	public void show(SharePhotoContent content) {
		share(content);
	}

	private void share(Object content) {
		Intent intent = new Intent().putExtra("action", "share").putExtra("content", String.valueOf(content));
		FacebookActivity.start(activity, intent, CallbackManager.SHARE);
	}
}
