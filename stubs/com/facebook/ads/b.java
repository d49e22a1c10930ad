// Stand-in for the Facebook Audience Network SDK (obfuscated build): an ad error, a() its code.
// There is no ad network here: every load answers with loadError.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class b {
    /** The code every load answers with, 1001 (no fill); a test's own call sets 0 to fill, or another code. */
    public static int loadError = 1001;

    private final int code;

    b(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }

    /** Answers a load on the main looper, after the call returns, as the network does; onFill, if any, runs first on a fill. */
    static void answer(final a_2 ad, final c listener, final Runnable onFill) {
        final int code = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    if (onFill != null) {
                        onFill.run();
                    }
                    listener.a(ad);
                } else {
                    listener.a(ad, new b(code));
                }
            }
        });
    }
}
