/*
 * Passes gamepad input from the pad service to a Unity GameObject, and lets the Unity side query
 * pads and set vibration. One shared instance holds the activity and the target object name. Each
 * query or command goes through PadServiceBinder.getInstance for that activity. Once setListener
 * has registered the instance, each key, pressure, stick and state callback packs its values into
 * a JSON string. It then sends that string with UnitySendMessage to a method named after the
 * callback.
 */
package com.obvotor.unity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GamepadBridge implements ControllerListener {
	/**
	 * Shared instance, created on the first getInstance call and never reset.
	 */
	private static GamepadBridge mGamepadBridge = null;
	private Activity mContext = null;
	/**
	 * Name of the Unity GameObject that receives every forwarded callback; it is fixed when the
	 * instance is created.
	 */
	private String mGameObjectName = "";
	
	/**
	 * Package-private, so code outside this package reaches the bridge through getInstance.
	 */
	GamepadBridge(Activity activity, String gameObjectName) {
		mContext = activity;
		mGameObjectName = gameObjectName;
	}
	
	//singleton instance
	public static GamepadBridge getInstance(Activity activity, String gameObjectName) {
		// Only the first call's activity and object name are kept; later calls return the same
		// instance and ignore their arguments.
		if (mGamepadBridge == null) {
			mGamepadBridge = new GamepadBridge(activity, gameObjectName);
		}
		
		return mGamepadBridge;
	}

	public void setVibrate(int controllerId
						   ,float leftIntensity
						   ,float rightIntensity) {
		PadServiceBinder.getInstance(mContext).setVibrate(
				controllerId, leftIntensity, rightIntensity);
	}
	
	public boolean isKeysDown(int controllerId, int[] keyCodes) {
		return PadServiceBinder.getInstance(mContext)
				.isKeysDown(controllerId, keyCodes);
	}
	
	public PadInfo[] getPadList() {
		PadInfo[] padInfoList = PadServiceBinder.getInstance(mContext)
				.getPadList();
		// A null list from the binder becomes an empty array, so callers can loop over the result
		// without a null check.
		if (padInfoList == null) {
			padInfoList = new PadInfo[0];
		}
		return padInfoList;
	}
	
	public void setListener() {
		// The Handler is bound to the main thread's Looper and is handed to the binder together
		// with this listener.
		PadServiceBinder.getInstance(mContext)
				.setListener(this, new Handler(Looper.getMainLooper()));
	}
	
	public void removeListener() {
		PadServiceBinder.getInstance(mContext).removeListener();
	}

	@Override
	public void onKeyDown(int KeyCode, PadKeyEvent padKeyEvent) {
		JSONObject jsonObject = new JSONObject();
		// Produces a payload such as {"KeyCode":…,"action":…,"controllerId":…}; if a put throws,
		// the exception is printed and the message still goes out with the keys added before it.
		try {
			jsonObject.put("KeyCode", padKeyEvent.getKeyCode());
			jsonObject.put("action", padKeyEvent.getAction());
			jsonObject.put("controllerId", padKeyEvent.getControllerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(mGameObjectName, "onKeyDown", jsonObject.toString());
	}

	@Override
	public void onKeyUp(int KeyCode, PadKeyEvent padKeyEvent) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("KeyCode", padKeyEvent.getKeyCode());
			jsonObject.put("action", padKeyEvent.getAction());
			jsonObject.put("controllerId", padKeyEvent.getControllerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(mGameObjectName,"onKeyUp", jsonObject.toString());
	}

	@Override
	public void onKeyPressure(int KeyCode, float Pressure, PadKeyEvent padKeyEvent) {
		JSONObject jsonObject = new JSONObject();
		// Same fields as onKeyDown plus pressure, all read from the event.
		try {
			jsonObject.put("KeyCode", padKeyEvent.getKeyCode());
			jsonObject.put("pressure", padKeyEvent.getPressure());
			jsonObject.put("action", padKeyEvent.getAction());
			jsonObject.put("controllerId", padKeyEvent.getControllerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(mGameObjectName,"onKeyPressure", jsonObject.toString());
	}

	@Override
	public void onLeftStick(float xAxis, float yAxis, PadMotionEvent padMotionEvent) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The axis values come from the callback arguments, while the controller id comes from
			// the event.
			jsonObject.put("xAxis", xAxis);
			jsonObject.put("yAxis", yAxis);
			jsonObject.put("controllerId", padMotionEvent.getControllerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(mGameObjectName,"onLeftStick", jsonObject.toString());
	}

	@Override
	public void onRightStick(float xAxis, float yAxis, PadMotionEvent padMotionEvent) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("xAxis", xAxis);
			jsonObject.put("yAxis", yAxis);
			jsonObject.put("controllerId", padMotionEvent.getControllerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(mGameObjectName,"onRightStick", jsonObject.toString());
	}

	@Override
	public void onStateEvent(PadStateEvent padStateEvent) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Only action and controller id are sent; on the Unity side, the receiving method name
			// matches each callback's name.
			jsonObject.put("action", padStateEvent.getAction());
			jsonObject.put("controllerId", padStateEvent.getControllerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage(mGameObjectName,"onStateEvent", jsonObject.toString());
	}
}
