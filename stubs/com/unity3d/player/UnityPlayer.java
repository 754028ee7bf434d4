// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): a plain view that
// records what the launcher tells it, and prints and keeps every message sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	/** Every UnitySendMessage call, as "<object>.<method> <message>". */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	/** Lifecycle calls that reached this player, e.g. "pause", "resume", "quit". */
	public final List<String> calls = new ArrayList<String>();
	/** Input events handed to the engine. */
	public final List<InputEvent> events = new ArrayList<InputEvent>();
	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void setScreenSize(int width, int height, boolean filter) {
		calls.add("setScreenSize " + width + "x" + height + " " + filter);
	}

	public void pause() {
		calls.add("pause");
	}

	public void resume() {
		calls.add("resume");
	}

	public void quit() {
		calls.add("quit");
	}

	public void configurationChanged(Configuration newConfig) {
		calls.add("configurationChanged " + newConfig.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		calls.add("windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		events.add(event);
		return true;
	}

	public static void UnitySendMessage(String obj, String method, String msg) {
		String line = obj + "." + method + " " + msg;
		System.out.println("UnitySendMessage " + line);
		messages.add(line);
	}
}
