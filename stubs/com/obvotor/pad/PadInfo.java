// Stand-in for the gamepad service's pad description (com.obvotor.pad.PadInfo).
package com.obvotor.pad;

import java.util.HashSet;
import java.util.Set;

public class PadInfo {
	public final int controllerId;
	public final String name;
	/** Last vibration asked for this pad. */
	public float leftIntensity, rightIntensity;
	final Set<Integer> keysDown = new HashSet<Integer>();

	public PadInfo(int controllerId, String name) {
		this.controllerId = controllerId;
		this.name = name;
	}

	public String toString() {
		return "pad " + controllerId + " " + name + " vibrate " + leftIntensity + "/" + rightIntensity;
	}
}
