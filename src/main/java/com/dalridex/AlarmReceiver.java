/*
 * Handles two broadcasts that step a persisted counter toward UIApplication.maxCount: after boot
 * it only reschedules the alarm, and on an action equal to the package name it posts a
 * notification opening MainActivity, unlocks ringtones up to the counter, increments and saves the
 * counter, and schedules the next alarm. The counter is read from UIApplication's counter store
 * when present, else from shared preferences, and written back to both, so the two stay in step.
 */
package com.dalridex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.mysounds.bestringtones2015.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Reassigned at the start of every onReceive, so no value carries over between broadcasts.
     */
    int shownCount = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the stored counter can't be read or parsed, the preference value is used instead.
        if (UIApplication.hasCounterStore()) {
            try {
                shownCount = Integer.parseInt(((UIApplication) context.getApplicationContext()).getStoredCounter());
                // A stored counter at or above the preference value is replaced by the preference
                // value.
                if (shownCount >= UIApplication.preferences.getInt("Brojac", UIApplication.maxCount + UIApplication.countOffset)) {
                    shownCount = UIApplication.preferences.getInt("Brojac", UIApplication.maxCount - UIApplication.countOffset);
                }
            } catch (Exception ex) {
                shownCount = UIApplication.preferences.getInt("Brojac", UIApplication.maxCount - UIApplication.countOffset);
            }
        } else {
            shownCount = UIApplication.preferences.getInt("Brojac", UIApplication.maxCount - UIApplication.countOffset);
        }

        // Nothing happens once the counter reaches maxCount, which ends the alarm chain.
        if (shownCount <= UIApplication.maxCount - 1) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equalsIgnoreCase(context.getPackageName())) {

                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                    if (shownCount <= UIApplication.maxCount - 1) {
                        AlarmScheduler scheduler = new AlarmScheduler(context);
                        scheduler.prepare();
                        scheduler.schedule();
                    }
                } else if (intent.getAction().equalsIgnoreCase(context.getPackageName())) {

                    Intent notIntent =
                            new Intent(context, MainActivity.class);
                    // With a fixed request code of 0 and FLAG_UPDATE_CURRENT, every notification
                    // reuses the same PendingIntent.
                    notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent pntIntent =
                            PendingIntent.getActivity(context, 0, notIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManager nmgr =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(context.getString(R.string.notif_title))
                            .setContentText(context.getString(R.string.notif_text))
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL);

                    builder.setContentIntent(pntIntent);

                    builder.addAction(R.drawable.ic_launcher, context.getString(R.string.notif_icon_text), pntIntent);

                    Notification notification = builder.build();
                    // A fixed id means each new notification replaces the previous one.
                    nmgr.notify(1250, notification);

                    // unlock every ringtone up to the current counter
                    if (UIApplication.ringtones != null && UIApplication.ringtones.size() > 0 && UIApplication.ringtones.size() <= UIApplication.maxCount) {
                        // Unlocks indices 0 to shownCount inclusive, as far as the list goes. For
                        // example, a counter of 2 unlocks three ringtones.
                        for (int i = 0; i < shownCount + 1 && i < UIApplication.ringtones.size(); i++) {
                            UIApplication.ringtones.get(i).lockState = RingtoneItem.LockState.UNLOCKED;
                        }
                        if (MainActivity.adapter != null) {
                            MainActivity.adapter.notifyDataSetChanged();
                        }
                    }

                    AlarmScheduler scheduler = new AlarmScheduler(context);
                    // For example, with maxCount 10 a counter of 9 posts this last notification,
                    // becomes 10 and schedules no further alarm.
                    shownCount = shownCount + 1;
                    if (shownCount <= UIApplication.maxCount - 1) {

                        scheduler.prepare();
                        scheduler.schedule();
                    }
                    // Saved before mirroring to the counter store, so the next broadcast starts
                    // from the new value.
                    UIApplication.editor.putInt("Brojac", shownCount);
                    UIApplication.editor.commit();
                    UIApplication.editor.apply();

                    if (UIApplication.hasCounterStore()) {
                        ((UIApplication) context.getApplicationContext()).storeCounter(String.valueOf(shownCount));
                    }
                }
            }
        }
    }
}
