/*
 * Schedules and shows the game's reminder notifications. add computes trigger times from local
 * midnight via todayZero and registers alarms whose broadcasts come back to this receiver, each
 * carrying an int "id" extra. onReceive turns that id into a title and message and posts a
 * notification under the same id, which opens MainActivity when tapped. cancelAll clears posted
 * notifications and uses makePendingIntent to rebuild PendingIntents with request codes 0 to 8,
 * covering those add uses, so the alarms can be cancelled.
 */
package com.Quaviro.SpaceBuster;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
    // 通知的文本内容
    public static String[] text = new String[] {
            "HOLA! Tap here and start your star trek!",
            "HI THERE! It's time to break them all!",
            "Lord Command! Our spaceship is ready to start!",
            "Ready for set up! 3,2,1 !",
            "Knock knock! A new space is ready to explore!"
    };

    /**
     * Day offsets for the regular reminders, counted from the start day, one alarm per entry;
     * index i also picks the "id" extra i + 1 that onReceive maps to a message.
     */
    static int[] days = new int[] {0, 1, 2, 3, 6, 13};

    static String GiftTitle = "Today Gift";
    /**
     * Index 0 is shown for id 7 and index 1 for id 8.
     */
    public static String[] GiftText = new String[] {
            "You can reserve the gift now.",
            "The gift you reserved yesterday has arrived."
    };

    /**
     * The channel id and name are only used on Android O and later, where a notification must
     * belong to a channel.
     */
    String channelID = "SpaceBusterGame";
    String channelName = "SpaceBusterChannelName";
    String ColorStr = "#53c95b";

    /********************************* 获取今天零点的时间戳 ***********************************/
    static long todayZero() {
        // Starts from the current time in the default time zone and clears the hour, minute,
        // second and millisecond, giving local midnight of today in epoch milliseconds.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime().getTime();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists with the same id does not add a second one, so
        // doing it on every broadcast is harmless.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);

            Notification.Builder builder = new Notification.Builder(context, channelID);
            // 启动游戏的Activity
            Intent notificationIntent = new Intent(context, MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A missing extra gives id 0 and text[0]. Ids 0 to 4 index text directly, 7 and 8
            // switch to the gift title, and anything else, such as 5 or 6 from add, keeps the
            // default text[4].
            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            String msg = text[4];// 默认的通知内容
            // 自定义的通知内容
            if(id >= 0 && id < text.length) {
                msg = text[id];
            }
            else if(id == 7) {
                title = GiftTitle;
                msg = GiftText[0];
            }
            else if(id == 8) {
                title = GiftTitle;
                msg = GiftText[1];
            }

            // 使用Notification.Builder构建通知对象
            builder.setSmallIcon(R.drawable.app_icon_mipmap)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                    .setContentIntent(contentIntent)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setColor(Color.parseColor(ColorStr));
            // Posting under the alarm's id means a later broadcast with the same id replaces the
            // earlier notification instead of stacking.
            notificationManager.notify(id, builder.build());
        }
        else {
            // 使用NotificationCompat.Builder构建通知对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // 启动游戏的Activity
            Intent notificationIntent = new Intent(context, MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            String msg = text[4];// 默认的通知内容
            // 自定义的通知内容
            if(id >= 0 && id < text.length) {
                msg = text[id];
            }
            else if(id == 7) {
                title = GiftTitle;
                msg = GiftText[0];
            }
            else if(id == 8) {
                title = GiftTitle;
                msg = GiftText[1];
            }

            // Large icon and accent color are only set from Lollipop on; older devices get just
            // the small icon, taken from a different drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 使用NotificationCompat.Builder设置大图标和颜色
                builder.setSmallIcon(R.drawable.app_icon_mipmap)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                        .setContentIntent(contentIntent)
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setColor(Color.parseColor(ColorStr));
                notificationManager.notify(id, builder.build());
            } else  {
                builder.setSmallIcon(R.drawable.app_icon)
                        .setContentIntent(contentIntent)
                        .setContentTitle(title)
                        .setContentText(msg);
                notificationManager.notify(id, builder.build());
            }
        }
    }

    /********************************* 添加通知闹钟 ***********************************/
    // isStartFromNextDay：是否从明天开始
    // info：0为常规提醒，1、2为礼物提醒
    // randomTime：额外延后的分钟数
    public static void add(Context context, boolean isStartFromNextDay, int info, int randomTime) {
        // Any failure while scheduling is caught and only printed, so callers get no signal that
        // alarms were not set.
        try {
            Random mRandom = new Random();

            // 准备添加闹钟
            long time_zero = todayZero();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            int dayOffset = 0;
            // Shifts every regular reminder by one day, so day 0 becomes tomorrow.
            if(isStartFromNextDay) dayOffset = 1;

            if(info == 0) {
                for (int i = 0; i < days.length; i++) {
                    // 每天19点加随机分钟
                    long time_ms;
                    if(i == 0) {
                        // The hour product is int arithmetic. With days 13 and offset 1 it is
                        // (14*24+19)*3600*1000 = 1,278,000,000 ms, below the int maximum, so day
                        // entries must stay at or below 23 to avoid wrapping before time_zero is
                        // added. The first alarm uses the caller's randomTime minutes.
                        time_ms = ((days[i] + dayOffset) * 24 + 19) * 3600 * 1000 + time_zero + randomTime * 60 * 1000;
                    }
                    else {
                        // Later alarms get 0 to 9 random minutes after 19:00 instead of
                        // randomTime.
                        time_ms = ((days[i] + dayOffset) * 24 + 19) * 3600 * 1000 + time_zero + mRandom.nextInt(10) * 60 * 1000;
                    }

                    Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                    // Sends ids 1 to 6, so the last two regular reminders both show text[4].
                    intent.putExtra("id", i + 1);// 传递参数，通知提示的内容
                    // Request code i (0 to 5) keeps each day's alarm distinct. Calling add again
                    // reuses the same PendingIntent, so the alarm is replaced rather than
                    // duplicated. A trigger time already in the past, such as 19:00 today when
                    // called at 20:00, fires immediately.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Picks the strongest exact alarm available per API level: from M it still
                    // fires in idle mode, on Lollipop it uses an alarm clock, and before KitKat
                    // set was already exact.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time_ms, pendingIntent);
                    }
                    else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time_ms, pendingIntent);
                            am.setAlarmClock(alarmClockInfo, pendingIntent);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                am.setExact(AlarmManager.RTC_WAKEUP, time_ms, pendingIntent);
                            } else {
                                am.set(AlarmManager.RTC_WAKEUP, time_ms, pendingIntent);
                            }
                        }
                    }
                }
            }
            else {
                // 次日7点加随机分钟
                long time_ms = ((31 / 60 + 24 + 7) * 3600) * 1000 + time_zero + randomTime * 60 * 1000;
                // The time above uses integer division, where 31 / 60 is 0, so the trigger is 31
                // hours after today's midnight, 07:00 tomorrow, plus randomTime minutes. dayOffset
                // does not apply here.
                int id = 7;
                // info 1 gives id 7 and info 2 gives id 8; any other nonzero value keeps id 7.
                if(info == 1) {
                    id = 7;
                }
                else if(info == 2) {
                    id = 8;
                }

                Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                intent.putExtra("id", id);// 传递参数，通知提示的内容
                // The request code equals the id, 7 or 8, so gift alarms never collide with the
                // regular codes 0 to 5.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time_ms, pendingIntent);
                }
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time_ms, pendingIntent);
                        am.setAlarmClock(alarmClockInfo, pendingIntent);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            am.setExact(AlarmManager.RTC_WAKEUP, time_ms, pendingIntent);
                        } else {
                            am.set(AlarmManager.RTC_WAKEUP, time_ms, pendingIntent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************************* 取消所有通知和闹钟 ***********************************/
    public static void cancelAll(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes only notifications already shown; the pending alarms are cancelled by the
            // loop below.
            notificationManager.cancelAll();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 取消对应id的闹钟
            for (int i = 0; i <= 8; i++) {
                // Alarms match on request code, action and component, not extras, so rebuilding
                // codes 0 to 8 reaches both the regular alarms (0 to 5) and the gift alarms (7, 8)
                // even though the id extra differs.
                PendingIntent pendingIntent = makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /********************************* 生成对应的PendingIntent ***********************************/
    public static PendingIntent makePendingIntent(Context context, int id, int flag) {
        // Builds the same action and target that add uses, so the result matches alarms created
        // there with the same request code.
        return PendingIntent.getBroadcast(context,//android上下文环境
                id,//请求码
                new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", id),//广播接收器参数
                flag);
    }
}
