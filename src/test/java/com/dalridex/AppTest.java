/*
 * Checks the lock, daily alarm and notification cycle end to end under Robolectric. Each test sees
 * an app whose onCreate found no saved counter, so it starts at counter 3 of 8 with one alarm
 * armed. Tests fire that alarm or send the daily broadcast directly, idle the main looper so the
 * receiver runs, then read back the counter in preferences, the next alarm, the notifications and
 * the rows the adapter draws.
 */
package com.dalridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mysounds.bestringtones2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    ListView launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launches through the launcher intent, as the system would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (ListView) activity.findViewById(R.id.list);
    }

    /** each row as the list draws it: the ringtone's name, and the lock on all but the first unlocked */
    static void assertRows(ListView list, int unlocked) {
        String[] names = list.getResources().getStringArray(R.array.ringtones);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(i < unlocked ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.lock).getVisibility());
        }
    }

    int counter() {
        return UIApplication.preferences.getInt("Brojac", -1);
    }

    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling runs the receiver before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent daily() {
        // Matches what AlarmScheduler.prepare wraps: AlarmReceiver as the explicit target, with
        // the package name as action.
        return new Intent(app.getPackageName()).setClass(app, AlarmReceiver.class);
    }

    /** the next alarm, checked to be the daily broadcast to AlarmReceiver one day ahead */
    ScheduledAlarm nextAlarm() {
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getAction());
        // The 60000 ms delta absorbs time passing between arming and this check.
        assertEquals(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 60000);
        return alarm;
    }

    void cancelAlarm() {
        // Cancelling with the same PendingIntent removes the alarm armed at start.
        alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
    }

    @Test
    public void startShowsTheRowsLockedBySavedCounterAndSetsTheFirstAlarm() {
        int start = UIApplication.maxCount - UIApplication.countOffset;
        // With 8 names, the start counter is 8 - 5 = 3.
        assertEquals(8, UIApplication.maxCount);
        assertEquals(start, counter());
        nextAlarm();
        assertRows(launch(), start);

        // a later launch keeps the saved counter
        UIApplication.editor.putInt("Brojac", 6).commit();
        // Rerunning onCreate finds the key, so the counter is not reset and the list is rebuilt
        // from 6.
        app.onCreate();
        assertEquals(6, counter());
        assertRows(launch(), 6);
    }

    @Test
    public void dailyAlarmNotifiesUnlocksAndSetsTheNextAlarm() {
        ListView list = launch();
        shadowOf(alarms).fireAlarm(nextAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notif_title), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notif_text), shadowOf(notification).getContentText());
        assertEquals(app.getString(R.string.notif_icon_text), notification.actions[0].title);
        for (PendingIntent opens : new PendingIntent[]{notification.contentIntent, notification.actions[0].actionIntent}) {
            assertEquals(MainActivity.class.getName(), shadowOf(opens).getSavedIntent().getComponent().getClassName());
        }
        // the drawn rows are refreshed
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.lock).getVisibility());
        assertRows(list, 4);
        // One firing moves the counter from 3 to 4.
        assertEquals(4, counter());
        nextAlarm();

        // a list shorter than the counter unlocks what it holds and the counter goes on
        UIApplication.ringtones = new ArrayList<RingtoneItem>(UIApplication.ringtones.subList(0, 2));
        broadcast(daily());
        assertEquals(5, counter());
    }

    @Test
    public void lastNotificationUnlocksAllAndSetsNoAlarmThenNothingHappens() {
        cancelAlarm();
        // 7 is one below the 8 names, so this broadcast is the last one that unlocks.
        UIApplication.editor.putInt("Brojac", 7).commit();
        broadcast(daily());
        assertRows(launch(), 8);
        assertEquals(8, counter());
        // At 8, no further alarm is armed.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        notifications.cancelAll();
        broadcast(daily());
        // Once the counter equals the count, a broadcast posts nothing and leaves the counter at
        // 8.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(8, counter());
    }

    @Test
    public void bootOnlySetsTheAlarmAgain() {
        cancelAlarm();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        nextAlarm();
        // Boot rearms the alarm but leaves the counter at its start value of 3.
        assertEquals(3, counter());
        assertRows(launch(), 3);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void counterStoreIsReadWhenBelowTheSavedCounterAndWrittenWithIt() throws Exception {
        // Storage reads as mounted, so hasCounterStore is true.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File store = new File(app.getExternalFilesDir(null), "counter.txt");
        // stored value -> the counter the receiver uses, with 5 saved
        String[][] cases = {{"2", "2"}, {"5", "5"}, {"x", "5"}};
        for (String[] c : cases) {
            UIApplication.editor.putInt("Brojac", 5).commit();
            try (FileWriter writer = new FileWriter(store)) {
                writer.write(c[0]);
            }
            broadcast(daily());
            // For example, stored 2 below saved 5: the receiver takes 2, so 3 ends up in both
            // places. "x" is not a number, so 5 is used and 6 is written.
            int next = Integer.parseInt(c[1]) + 1;
            assertEquals(c[0], next, counter());
            try (Scanner stored = new Scanner(store)) {
                // The file holds the same next value as the preferences.
                assertEquals(c[0], next, stored.nextInt());
            }
        }
    }
}
