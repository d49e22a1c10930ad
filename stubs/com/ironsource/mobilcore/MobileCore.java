// Stand-in for the MobileCore SDK. There is no ad network here, so there are no offers: each call
// is logged under the tag "MobileCore", and showInterstitial answers that no interstitial was shown.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileCore {
    public enum LOG_TYPE { PRODUCTION }

    public enum AD_UNITS { INTERSTITIAL }

    public enum AD_UNIT_SHOW_TRIGGER { APP_START, APP_EXIT, CUSTOM }

    private static final String TAG = "MobileCore";

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnit) {
        Log.i(TAG, "init " + devHash);
    }

    public static void refreshOffers() {
        Log.i(TAG, "refreshOffers: none");
    }

    public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, final CallbackResponse callback) {
        Log.i(TAG, "showInterstitial " + trigger + ": no offers");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_READY);
                }
            });
        }
    }
}
