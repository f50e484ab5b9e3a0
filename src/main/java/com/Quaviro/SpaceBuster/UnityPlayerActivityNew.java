/*
 * Creates the player view once in onCreate and then forwards pause, resume, focus changes and
 * destroy to it, so every later callback depends on mUnityPlayer having been set there.
 */
package com.Quaviro.SpaceBuster;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player: it fills the window, and the activity's lifecycle is handed on to it.
 */
public class UnityPlayerActivityNew extends Activity
{
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		// Quit is sent while the activity is still intact, before super.onDestroy runs its own
		// teardown.
		mUnityPlayer.quit();
		super.onDestroy();
	}
}
