/*
 * A single Robolectric test whose output goes to standard output; it asserts nothing, so it fails
 * only if a step throws. Native graphics mode is what lets draw() produce real pixels for the
 * saved PNG, and the qualifiers fix the screen at 1080 x 1920 px.
 */
package com.Quaviro.SpaceBuster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.Date;

/**
 * Plays the Unity scripts' part: starts the game, saves a picture of its screen, then calls
 * MainActivity as the scripts would and prints what reached the Unity object and the alarms set.
 * Run: mvn test -Dtest=UnityScriptsExample [-Dscreen=path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UnityScriptsExample {

	@Test
	public void playTheUnityScripts() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View screen = activity.getWindow().getDecorView();
		// setup has already laid out the decor view, so its width and height are non-zero;
		// createBitmap throws on a zero size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The "screen" system property picks the output file, with target/screen.png as the
		// default; its folder must already exist or FileOutputStream throws.
		String path = System.getProperty("screen", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + path);

		System.out.println("time left on the splash: " + activity.internalGetTimeLeft() + " ms");
		activity.internalHideFakeLoading();
		// The video is shown only if it is reported ready, as the scripts would check first.
		if (activity.internalIsVideoAdsReady())
			activity.internalShowVideoAds();
		activity.setNotificationAlarm(false, 5, 0);
		// Posted UI work must run before the logs and alarms are read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("reached the Unity object:");
		// Only messages addressed to the Platform object are printed, picked out by the
		// UnityPlatformObjName prefix.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
			if (item.msg.startsWith(MainActivity.UnityPlatformObjName + "."))
				System.out.println("  " + item.msg);
		System.out.println("alarms set:");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Trigger times are printed as dates in the default time zone.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			System.out.println("  " + new Date(alarm.getTriggerAtMs()));
	}
}
