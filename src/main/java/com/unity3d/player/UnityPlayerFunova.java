/*
 * A Unity player view that adds four shared size values. Being static, one set of values is shared
 * by every instance, each starts at 0, and they last until the process ends.
 */
package com.unity3d.player;

import android.content.Context;

/**
 * The game's Unity player view. The launcher keeps the render size (_width, _height) and the
 * display's short and long sides (_displayWidth, _displayHeight) here.
 */
public class UnityPlayerFunova extends UnityPlayer {

	public static int _width;
	public static int _height;
	public static int _displayWidth;
	public static int _displayHeight;

	public UnityPlayerFunova(Context context) {
		super(context);
	}
}
