/*
 * Native activity that finishes itself as soon as it is created.
 */
package com.unity3d.player;

import android.app.NativeActivity;
import android.os.Bundle;

public class FunovaEmptyActivity extends NativeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.finish();
	}

}
