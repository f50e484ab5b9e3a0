/*
 * Robolectric tests that start MainActivity and check its results through Android shadows and
 * through the log lines written under "DoodleAds", "FlurryAgent" and "UnityPlayer" by the ads,
 * analytics and Unity classes. Most tests build activities with start(), and a test that starts a
 * second activity does so to prove a setting was stored rather than only held in the instance.
 * Work that MainActivity hands to the main thread is run with idle() before asserting. Alarms,
 * notifications, toasts, started activities and vibrations are read back through shadowOf.
 */
package com.Quaviro.SpaceBuster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.helper.AdsType;
import com.facebook.FacebookSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() drives create, start, post-create, resume and visible, so onCreate's side effects
	 * (layout, ads, analytics) have all happened by the time the activity is returned.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper so far; without it, work MainActivity posts to
		// the UI thread would not yet have run when the asserts look at logs, toasts or views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the stand-ins logged under the tag, the Unity object's messages under "UnityPlayer". */
	private static List<String> logged(String tag) {
		// Messages come back in logging order with duplicates kept, which lets tests count them
		// with Collections.frequency or compare whole lists.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	private static List<ScheduledAlarm> alarms(Context context) {
		// Alarms still pending in the shadow AlarmManager, in the order it holds them; the tests
		// index into this list.
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Returns local midnight today plus the given days, hours and minutes, in epoch milliseconds;
	 * e.g. todayAt(1, 7, 10) adds ((1 * 24 + 7) * 60 + 10) * 60000 = 112,200,000 ms, which is
	 * 07:10 tomorrow.
	 */
	private static long todayAt(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// Zeroing hour through millisecond moves the calendar from now to midnight today in the
		// default time zone.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The 24L makes the whole expression long, so large day counts cannot overflow int before
		// the multiply by 60000.
		return c.getTimeInMillis() + ((days * 24L + hour) * 60 + minute) * 60000;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void startSizesTheLogoAndKeepsTheScreenOn() {
		MainActivity activity = start();
		RelativeLayout.LayoutParams logo =
				(RelativeLayout.LayoutParams) activity.findViewById(R.id.logo).getLayoutParams();
		// The qualifiers give a 360 dp wide screen at xxhdpi, 3 px per dp, so 1080 px; a 214 px
		// left margin plus the 651 px logo leaves 215 px on the right, so the logo sits centred
		// across the width.
		assertEquals(651, logo.width);
		assertEquals(399, logo.height);
		assertEquals(214, logo.leftMargin);
		assertEquals(370, logo.topMargin);
		// Besides sizing the logo, startup must keep the screen on, hide the status bar through
		// the content view's system UI flags, put the Unity player as the content's first child,
		// initialise the Facebook SDK and open a Flurry session with the configured key.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		View content = activity.findViewById(android.R.id.content);
		assertTrue((content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) content).getChildAt(0) instanceof UnityPlayer);
		assertTrue(FacebookSdk.isInitialized());
		assertTrue(logged("FlurryAgent").contains("session start YOUR_FLURRY_API_KEY"));
	}

	@Test
	public void splashCountsDownAndHides() {
		long started = System.currentTimeMillis();
		MainActivity activity = start();
		long left = activity.internalGetTimeLeft();
		// The splash countdown starts from 1000 ms, so what is left must lie between 1000 minus
		// the time spent since 'started' and 1000 itself; if 30 ms have passed, any value from 970
		// to 1000 passes.
		assertTrue(left <= 1000 && left >= 1000 - (System.currentTimeMillis() - started));
		// The check follows idle(), so hiding may go through a posted task and still be seen as
		// GONE.
		activity.internalHideFakeLoading();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
	}

	@Test
	public void bannerShowsOnlyAfterItIsAllowedAndHides() {
		MainActivity activity = start();
		// This first call comes before setCanShowBanner(true) and must not reach the ads helper,
		// which is why exactly one "showBanner true" line is expected below.
		activity.internalShowAdsBanner();
		activity.setCanShowBanner(true);
		activity.internalShowAdsBanner();
		activity.internalHideAdsBanner();
		idle();
		assertEquals(1, Collections.frequency(logged("DoodleAds"), "showBanner true"));
		assertTrue(logged("DoodleAds").contains("showBanner false"));
	}

	@Test
	public void interstitialAndVideoCallbacksReachUnity() {
		MainActivity activity = start();
		// Both ready checks hold right after start with no waiting, since readiness is settled
		// while the activity is created.
		assertTrue(activity.internalShowInterstitialAdsReady());
		activity.internalShowAdsInterstitial();
		assertTrue(activity.internalIsVideoAdsReady());
		activity.internalShowVideoAds();
		idle();
		activity.onVideoAdsSkipped(AdsType.Admob);
		// Expected order: the video-ready callback sent during creation, the interstitial's close,
		// the video's close, then the skip raised by hand; the Facebook type comes from the first
		// video config, and the interstitial's load sends nothing to Unity.
		assertEquals(List.of("Platform.VideoAdsReadyCallBack(Facebook)", "Platform.InterstitialAdCallBack()",
				"Platform.VideoAdsClosedCallBack(Facebook)", "Platform.VideoAdsSkipCallBack(Admob)"), unity());
		// Starting the video is also recorded as a Flurry event whose parameter map names the
		// network.
		assertTrue(logged("FlurryAgent").contains("event VideoAds {show=Facebook}"));
	}

	@Test
	public void adsFreeIsKeptAndBlocksBannerAndInterstitialNotVideo() {
		// The flag is set on one activity and read by a second one started after clearing the log,
		// which proves it is stored beyond the instance.
		start().setAdsFree(true);
		ShadowLog.clear();
		MainActivity activity = start();
		assertTrue(activity.internalIsAdsFree());
		assertFalse(activity.internalShowInterstitialAdsReady());
		activity.setCanShowBanner(true);
		activity.internalShowAdsBanner();
		activity.internalShowAdsInterstitial();
		activity.internalShowVideoAds();
		idle();
		assertFalse(logged("DoodleAds").contains("showBanner true"));
		assertFalse(unity().contains("Platform.InterstitialAdCallBack()"));
		// Ads-free blocks the banner and the interstitial but not video: a video is still shown
		// and its close still reaches Unity.
		assertTrue(unity().contains("Platform.VideoAdsClosedCallBack(Facebook)"));
	}

	private static List<String> unity() {
		List<String> messages = logged("UnityPlayer");
		// Keeps only messages to the "Platform" object, dropping the player's own lines such as
		// pause, resume and windowFocusChanged.
		messages.removeIf(m -> !m.startsWith("Platform."));
		return messages;
	}

	@Test
	public void dailyBonusFirstClaimGivesZeroOnceAndIsKept() {
		MainActivity activity = start();
		// Before any claim, already-got is -1 and today's bonus index is 0; after claiming,
		// already-got becomes 0 and the count drops to -1, meaning nothing more today, and a new
		// activity still reads 0, so the claim is stored.
		assertEquals(-1, activity.internalGetBonusAlreadyGet());
		assertEquals(0, activity.internalGetBonusCount());
		activity.internalSetBonusCount();
		assertEquals(0, activity.internalGetBonusAlreadyGet());
		assertEquals(-1, activity.internalGetBonusCount());
		assertEquals(0, start().internalGetBonusAlreadyGet());
	}

	@Test
	public void dailyBonusGivesOneMoreOnlyOnANewDay() {
		start();
		// Fixed instants keep the test independent of the clock; 'day' is 24 * 60 * 60 * 1000 =
		// 86,400,000 ms.
		long claimed = 1000000000000L, day = 24 * 60 * 60 * 1000L;
		MainActivity.SetBonusCount(claimed);
		// A time 87 seconds after the claim offers nothing, -1.
		assertEquals(-1, MainActivity.GetBonusCount(claimed + 87 * 1000));
		MainActivity.SetBonusCount(claimed + 87 * 1000);
		// A full day after the first claim one more bonus is offered, index 1, even though a
		// second claim was made 87 seconds in.
		assertEquals(1, MainActivity.GetBonusCount(claimed + day));
		MainActivity.SetBonusCount(claimed + day);
		// Asking at time 0, earlier than the last claim, offers nothing either.
		assertEquals(-1, MainActivity.GetBonusCount(0));
		// The claim made a day later is stored, so a new activity reports 1 as already got.
		assertEquals(1, start().internalGetBonusAlreadyGet());
	}

	@Test
	public void regularRemindersAreSixAtSevenPmFromTheGivenDay() {
		MainActivity activity = start();
		// With false and type 0, six reminders are set; only the first uses the given minute
		// exactly, at 19:30 today.
		activity.setNotificationAlarm(false, 30, 0);
		List<ScheduledAlarm> set = alarms(activity);
		assertEquals(6, set.size());
		assertEquals(todayAt(0, 19, 30), set.get(0).getTriggerAtMs());
		// Day offset of each alarm; index 0 was checked exactly above, so the loop starts at 1.
		int[] days = {0, 1, 2, 3, 6, 13};
		for (int i = 1; i < 6; i++) {
			// Each later reminder must fall within the ten minutes from 19:00 of its day, e.g. for
			// day 6 anywhere from 19:00 up to but not including 19:10.
			long late = set.get(i).getTriggerAtMs() - todayAt(days[i], 19, 0);
			assertTrue(late >= 0 && late < 10 * 60000);
		}
		// Passing true moves the first reminder to tomorrow, so minute 5 gives todayAt(1, 19, 5).
		activity.setNotificationAlarm(true, 5, 0);
		assertEquals(todayAt(1, 19, 5), alarms(activity).get(0).getTriggerAtMs());
	}

	@Test
	public void giftReminderIsTomorrowAtSevenAndItsNotificationOpensTheGame() throws Exception {
		MainActivity activity = start();
		// Type 2 sets a single gift reminder at 07:10 tomorrow instead of the 19:00 series.
		activity.setNotificationAlarm(false, 10, 2);
		List<ScheduledAlarm> set = alarms(activity);
		assertEquals(1, set.size());
		assertEquals(todayAt(1, 7, 10), set.get(0).getTriggerAtMs());
		// Firing the alarm's PendingIntent broadcasts to MyReceiver, which must post notification
		// id 8 titled "Today Gift" with GiftText[1].
		set.get(0).operation.send();
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(8);
		assertEquals("Today Gift", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MyReceiver.GiftText[1], shown.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		// Tapping the notification must start MainActivity.
		assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

		activity.setNotificationAlarm(false, 20, 1);
		set = alarms(activity);
		// Type 1 carries id 7 in the alarm intent's extras; a missing extra would read as the
		// default 0 and fail.
		assertEquals(7, shadowOf(set.get(set.size() - 1).operation).getSavedIntent().getIntExtra("id", 0));
		// ClearNotification must cancel every pending alarm and every shown notification.
		activity.ClearNotification();
		assertTrue(alarms(activity).isEmpty());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void receiverPicksTitleAndTextForEachId() {
		Context context = RuntimeEnvironment.getApplication();
		// Expected text per id: ids 0 to 4 use text[0] to text[4], 5 and 6 repeat text[4], and 7
		// and 8 use GiftText[0] and GiftText[1]; ids below 7 are titled "Space Buster".
		String[] texts = {MyReceiver.text[0], MyReceiver.text[1], MyReceiver.text[2], MyReceiver.text[3],
				MyReceiver.text[4], MyReceiver.text[4], MyReceiver.text[4], MyReceiver.GiftText[0], MyReceiver.GiftText[1]};
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id = 0; id <= 8; id++) {
			// Calling onReceive directly with only an "id" extra is enough for the receiver to
			// post a notification under that same id.
			new MyReceiver().onReceive(context, new Intent().putExtra("id", id));
			Notification shown = shadowOf(nm).getNotification(id);
			assertEquals(id < 7 ? "Space Buster" : "Today Gift", shown.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(texts[id], shown.extras.getString(Notification.EXTRA_TEXT));
		}
	}

	@Test
	public void notificationSwitchIsKeptAndStopsReminders() {
		MainActivity activity = start();
		// Notifications are on by default; turning them off is stored, and then neither type 0 nor
		// type 1 sets an alarm.
		assertTrue(activity.isNotificationOn());
		activity.setNotificationStatus(false);
		activity = start();
		assertFalse(activity.isNotificationOn());
		activity.setNotificationAlarm(false, 0, 0);
		activity.setNotificationAlarm(false, 0, 1);
		assertTrue(alarms(activity).isEmpty());
	}

	@Test
	public void shareSendsTheImageOrElseTheTextWithScoreAndLink() throws Exception {
		MainActivity activity = start();
		// The image is created in the app's files directory, and the share must hand it out as a
		// content URI rather than a file path.
		File image = File.createTempFile("shot", ".png", activity.getFilesDir());
		image.deleteOnExit();
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		activity.shareImage(image.getPath(), "Wow! ", 42);
		// The started intent is the chooser; the actual send intent is inside it under
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("image/png", send.getType());
		// The read grant lets the receiving app open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// Querying the URI must report the file's display name and its 3-byte size.
		try (Cursor c = activity.getContentResolver().query(stream, null, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals(image.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(3, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
		}
		// An empty path switches to a text share: the prefix, the quoted game name, the score and
		// a store link with this package id followed by further query parameters.
		activity.shareImage("", "Wow! ", 42);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("Wow! \"Space Buster\""));
		assertTrue(text.contains("My best score is 42,"));
		assertTrue(text.contains("details?id=com.Quaviro.SpaceBuster&"));
	}

	@Test
	public void toastsShowTextAndDropNull() {
		MainActivity activity = start();
		// A null message must show no toast, in either length.
		activity.showToastShort(null);
		activity.showToastLong(null);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		activity.showToastLong("long");
		idle();
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		activity.showToastShort("short");
		idle();
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void ratingAndMoreGamesOpenTheStoreOrToast() {
		MainActivity activity = start();
		activity.internalRating();
		idle();
		assertEquals(Uri.parse("market://details?id=com.Quaviro.SpaceBuster"),
				shadowOf(activity).getNextStartedActivity().getData());
		activity.internalMoreGames();
		idle();
		assertEquals(Uri.parse("market://search?q=pub:Quaviro"),
				shadowOf(activity).getNextStartedActivity().getData());
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when no
		// activity matches, so both calls must fall back to the "Market Not Work" toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.internalRating();
		activity.internalMoreGames();
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrationIsShortOrStrong() {
		MainActivity activity = start();
		activity.Vibrate();
		idle();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate lasts 20 ms and VibrateBig 200 ms.
		assertEquals(20, shadowOf(vibrator).getMilliseconds());
		activity.VibrateBig();
		idle();
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void analyticsGoToFlurryAndTheSessionEndsOnStop() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().flurryLogEvent("Start");
		controller.get().flurryLogEventMap("Level", "id", "3");
		// Pausing and stopping ends the Flurry session after both events; Map.toString prints the
		// parameters as {id=3}.
		controller.pause().stop();
		assertEquals(List.of("session start YOUR_FLURRY_API_KEY", "event Start", "event Level {id=3}",
				"session end"), logged("FlurryAgent"));
	}

	@Test
	public void deviceInfoComesFromTheDevice() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 300L << 20 is 314,572,800 bytes, set on the shadow before setup; getPhoneMemory must
		// report it in megabytes, 300.
		memory.availMem = 300L << 20;
		shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		MainActivity activity = controller.setup().get();
		assertEquals(300, activity.getPhoneMemory());
		assertEquals(Build.MODEL, activity.getModel());
		// 35 is the SDK level Robolectric runs this test at.
		assertEquals(35, activity.getAPILevel());
		assertTrue(activity.CheckNetworkAccess());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, network access reports false.
		assertFalse(activity.CheckNetworkAccess());
	}

	@Test
	public void logUtilsWarnUnderTheirTags() {
		// out logs at WARN level under the tag "doodle", and purchase under "purchase".
		LogUtils.out("a");
		LogUtils.purchase("b");
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("doodle").get(0).type);
		assertEquals("b", ShadowLog.getLogsForTag("purchase").get(0).msg);
	}
}
