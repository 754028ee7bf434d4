// Stand-in for the gamepad service's key event (com.obvotor.pad.PadKeyEvent).
package com.obvotor.pad;

public class PadKeyEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	private final int controllerId, keyCode, action;
	private final float pressure;

	public PadKeyEvent(int controllerId, int keyCode, int action, float pressure) {
		this.controllerId = controllerId;
		this.keyCode = keyCode;
		this.action = action;
		this.pressure = pressure;
	}

	public int getControllerId() {
		return controllerId;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getAction() {
		return action;
	}

	public float getPressure() {
		return pressure;
	}
}
