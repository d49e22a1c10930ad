// Stand-in for the Google Mobile Ads SDK: an ad request, built by new AdRequest.Builder().build().
// There is no ad network here: every request answers with loadError.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The code every request answers with, no fill by default; a test's own call sets 0 to fill, or another code. */
    public static int loadError = ERROR_CODE_NO_FILL;

    /** Answers a request on the main looper, after the call returns, as the network does; onFill, if any, runs first on a fill. */
    void answer(final AdListener listener, final Runnable onFill) {
        final int code = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    if (onFill != null) {
                        onFill.run();
                    }
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(code);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
