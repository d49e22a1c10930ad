// Stand-in for the Google Mobile Ads SDK (obfuscated build): an ad request, built by new c_2.a_2().a().
// There is no ad network here: every request answers with loadError.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class c_2 {
    /** The code every request answers with, 3 (no fill); a test's own call sets 0 to fill, or another code. */
    public static int loadError = 3;

    /** Answers a request on the main looper, after the call returns, as the network does; onFill, if any, runs first on a fill. */
    void answer(final com.google.android.gms.ads.a_2 listener, final Runnable onFill) {
        final int code = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    if (onFill != null) {
                        onFill.run();
                    }
                    listener.a();
                } else {
                    listener.a(code);
                }
            }
        });
    }

    /** the request builder */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
