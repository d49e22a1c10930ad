// Stand-in for the Google Mobile Ads SDK (obfuscated build): the banner, a View.
// There is no ad network here: a request answers as c_2.loadError says, and the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e_2 extends View {
    private a_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** load */
    public void a(c_2 request) {
        request.answer(listener, null);
    }

    /** asked when the Facebook banner takes its place again; the stand-in has nothing running to stop */
    public void a() {
    }
}
