// Stand-in for the Google Mobile Ads SDK (obfuscated build): the interstitial.
// There is no ad network here: a request answers as c_2.loadError says; a filled ad shown reports
// opened, then closed, as no one is there to close it. A show is logged under the tag "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class f_2 {
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public f_2(Context context) {
    }

    /** the ad unit id */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** load */
    public void a(c_2 request) {
        request.answer(listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** loaded? */
    public boolean a() {
        return loaded;
    }

    /** show */
    public void b() {
        if (!loaded) {
            throw new IllegalStateException("not loaded");
        }
        loaded = false;
        Log.i("AdMob", "show " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.d();
                listener.c();
            }
        });
    }
}
