/*
 * Wraps a Google Play services client for Plus sign-in and reports each outcome to a
 * runConnextOfGooglePlus listener. myGooglePlusOnGreat must run first, since it builds the client
 * and registers this object for its callbacks; the host then forwards its start, stop and
 * activity-result events here. setDealId chooses what onConnected does next: report success, sign
 * out, or revoke access. onConnectionFailed either launches a resolution activity or passes the
 * error code on. The signingOut flag links these paths, so a code 4 failure after a sign-out
 * resets state instead of prompting sign-in again.
 */
package an1.loginByThirePart;

import an1.zt.totalset.httpstuf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

public class dealGooglePlus implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Built in myGooglePlusOnGreat, which must run before any other method uses it.
	 */
	private GoogleApiClient mGoogleApiClient;

	private Context context = null;
	private runConnextOfGooglePlus myrunConnextOfGooglePlus = null;

	/**
	 * Set while a resolution activity awaits its result, so resolveSignInError starts only one at
	 * a time.
	 */
	private boolean mIntentInProgress;
	private ConnectionResult mConnectionResult;
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;

	public static final int REQUEST_CODE_SIGN_IN = 10010;
	public static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 10020;
	/**
	 * Set once onConnected starts a sign-out or revoke; a following code 4 failure then resets
	 * dealId and this flag instead of starting a resolution.
	 */
	private boolean signingOut = false;
	/**
	 * CONNECT, LOGINOUT and REMOVE are actions chosen via setDealId; the REMOVE_* codes below are
	 * what runGetClintId receives.
	 */
	public static final int DEALPLUS_CONNECT = 100;
	public static final int DEALPLUS_LOGINOUT = 101;
	public static final int DEALPLUS_REMOVE = 102;
	public static final int DEALPLUS_REMOVE_OKRECALL = 103;
	public static final int DEALPLUS_REMOVE_ERRORRECALL = 104;
	public static final int DEALPLUS_REMOVE_TOASTCALL = 105;
	private int dealId = 0;
	private int mytime = 0;

	public void myGooglePlusOnGreat(runConnextOfGooglePlus mycontext) {
		context = mycontext.getMyContext();
		myrunConnextOfGooglePlus = mycontext;
		// context comes from the listener and is later cast to Activity for resolutions and
		// dialogs, so it must be one.
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addApi(
						Plus.API,
						Plus.PlusOptions.builder()
								.addActivityTypes(MomentUtil.ACTIONS).build())
				.addScope(Plus.SCOPE_PLUS_LOGIN).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
	}

	private void init() {
		mGoogleApiClient.disconnect();
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
	}

	public void myGooglePlusOnStart() {
		mGoogleApiClient.connect();
	}

	public void myGooglePlusOnStop() {
		mGoogleApiClient.disconnect();
	}

	/* Shows the Play services dialog when the services are unavailable */
	private void signIn() {
		if (!mGoogleApiClient.isConnecting()) {
			int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(context);
			if (status != ConnectionResult.SUCCESS) {
				((Activity) context).showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);
			}
		}
	}

	/* A helper method to resolve the current ConnectionResult error. */
	private void resolveSignInError() {
		// Relies on mConnectionResult set by onConnectionFailed. A result without a resolution is
		// neither retried nor reported, and none is started while an earlier one awaits its result.
		if (!mIntentInProgress && mConnectionResult.hasResolution()) {
			try {
				mIntentInProgress = true;
				// Its outcome returns through myOnActivityResult with REQUEST_CODE_SIGN_IN.
				mConnectionResult.startResolutionForResult(
						(Activity) context, REQUEST_CODE_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent. Return to the
				// default
				// state and attempt to connect to get an updated
				// ConnectionResult.
				mIntentInProgress = false;
				// The first ten send failures each reconnect, raising mytime to 10; the eleventh
				// reports DEALPLUS_REMOVE_ERRORRECALL with an empty message and resets the count.
				if (mytime < 10) {
					mGoogleApiClient.connect();
					mytime++;
				} else {
					mytime = 0;
					myrunConnextOfGooglePlus.runGetClintId(
							DEALPLUS_REMOVE_ERRORRECALL, "");
				}
			}
		}
	}

	// 執行登出結果
	public void signOut() {
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.reconnect();
		}
	}

	// 執行解除用戶結果
	public void removeMsg() {
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi
					.revokeAccessAndDisconnect(mGoogleApiClient)
					.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status status) {
							mGoogleApiClient.reconnect();
						}
					});
		}
	}

	/* Create a Dialog to display an error. */
	protected Dialog newOnCreateDialog(Context context, int id) {
		Dialog dialog = null;

		if (id == DIALOG_GET_GOOGLE_PLAY_SERVICES) {
			int available = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(context);
			if (available != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
					dialog = GooglePlayServicesUtil
							.getErrorDialog(
									available,
									(Activity) context,
									REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context)
							.setMessage("");
					builder.setCancelable(true);
					dialog = builder.create();
				}
			}
		}
		return dialog;
	}

	public void myOnActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Must be fed from the host Activity's onActivityResult; only RESULT_OK reconnects, and
		// only when no connection exists or is pending.
		if (requestCode == REQUEST_CODE_SIGN_IN
				|| requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
			mIntentInProgress = false;
			if (responseCode == Activity.RESULT_OK) {
				if (!mGoogleApiClient.isConnected()
						&& !mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mConnectionResult = result;
		// Other codes reach the listener as text, e.g. a code of 7 becomes the message "7".
		switch (result.getErrorCode()) {
		case 4:
			if (!signingOut)
				resolveSignInError();
			else {
				dealId = 0;
				signingOut = false;
			}
			break;
		default:
			myrunConnextOfGooglePlus.runGetClintId(DEALPLUS_REMOVE_ERRORRECALL,
					result.getErrorCode() + "");
			break;
		}
	}

	public void setDealId(int id) {
		dealId = id;
	}

	@Override
	public void onConnected(Bundle bundle) {
		// dealId is left unchanged, so a later connection repeats the same case until setDealId or
		// onConnectionFailed changes it.
		switch (this.dealId) {
		case DEALPLUS_CONNECT:
			myrunConnextOfGooglePlus.runGetClintId(DEALPLUS_REMOVE_OKRECALL, "");
			signingOut = false;
			break;
		case DEALPLUS_LOGINOUT:
			this.signOut();
			signingOut = true;
			myrunConnextOfGooglePlus.runGetClintId(DEALPLUS_REMOVE_TOASTCALL,
					context.getString(an1.example.testfacec.R.string.an1_google_plus_opoutmsg));
			break;
		case DEALPLUS_REMOVE:
			this.removeMsg();
			signingOut = true;
			myrunConnextOfGooglePlus.runGetClintId(DEALPLUS_REMOVE_TOASTCALL,
					context.getString(an1.example.testfacec.R.string.an1_google_plus_opremovemsg));
			break;
		}
	}

	@SuppressWarnings({ "deprecation" })
	public static String sendPost(String url, String data) {
		String strResult = httpstuf.getthis().setbypost(url, data.toString());
		if (strResult == null)// 如果取得的資料為null給個預設值
			strResult = "wrong,try again";
		return strResult;
	}

	public GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}

	/**
	 * Scope example: appid "abc" gives "audience:server:client_id:abc". Needs a connected client
	 * for the account name and blocks on the network, so call it off the main thread; each auth
	 * exception yields null.
	 */
	public String getIdToken(String appid) {
		String accountName = Plus.AccountApi.getAccountName(this
				.getGoogleApiClient());
		String clientIdScope = "audience:server:client_id:"
				+ appid;
		String token = null;
		try {
			token = GoogleAuthUtil.getToken(context, accountName,
					clientIdScope);
		} catch (UserRecoverableAuthException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GoogleAuthException e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * Returns true only when a connection is already pending. If connected, it reports
	 * DEALPLUS_REMOVE_OKRECALL at once; otherwise it starts connecting and the callbacks report
	 * the outcome.
	 */
	public boolean tryConnect() {
		boolean isConnecting = false;
		if (mGoogleApiClient.isConnected()) {
			myrunConnextOfGooglePlus.runGetClintId(DEALPLUS_REMOVE_OKRECALL, "");
		} else if (mGoogleApiClient.isConnecting()) {
			isConnecting = true;
		} else {
			mGoogleApiClient.connect();
		}
		return isConnecting;
	}

	public void onlyConnct() {
		mGoogleApiClient.connect();
	}

	public boolean isConnected() {
		return mGoogleApiClient.isConnected();
	}
}
