// Stand-in for the gamepad service's connection event (com.obvotor.pad.PadStateEvent).
package com.obvotor.pad;

public class PadStateEvent {
	public static final int ACTION_CONNECTED = 1;
	private final int controllerId, action;

	public PadStateEvent(int controllerId, int action) {
		this.controllerId = controllerId;
		this.action = action;
	}

	public int getControllerId() {
		return controllerId;
	}

	public int getAction() {
		return action;
	}
}
