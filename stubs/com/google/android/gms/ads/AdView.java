// Stand-in for the Google Mobile Ads SDK: the banner, a View.
// There is no ad network here: a request answers as AdRequest.loadError says, and the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(listener, null);
    }

    /** asked when the Facebook banner takes its place again; the stand-in has nothing running to stop */
    public void pause() {
    }
}
