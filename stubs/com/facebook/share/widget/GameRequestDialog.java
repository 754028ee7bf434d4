// Stand-in for the Facebook SDK's game request dialog (com.facebook.share.widget.GameRequestDialog):
// opens FacebookActivity for a result; the answer reaches the callback through CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.register(CallbackManager.REQUEST, callback);
	}

	public void show(GameRequestContent content) {
		Intent intent = new Intent().putExtra("action", "request").putExtra("content", String.valueOf(content));
		FacebookActivity.start(activity, intent, CallbackManager.REQUEST);
	}

	/**
	 * Only recipients are carried; the SDK's Result also gives getRequestId().
	 */
	public static class Result {
		private final List<String> recipients;

		public Result(List<String> recipients) {
			this.recipients = recipients;
		}

		public List<String> getRequestRecipients() {
			return recipients;
		}
	}
}
