/*
 * Lets a user pick a game server. It reads userName, gameCode and gameid from the intent extras,
 * loads the last chosen server from local storage, then requests the server list through a
 * netStuffRunnerNew and fills the checkServiceRoot adapter. Background steps post message codes to
 * myHarndler, and dealMoreViewCtr applies them to the views. controlNumstemp counts running jobs,
 * and while it is nonzero, clicks and Back only show a toast. A chosen server is saved per gameid
 * as "name|address|code" and handed to lpchange_totlejob before the activity finishes.
 */
package an1.checkService;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.loginreg_new.controlNums;
import an1.loginreg_new.netStuffRunnerNew;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.uiface.use.mycallback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class checkServiceAct extends Activity implements baseHandlerDealWithMessage {
	/**
	 * Message codes dispatched in dealMoreViewCtr; for CHECKSERVICE_LOADVIEWLOADING, arg1 of 1
	 * shows the loading view and any other value hides it.
	 */
	private final static int CHECKSERVICE_TOAST = 100;
	private final static int CHECKSERVICE_BUILDFACESHOW = 101;
	private final static int CHECKSERVICE_BUILDFACETRUE = 102;
	private final static int CHECKSERVICE_LOADVIEWLOADING = 103;
	private final static int CHECKSERVICE_CHANGELASTNAME = 104;

	private View root = null;
	private controlNums controlNumstemp = null;

	private baseHandler<checkServiceAct> myHarndler = new baseHandler<checkServiceAct>(this);
	checkServiceRoot checkServiceRootCtr = null;

	/**
	 * Parallel arrays filled together by dealJsonObject, so one list position selects the matching
	 * name, address and code.
	 */
	private String[] ServerCodeData = null;
	private String[] ServerAddress = null;
	private String[] ServerName = null;
	private String gameid = null;
	private String gameCode = null;
	private String gameUsername = null;
	/**
	 * True only when the stored value was a real record; lastService then holds its name part,
	 * otherwise the no-data key, and stringall holds the split parts.
	 */
	private boolean islastService = false;
	private String lastService = null;
	private String[] stringall = null;
	/**
	 * The recommended (tjsv) server as name, address and code, in that order, filled by
	 * dealJsonObject.
	 */
	private String[] tuiStringall = new String[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facesizedealNew.getmykind().putin(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		root = getLayoutInflater().inflate(R.layout.an1_checkservice_root, null);
		setContentView(root);
		controlNumstemp = new controlNums();
		// isAllOk also copies the three extras into fields, and buildFace must create
		// checkServiceRootCtr before getKeepData's thread uses it.
		if (!isAllOk(getIntent().getExtras())) {
			myHarndler.obtainMessage(CHECKSERVICE_TOAST, "參數不完整，請再次登陸").sendToTarget();
		} else {
			buildFace();
			getKeepData();
		}
	}

	/**
	 * Runs on getKeepData's thread after lastService is set, so the root controller receives the
	 * stored server name before the list request starts.
	 */
	private void buildDataRun() {
		// run() is called directly, not start(), so this body executes synchronously on the
		// current thread and its addOne/removeOne pair finishes before the runner is created.
		new Thread() {
			public void run() {
				controlNumstemp.addOne();
				checkServiceRootCtr.putCallBack(buildcallback());
				checkServiceRootCtr.putUserName(gameUsername);
				checkServiceRootCtr.putlastService(lastService);
				checkServiceRootCtr.beforeBuildFace();
				// The face itself is built through the handler; this only prepares data, before the
				// request below whose answer fills the adapter made here.
				myHarndler.obtainMessage(CHECKSERVICE_BUILDFACESHOW).sendToTarget();
				controlNumstemp.removeOne();
			}
		}.run();

		// Started by buildNewThread; the loading view is shown and the job counted, a result of 0
		// hands the JSON to dealJsonObject and any other result shows a toast, and the counter and
		// loading view are reset on both paths.
		netStuffRunnerNew tempRunner = new netStuffRunnerNew(this, null) {
			int id = 0;

			@Override
			public void myrunner(Handler myhandler) {
				myHarndler.obtainMessage(CHECKSERVICE_LOADVIEWLOADING, 1, 0).sendToTarget();
				controlNumstemp.addOne();
				testThreadRunner("tempRunner");
				checkServiceURL URLtemp = new checkServiceURL();

				int result = URLtemp.getServiceDate(getcontext(), myhandler, gameCode, gameid);
				if (result == 0) {
					dealJsonObject(URLtemp.getJsonObjectTemp());
				} else {
					myHarndler.obtainMessage(CHECKSERVICE_TOAST, "伺服器信息錯誤").sendToTarget();
				}

				controlNumstemp.removeOne();
				myHarndler.obtainMessage(CHECKSERVICE_LOADVIEWLOADING, 0, 0).sendToTarget();
			}

			@Override
			public void msgDealer(Message msg) {

			}

			@Override
			public void msgDealer() {

			}
		};
		tempRunner.buildNewThread();
	}

	private void buildFace() {
		checkServiceRootCtr = new checkServiceRoot(this, root);
	}

	/**
	 * Expects a "list" array whose entries carry serverName, tag, serverCode and serverAddress,
	 * plus a "tjsv" object with the recommended server; every string is URL-decoded as UTF-8, and
	 * tag is the badge index the adapter maps to an image.
	 */
	private void dealJsonObject(JSONObject jsonObjectTemp) {
		if (jsonObjectTemp == null) {

			myHarndler.obtainMessage(CHECKSERVICE_TOAST, "JSON為空，請再次嘗試").sendToTarget();

		} else {

			try {
				JSONArray ary = jsonObjectTemp.getJSONArray("list");
				// Arrays are sized from the list length, so an empty list gives zero rows.
				ServerName = new String[ary.length()];
				int state[] = new int[ary.length()];
				ServerCodeData = new String[ary.length()];
				ServerAddress = new String[ary.length()];
				JSONObject oneObj = jsonObjectTemp.getJSONObject("tjsv");
				tuiStringall[0] = URLDecoder.decode(oneObj.getString("serverName"), "UTF-8");
				tuiStringall[1] = URLDecoder.decode(oneObj.getString("serverAddress"), "UTF-8");
				tuiStringall[2] = URLDecoder.decode(oneObj.getString("serverCode"), "UTF-8");
				checkServiceRootCtr.putMoreMsg(tuiStringall[0]);
				for (int i = 0; i < ary.length(); i++) {
					JSONObject obj = ary.getJSONObject(i);
					ServerName[i] = URLDecoder.decode(obj.getString("serverName"), "UTF-8");
					state[i] = obj.getInt("tag");
					ServerCodeData[i] = URLDecoder.decode(obj.getString("serverCode"), "UTF-8");
					ServerAddress[i] = URLDecoder.decode(obj.getString("serverAddress"), "UTF-8");
				}
				// If the stored name is not among the fetched names, the record is deleted and the
				// shown last server is reset; for example, stored "Alpha" with fetched
				// ["Beta","Gamma"] is cleared.
				boolean pda = checkIfNew(ServerName);
				if (!pda) {
					clearTheLastData();
					putlastService(forDataStore.KEY_NODATA);
					stringall = null;
					myHarndler.obtainMessage(CHECKSERVICE_CHANGELASTNAME, lastService).sendToTarget();
				}
				// The count is set from the name array, which has the same length as state.
				checkServiceRootCtr.getAdapter().putData(ServerName, state);
				checkServiceRootCtr.getAdapter().putNums(ServerName.length);

			} catch (JSONException e) {
				myHarndler.obtainMessage(CHECKSERVICE_TOAST, "JSON解析錯誤").sendToTarget();
				e.printStackTrace();
				// Returning here skips CHECKSERVICE_BUILDFACETRUE, so a parse failure leaves
				// buildFaceTrue uncalled while the arrays stay partly filled.
				return;
			} catch (UnsupportedEncodingException e) {
				myHarndler.obtainMessage(CHECKSERVICE_TOAST, "utf-8解碼錯誤").sendToTarget();
				e.printStackTrace();
				return;
			}
			myHarndler.obtainMessage(CHECKSERVICE_BUILDFACETRUE).sendToTarget();
		}

	}

	@Override
	public void dealMoreViewCtr(Message msg) {
		switch (msg.what) {
		case CHECKSERVICE_TOAST:
			Toast.makeText(checkServiceAct.this, (String) (msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case CHECKSERVICE_BUILDFACESHOW:
			checkServiceRootCtr.buildFace();
			break;
		case CHECKSERVICE_BUILDFACETRUE:
			checkServiceRootCtr.buildFaceTrue();
			break;
		case CHECKSERVICE_LOADVIEWLOADING:
			if (msg.arg1 == 1)
				root.findViewById(R.id.lunqi_loadView_new).setVisibility(View.VISIBLE);
			else
				root.findViewById(R.id.lunqi_loadView_new).setVisibility(View.GONE);
			break;
		case CHECKSERVICE_CHANGELASTNAME:
			checkServiceRootCtr.changeTheLastServiceName((String) (msg.obj));
			break;
		}
	}

	/**
	 * All three keys must be present; the fields are only assigned in that case.
	 */
	private boolean isAllOk(Bundle temp) {
		boolean ok = false;
		if (temp.containsKey("userName") && temp.containsKey("gameCode") && temp.containsKey("gameid")) {
			gameUsername = temp.getString("userName");
			gameCode = temp.getString("gameCode");
			gameid = temp.getString("gameid");
			ok = true;
		}
		return ok;
	}

	/**
	 * The split takes a regex, so the pipe is escaped; for example, "Alpha|host|7" gives stringall
	 * ["Alpha","host","7"] and lastService "Alpha".
	 */
	private void putlastService(String all) {
		if (all.equals(forDataStore.KEY_NODATA)) {
			islastService = false;
			lastService = all;
			return;
		}
		islastService = true;
		stringall = all.split("\\|");
		lastService = stringall[0];
	}

	/**
	 * Builds the callback used by the list items and buttons; every action is refused with a toast
	 * while controlNumstemp counts a running job.
	 */
	private mycallback buildcallback() {
		mycallback callbacktemp = new mycallback() {

			@Override
			public void execute(int i, String tag, Object object) {
				if (controlNumstemp.isRunnning()) {
					myHarndler.obtainMessage(CHECKSERVICE_TOAST, "通訊中，請勿退出").sendToTarget();
					return;
				}
				switch (i) {
				case checkServiceItem.CHECKSERVICE_ITEM_CLICK:
					// The adapter tags each item text as "checkservice_item_id|<position>", so
					// "checkservice_item_id|2" gives id 2.
					String[] str = tag.split("\\|");
					int id = Integer.valueOf(str[1]);
					if (!isDataOk(id))
						return;
					// getReturnInfo also stores this choice as the new last server for this
					// gameid.
					String info = getReturnInfo(ServerName[id], ServerAddress[id], ServerCodeData[id]);
					dealFinish(lpchange_totlejob.FINISH_CHANGEISOK, info);
					break;
				// The title button finishes with no data, the last server reuses the stored one, and
				// the recommended one uses the tjsv entry.
				case checkServiceRoot.CHECKSERVICEROOT_TITLEBACE:
					dealFinish(lpchange_totlejob.FINISH_TITLEBACK, null);
					break;
				case checkServiceRoot.CHECKSERVICEROOT_LASTSERVICEBUT:
					if (islastService) {
						String info0 = getReturnInfo(stringall[0], stringall[1], stringall[2]);
						dealFinish(lpchange_totlejob.FINISH_CHANGEISOK, info0);
					}
					break;
				case checkServiceRoot.CHECKSERVICEROOT_TUISERVICEBUT:
					if (tuiStringall != null && tuiStringall.length == 3) {
						String info1 = getReturnInfo(tuiStringall[0], tuiStringall[1], tuiStringall[2]);
						dealFinish(lpchange_totlejob.FINISH_CHANGEISOK, info1);
					}
					break;
				}
			}
		};
		return callbacktemp;
	}

	/**
	 * Passes the result code and the "name|address|code" string, or null, to lpchange_totlejob,
	 * then closes the activity.
	 */
	private void dealFinish(int id, String str) {
		new lpchange_totlejob().getBackIntent(this, id, str);
		finish();
	}

	@Override
	public void onDestroy() {
		// Resets the running-job counter before the activity goes away.
		controlNumstemp.clear();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is refused while a job runs; otherwise the activity finishes with FINISH_BACKERROR
		// and no data.
		if (controlNumstemp.isRunnning()) {
			myHarndler.obtainMessage(CHECKSERVICE_TOAST, "通訊中，請勿退出").sendToTarget();
			return;
		} else {
			dealFinish(lpchange_totlejob.FINISH_BACKERROR, null);
		}

	}

	/**
	 * Joins with "|" in the same format putlastService splits, and saves it under KEY_LASTSERVICE
	 * keyed by gameid so getKeepData reads it back next time.
	 */
	private String getReturnInfo(String serverName, String serverAddress, String serverCode) {
		String str = serverName + "|" + serverAddress + "|" + serverCode;
		new forDataStore().putin(this, false, forDataStore.KEY_LASTSERVICE, gameid, str);
		return str;
	}

	/**
	 * Returns false until dealJsonObject has filled all three arrays.
	 */
	private boolean isDataOk(int id) {
		if (ServerName != null && ServerAddress != null && ServerCodeData != null && ServerName.length >= id
				&& ServerAddress.length >= id && ServerCodeData.length >= id) {
			return true;
		}
		return false;
	}

	private void testThreadRunner(String str) {

	}

	/**
	 * Reads the stored record off the calling thread, then calls buildDataRun on that same thread,
	 * so lastService is set before it is passed on.
	 */
	private void getKeepData() {
		new Thread() {
			public void run() {
				String name = new forDataStore().getStringMsg(checkServiceAct.this, forDataStore.KEY_LASTSERVICE, gameid);
				putlastService(name);
				buildDataRun();
			}
		}.start();

	}

	/**
	 * True when any fetched name equals lastService exactly; an empty array gives false.
	 */
	private boolean checkIfNew(String[] str) {
		boolean pda = false;
		for (String temp : str) {
			if (temp.equals(lastService)) {
				pda = true;
				break;
			}
		}
		return pda;
	}

	/**
	 * Removes the stored last-server record for this gameid only.
	 */
	private void clearTheLastData() {
		new forDataStore().deleteLastServiceName(this, forDataStore.KEY_LASTSERVICE, gameid);
	}
}
