// Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain view as the
// game's surface, and a log line under the tag "UnityPlayer" for each call it is given.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x8a));
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	/** Logs what the game object would receive: "object.method(message)". */
	public static void UnitySendMessage(String object, String method, String message) {
		// Real Unity delivers this to the named game object's method; this only logs it.
		Log.i(TAG, object + "." + method + "(" + message + ")");
	}
}
