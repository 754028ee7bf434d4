// Stand-in for the gamepad service's stick event (com.obvotor.pad.PadMotionEvent).
package com.obvotor.pad;

public class PadMotionEvent {
	private final int controllerId;

	public PadMotionEvent(int controllerId) {
		this.controllerId = controllerId;
	}

	public int getControllerId() {
		return controllerId;
	}
}
