/*
 * Static helpers shared by the login step tasks: they drive the loading view and toasts from
 * AsyncTask progress and result callbacks, and turn msgBean results into user text. They validate
 * account, password and mail input into numeric codes. Each validator returns 0 for success or a
 * code that getStringValue maps to a message, so the two must stay in step. Other helpers set
 * Activity results carrying an "info" extra, derive a fallback mail from an account name, and keep
 * a try-play flag in private preferences.
 */
package an1.newloginview.auto;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.zt.totalset.StringUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public class baseJobForAsyncTask {

	//
	public static final int passport_sizemix = 3;
	/**
	 * Inclusive length bounds, read both by the validators below and by the messages built in
	 * getStringValue.
	 */
	public static final int passport_sizemax = 32;
	public static final int password_sizemix = 6;
	public static final int password_sizemax = 20;
	//
	public static final int resultCode_band = 20000;
	public static final int resultCode_changepw = 20001;
	public static final int resultCode_Register = 20002;
	public static final int resultCode_findBack = 20003;
	//
	public static final String MSGVALUE_TRYPLAY_TITLE = "請綁定賬號";
	public static final String MSGVALUE_TRYPLAY_MSG = "親愛的，綁定賬號更方便哦";
	public static final String MSGVALUE_TRYPLAY_TOBAND = "進入賬號綁定";
	public static final String MSGVALUE_TRYPLAY_TOPLAY = "直接進入遊戲";
	//
	public static final String MSGVALUE_BANDOK_TITLE = "綁定成功";
	public static final String MSGVALUE_BANDOK_MSG = "您的賬號綁定成功";
	public static final String MSGVALUE_BANDOK_TOLOGIN = "返回登陸界面";
	public static final String MSGVALUE_BANDOK_TOGAME = "直接進入遊戲";
	public static final String MSGVALUE_BANDOK_BANDOK = "綁定成功,請重新登陸遊戲";
	//
	public static final String MSGVALUE_UNKNOWNRESULT = "Unknown Result";
	//
	public static final String MSGVALUE_GETBACKPWRESULT = "請嘗試登陸遊戲";
	public static final String MSGVALUE_BANDOK_GETBACKPW = "密碼已經發送至您郵箱，請登錄電郵查收郵件";
	public static final String MSGVALUE_XIUGAI="修改密碼成功";
	public static final String MSGVALUE_EMAIL = "@accounts.test";

	/**
	 * Preferences file read by getTryPlaySign and written by setTryPlaySign, both under the key
	 * ISTRYPLAYFRIST.
	 */
	private static String NAMEOFTRYPLAY = "NAMEOFTRYPLAYSIGN";

	/**
	 * Progress protocol used by the step tasks: values[0] picks the action and must parse as an
	 * int. With "0", the loading view becomes visible when values[1] is "1" and gone otherwise.
	 * With "1", values[1] is toasted. Other ids are ignored.
	 */
	public static void myOnProgressUpdate(Context context, View viLoading,
			String... values) {
		int id = Integer.valueOf(values[0]);
		switch (id) {
		case 0:// pd
			viewShow(Integer.valueOf(values[1]), viLoading);
			break;
		case 1:// show msg
			Toast.makeText(context.getApplicationContext(), values[1],
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * A null result from getMyOnPostExecuteString, as for a null msg, shows no toast.
	 */
	public static void myOnPostExecute(Context context, msgBean msg) {
		String str = getMyOnPostExecuteString(context, msg);
		if (str != null) {
			Toast.makeText(context.getApplicationContext(), str,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void myOnPostExecute(Context context, String msg) {
		if (msg != null) {
			Toast.makeText(context.getApplicationContext(), msg,
					Toast.LENGTH_SHORT).show();
		}

	}

	private static void viewShow(int pd, View viLoading) {
		if (viLoading != null) {
			viLoading.setVisibility(pd == 1 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Setting the listener makes the loading view clickable, so taps on it are handled here and
	 * show the loading text.
	 */
	public static void buildViewLoading(View vi) {
		if (vi != null) {
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(v.getContext(),
							v.getContext().getString(R.string.an1_dialog_loadword),
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static String getStringValue(Context context, int type) {
		// Codes not listed, 0 included, keep this default text. Codes 5 and 7 build their ranges
		// from the size constants, so 5 reads 3-32 and 7 reads 6-20.
		String str = "帳號只能是手機號碼或郵箱號";
		switch (type) {
		case 1:
			str = "賬號或密碼為空";
			break;
		case 2:
			str = "兩次輸入的密碼不同";
			break;
		case 3:
			str = "帳號只能是手機號碼或郵箱號";
			break;
		case 4:
			str = "填入的保密郵箱不是郵箱格式";
			break;
		case 5:
			str = "帳號只能是" + passport_sizemix + "-" + passport_sizemax
					+ "位數字或字母（區分大小寫）開頭+數字字母的郵箱，\n或" + passport_sizemix
					+ "-" + passport_sizemax + "位數字組成的手機號";
			break;
		case 6:
			str = "原始密碼為空或長度不夠";
			break;
		case 7:
			str = "請輸入" + password_sizemix + "-" + password_sizemax
					+ "位數字或字母組合的密碼";
			break;
		case 8:
			str = "新密碼為空或長度不夠";
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * 0 is ok
	 * 1:null
	 * 2:strnow1!=strnow2
	 * 4: email is not ok
	 * 5: name length or format
	 * 7: password length
	 * 
	 * @param strName
	 * @param strNow1
	 * @param strNow2
	 * @param mail
	 */
	public static int isDataOkForBand(String strName,String strNow1, String strNow2, String mail) {
		// Checks run in a fixed order and the first failure wins. An empty name gives 1. A bad
		// name length or format gives 5. An empty password gives 1, a mismatch 2, a bad length 7
		// and a bad mail 4. E.g. a 2-character name returns 5 before the passwords are looked at.
		if (strName != null && strName.length() > 0) {
			if (strName.length() >= passport_sizemix && strName.length() <=passport_sizemax
					&& (StringUtil.isALLNums(strName) || StringUtil.isEmailFormat(strName))){
				if (strNow1 != null && strNow1.length() > 0 && strNow2 != null
						&& strNow2.length() > 0) {
					if (!strNow1.equals(strNow2)) {
						return 2;
					} else {
						// With equal passwords, e.g. "12345" (5 characters) returns 7, while 6 to
						// 20 characters goes on to the mail check.
						if (strNow1.length() >= password_sizemix
								&& strNow1.length() <= password_sizemax
								&& strNow2.length() >= password_sizemix
								&& strNow2.length() <= password_sizemax) {
							if (mail != null && mail.length() > 0
									&& StringUtil.isEmailFormat(mail)) {
								return 0;
							} else {
								return 4;
							}
						} else {
							return 7;
						}
					}
				} else {
					return 1;
				}
			}else{
				return 5;
			}
		} else {
			return 1;
		}

	}
	
	public static void dealFinish(Activity act, int user_msg, String server_msg) {
		if (act != null) {
			// getBackIntent runs on the same Activity before finish() is called; a null act does
			// nothing.
			lpchange_totlejob job = new lpchange_totlejob();
			job.getBackIntent(act, user_msg, server_msg);
			act.finish();
		}
	}
	
	/**
	 * sets the result with the text as "info" extra
	 * @param act
	 * @param user_msg
	 * @param pw
	 */
	public static void dealFinishByBuild(Activity act, int user_msg, String pw) {
		if (act != null) {
			Intent intent = new Intent();
			intent.putExtra("info", pw);
			act.setResult(user_msg, intent);
		}
	}
	
	/**
	 * sets the result with the given intent
	 * @param act
	 * @param user_msg
	 * @param data
	 */
	public static void dealFinishByBuild(Activity act, int user_msg, Intent data) {
		// A null data leaves any earlier result in place rather than setting an empty one.
		if (act != null && data!=null) {
			act.setResult(user_msg, data);
		}
	}
	
	/**
	 * returns the "info" extra, or MSGVALUE_UNKNOWNRESULT if it is missing
	 * 
	 * @param intent
	 */
	public static String getMsgFromBundle(Intent intent) {
		// A null intent and a missing extra both yield MSGVALUE_UNKNOWNRESULT, so this never
		// returns null.
		String result = MSGVALUE_UNKNOWNRESULT;
		if (intent != null) {
			result = intent.getStringExtra("info");
			if (result == null) {
				result = MSGVALUE_UNKNOWNRESULT;
			}
		}
		return result;
	}

	/**
	 * 0 is ok
	 * 1:null
	 * 5：length
	 * @param strName
	 * @return int ,0 is ok
	 */
	public static int isDataOkForName(String strName) {
		// Only the 3-32 length is checked here; unlike isDataOkForBand there is no digit or mail
		// format test.
		if (strName != null && strName.length() > 0) {
			if (strName.length() >= passport_sizemix && strName.length() <=passport_sizemax){
				return 0;
			}else{
				return 5;
			}
		} else {
			return 1;
		}
	}

	/**
	 * 0 is ok
	 * 4: email is null, empty or not ok
	 * @param mail
	 */
	public static int isDataOkForEmail(String mail) {
		if (mail != null && mail.length() > 0 && StringUtil.isEmailFormat(mail)) {
			return 0;
		} else {
			return 4;
		}
	}

	/**
	 * if email is not emailformat,return passport + MSGVALUE_EMAIL
	 * 
	 * @param email
	 * @param passport
	 */
	public static String getEmailByPassport(String email, String passport) {
		// A null or non-mail email is replaced with one derived from passport; a valid email is
		// returned unchanged.
		if (email != null) {
			if (!StringUtil.isEmailFormat(email)) {
				email = getEmnailByPassport(passport);
			}
		} else {
			email = getEmnailByPassport(passport);
		}
		return email;
	}

	public static String getEmnailByPassport(String passport) {
		String result = "";
		if (passport != null && passport.length() > 0) {
			if (!StringUtil.isEmailFormat(passport)) {
				result = passport + MSGVALUE_EMAIL;
			}else{
				result=passport;
			}
		}
		return result;

	}

	public static int getTryPlaySign(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAMEOFTRYPLAY,
				Context.MODE_PRIVATE);
		// Returns 0 until setTryPlaySign has stored a value.
		int isfrist = sp.getInt("ISTRYPLAYFRIST", 0);
		return isfrist;
	}

	public static void setTryPlaySign(Context context, int isfrist) {
		SharedPreferences sp = context.getSharedPreferences(NAMEOFTRYPLAY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("ISTRYPLAYFRIST", isfrist);
		// commit() writes synchronously on the calling thread; its success flag is not checked.
		editor.commit();
	}

	/**
	 * 
	 * @param passport
	 * @return false:size is wrong
	 */
	public static boolean passportSize(String passport) {
		// True only for 3 to 32 characters inclusive; null gives false.
		if (passport != null && passport.length() > 0
				&& passport.length() >= passport_sizemix
				&& passport.length() <= passport_sizemax) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param password
	 * @return false:size is wrong
	 */
	public static boolean PWSSize(String password) {
		// True only for 6 to 20 characters inclusive; null gives false.
		if (password != null && password.length() > 0
				&& password.length() >= password_sizemix
				&& password.length() <= password_sizemax) {
			return true;
		} else {
			return false;
		}
	}

	// 100: ok, 101: base code error, 102: server code error
	public static String getMyOnPostExecuteString(Context context, msgBean msg) {
		// A null msg returns null, so myOnPostExecute stays silent, and an unknown what gives
		// "nodata". E.g. TYPE_ERROR_BASE with message "fail" and arg1 7 gives "fail\nbase code:7".
		String str = null;
		if (msg != null) {
			switch (msg.getWhat()) {
			case msgBean.TYPE_OK:
				str = msg.getMsg();
				break;
			case msgBean.TYPE_ERROR_SERVER:
				str = msg.getMsg() + "\n" + "base code:" + msg.getArg1()
						+ "\nserver code:" + msg.getArg2();
				break;
			case msgBean.TYPE_ERROR_BASE:
				str = msg.getMsg() + "\n" + "base code:" + msg.getArg1();
				break;
			default:
				str = "nodata";
				break;
			}
		}
		return str;
	}
}
