// Stand-in for the MobileCore SDK: the answer to showInterstitial.
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE {
        /** no interstitial was shown */
        INTERSTITIAL_NOT_READY
    }

    void onConfirmation(TYPE type);
}
