// Stand-in for the Facebook Audience Network SDK: an ad error and its code.
// There is no ad network here: every load answers with loadError.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;

    /** The code every load answers with, no fill by default; a test's own call sets 0 to fill, or another code. */
    public static int loadError = NO_FILL_ERROR_CODE;

    private final int code;

    AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    /** Answers a load on the main looper, after the call returns, as the network does; onFill, if any, runs first on a fill. */
    static void answer(final Ad ad, final AdListener listener, final Runnable onFill) {
        final int code = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    if (onFill != null) {
                        onFill.run();
                    }
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(code));
                }
            }
        });
    }
}
