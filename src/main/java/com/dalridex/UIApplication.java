/*
 * Builds the shared ringtone list at process start, locking every entry at or past the counter
 * saved in the default preferences. A missing counter key marks the first start: it saves maxCount
 * minus countOffset and arms the first daily alarm. A text file in external storage can hold a
 * copy of the counter.
 */
package com.dalridex;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.mysounds.bestringtones2015.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class UIApplication extends Application {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static ArrayList<RingtoneItem> ringtones;
    // the number of ringtones, and how many of them start locked
    public static int maxCount;
    /**
     * With 8 names, the first start unlocks 8 - 5 = 3 rows.
     */
    public static int countOffset = 5;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        String[] names = getResources().getStringArray(R.array.ringtones);
        maxCount = names.length;
        // first launch: save the start counter and start the daily alarms
        if (!preferences.contains("Brojac")) {
            editor.putInt("Brojac", maxCount - countOffset);
            editor.commit();
            AlarmScheduler scheduler = new AlarmScheduler(this);
            scheduler.prepare();
            scheduler.schedule();
        }
        // With counter 3, indices 0 to 2 are unlocked and 3 onward locked; a counter of 0 or below
        // locks every row.
        int counter = preferences.getInt("Brojac", maxCount - countOffset);
        ringtones = new ArrayList<RingtoneItem>();
        for (int i = 0; i < names.length; i++) {
            ringtones.add(new RingtoneItem(names[i], i < counter ? RingtoneItem.LockState.UNLOCKED : RingtoneItem.LockState.LOCKED));
        }
    }

    // the counter store: a small text file in the app's external files folder
    public static boolean hasCounterStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    File counterFile() {
        // getExternalFilesDir returns null when storage is unavailable, so hasCounterStore is
        // checked first.
        return new File(getExternalFilesDir(null), "counter.txt");
    }

    public String getStoredCounter() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(counterFile()))) {
            // Only the first line is returned; an empty file gives null, and a missing file
            // throws.
            return reader.readLine();
        }
    }

    public void storeCounter(String counter) {
        try (FileWriter writer = new FileWriter(counterFile())) {
            // FileWriter replaces any earlier content with the string as given.
            writer.write(counter);
        } catch (IOException ex) {
            // the counter stays in the preferences
        }
    }
}
