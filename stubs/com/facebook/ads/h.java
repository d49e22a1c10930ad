// Stand-in for the Facebook Audience Network SDK (obfuscated build): the interstitial.
// There is no ad network here: a load answers as b.loadError says; a filled ad shown reports
// displayed, then dismissed, as no one is there to close it. A show is logged under the tag "FacebookAds".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class h implements a_2 {
    private final String placementId;
    private i listener;
    private boolean loaded;

    public h(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** load */
    public void a() {
        b.answer(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** loaded? */
    public boolean b() {
        return loaded;
    }

    /** show */
    public void c() {
        if (!loaded) {
            throw new IllegalStateException("not loaded");
        }
        loaded = false;
        Log.i("FacebookAds", "show " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.c(h.this);
                listener.d(h.this);
            }
        });
    }
}
