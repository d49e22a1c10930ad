/*
 * Shows the shared ringtone list, marking locked rows, and routes ad display through the AdManager
 * singleton. Ads start in onCreate, a row tap runs the first named action, a pause clears the
 * pending start ad, and Back goes to the exit ad without calling super.
 */
package com.dalridex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mysounds.bestringtones2015.R;

import app.ads.AdManager;

public class MainActivity extends Activity {
    /**
     * Static so code outside the activity can redraw the rows after the shared list changes.
     */
    public static ArrayAdapter<RingtoneItem> adapter;
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // each row: the ringtone's name and, when locked, the lock image
        adapter = new ArrayAdapter<RingtoneItem>(this, R.layout.ringtone_row, UIApplication.ringtones) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.ringtone_row, parent, false);
                RingtoneItem item = getItem(position);
                ((TextView) row.findViewById(R.id.name)).setText(item.name);
                // INVISIBLE rather than GONE keeps every row's layout the same, locked or not.
                row.findViewById(R.id.lock).setVisibility(item.lockState == RingtoneItem.LockState.LOCKED ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is ignored; each tap runs the first action name.
                adManager.runAction(getResources().getStringArray(R.array.actionNames)[0]);
            }
        });

        // The tap listener reads adManager only on a tap, by which time this line has set it.
        adManager = AdManager.getInstance(this);
        adManager.initAds();
        adManager.showBanner((ViewGroup) findViewById(R.id.banner));
        adManager.showStartAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.clearStartPending();
    }

    @Override
    public void onBackPressed() {
        adManager.showExitAd();
    }
}
