/*
 * Checks that gamepad events from PadServiceBinder reach the game as messages to the object named
 * at setup, and stop after the listener is removed.
 */
package com.obvotor.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadServiceBinder;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class GamepadBridgeTest {
	@Test
	public void padEventsReachTheGame() throws Exception {
		Device.boot();
		Activity game = Device.launch();
		// Both static singletons are cleared, so getInstance builds a new bridge for this activity
		// and the binder starts with no pads.
		ReflectionHelpers.setStaticField(GamepadBridge.class, "mGamepadBridge", null);
		ReflectionHelpers.setStaticField(PadServiceBinder.class, "instance", null);
		GamepadBridge bridge = GamepadBridge.getInstance(game, "PadObj");
		bridge.setListener();
		PadServiceBinder.attach(new PadInfo(1, "PadOne"));
		PadServiceBinder.press(1, 96, true);
		PadServiceBinder.pressure(1, 104, 0.5f);
		PadServiceBinder.stick(1, true, 0.25f, -1f);
		PadServiceBinder.stick(1, false, 1f, 0f);
		Device.settle();
		assertTrue(bridge.isKeysDown(1, new int[] {96}));
		PadServiceBinder.press(1, 96, false);
		Device.settle();
		assertFalse(bridge.isKeysDown(1, new int[] {96}));
		bridge.setVibrate(1, 0.5f, 0.75f);
		// setVibrate stores its second intensity as rightIntensity on the first pad.
		assertEquals(0.75f, bridge.getPadList()[0].rightIntensity, 0);
		bridge.removeListener();
		// Pressed after removeListener, so the expected list ends with the key-up for 96 and has
		// nothing for 99.
		PadServiceBinder.press(1, 99, true);
		Device.settle();
		List<String> sent = new ArrayList<>();
		for (String m : UnityPlayer.messages) {
			if (m.startsWith("PadObj.")) {
				sent.add(m);
			}
		}
		assertEquals(Arrays.asList(
				"PadObj.onStateEvent {\"action\":1,\"controllerId\":1}",
				"PadObj.onKeyDown {\"KeyCode\":96,\"action\":0,\"controllerId\":1}",
				"PadObj.onKeyPressure {\"KeyCode\":104,\"pressure\":0.5,\"action\":0,\"controllerId\":1}",
				"PadObj.onLeftStick {\"xAxis\":0.25,\"yAxis\":-1,\"controllerId\":1}",
				"PadObj.onRightStick {\"xAxis\":1,\"yAxis\":0,\"controllerId\":1}",
				"PadObj.onKeyUp {\"KeyCode\":96,\"action\":1,\"controllerId\":1}"), sent);
	}
}
