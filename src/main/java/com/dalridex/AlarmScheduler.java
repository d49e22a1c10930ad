/*
 * Arms a one-shot wake-up alarm that broadcasts to AlarmReceiver one day from now. prepare builds
 * the PendingIntent that schedule hands to AlarmManager, so prepare must run first.
 */
package com.dalridex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    Context context;
    PendingIntent alarmIntent;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    // AlarmReceiver takes a broadcast whose action is the package name as the daily notification
    public void prepare() {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(context.getPackageName());
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void schedule() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set arms a single firing, so each later day needs another schedule call.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarmIntent);
    }
}
