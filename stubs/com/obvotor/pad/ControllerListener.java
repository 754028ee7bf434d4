// Stand-in for the gamepad service's listener (com.obvotor.pad.ControllerListener).
package com.obvotor.pad;

public interface ControllerListener {
	void onKeyDown(int keyCode, PadKeyEvent event);

	void onKeyUp(int keyCode, PadKeyEvent event);

	void onKeyPressure(int keyCode, float pressure, PadKeyEvent event);

	void onLeftStick(float xAxis, float yAxis, PadMotionEvent event);

	void onRightStick(float xAxis, float yAxis, PadMotionEvent event);

	void onStateEvent(PadStateEvent event);
}
