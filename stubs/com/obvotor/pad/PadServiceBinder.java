// Stand-in for the gamepad service (com.obvotor.pad.PadServiceBinder). No pad is attached until a
// test attaches one (attach); the test's pad then sends its key, pressure and stick events (press,
// pressure, stick) to the listener, through the listener's Handler.
package com.obvotor.pad;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PadServiceBinder {
	private static PadServiceBinder instance;
	private final List<PadInfo> pads = new ArrayList<PadInfo>();
	private ControllerListener listener;
	private Handler handler;

	public static synchronized PadServiceBinder getInstance(Context context) {
		if (instance == null)
			instance = new PadServiceBinder();
		return instance;
	}

	private PadInfo pad(int controllerId) {
		for (PadInfo p : pads)
			if (p.controllerId == controllerId)
				return p;
		return null;
	}

	private void send(final Consumer<ControllerListener> event) {
		final ControllerListener l = listener;
		if (l != null)
			handler.post(() -> event.accept(l));
	}

	/** Test hook: a pad is plugged in. */
	public static void attach(PadInfo pad) {
		PadServiceBinder binder = getInstance(null);
		binder.pads.add(pad);
		binder.send(l -> l.onStateEvent(new PadStateEvent(pad.controllerId, PadStateEvent.ACTION_CONNECTED)));
	}

	/** Test hook for the start's call step: a pad with this id and name is plugged in. */
	public static void attach(int controllerId, String name) {
		attach(new PadInfo(controllerId, name));
	}

	/** Test hook: a key of an attached pad goes down or up. */
	public static void press(int controllerId, int keyCode, boolean down) {
		PadServiceBinder binder = getInstance(null);
		PadInfo pad = binder.pad(controllerId);
		if (pad == null)
			return;
		PadKeyEvent event = new PadKeyEvent(controllerId, keyCode, down ? PadKeyEvent.ACTION_DOWN : PadKeyEvent.ACTION_UP, down ? 1f : 0f);
		if (down) {
			pad.keysDown.add(keyCode);
			binder.send(l -> l.onKeyDown(keyCode, event));
		} else {
			pad.keysDown.remove(keyCode);
			binder.send(l -> l.onKeyUp(keyCode, event));
		}
	}

	/** Test hook: an analog key of an attached pad is pressed with this pressure (0..1). */
	public static void pressure(int controllerId, int keyCode, float pressure) {
		PadServiceBinder binder = getInstance(null);
		if (binder.pad(controllerId) == null)
			return;
		PadKeyEvent event = new PadKeyEvent(controllerId, keyCode, PadKeyEvent.ACTION_DOWN, pressure);
		binder.send(l -> l.onKeyPressure(keyCode, pressure, event));
	}

	/** Test hook: the left or right stick of an attached pad moves. */
	public static void stick(int controllerId, boolean left, float xAxis, float yAxis) {
		PadServiceBinder binder = getInstance(null);
		if (binder.pad(controllerId) == null)
			return;
		PadMotionEvent event = new PadMotionEvent(controllerId);
		binder.send(l -> {
			if (left)
				l.onLeftStick(xAxis, yAxis, event);
			else
				l.onRightStick(xAxis, yAxis, event);
		});
	}

	public void setVibrate(int controllerId, float leftIntensity, float rightIntensity) {
		PadInfo pad = pad(controllerId);
		if (pad != null) {
			pad.leftIntensity = leftIntensity;
			pad.rightIntensity = rightIntensity;
		}
	}

	public boolean isKeysDown(int controllerId, int[] keyCodes) {
		PadInfo pad = pad(controllerId);
		if (pad == null)
			return false;
		for (int keyCode : keyCodes)
			if (!pad.keysDown.contains(keyCode))
				return false;
		return true;
	}

	public PadInfo[] getPadList() {
		return pads.toArray(new PadInfo[0]);
	}

	public void setListener(ControllerListener listener, Handler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	public void removeListener() {
		listener = null;
	}
}
