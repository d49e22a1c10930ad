// Stand-in for the Facebook Audience Network SDK (obfuscated build): the banner, a View as high as its size.
// There is no ad network here: a load answers as b.loadError says, and the banner stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class f extends View implements a_2 {
    private c listener;

    public f(Context context, String placementId, e size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    /** load */
    public void a() {
        b.answer(this, listener, null);
    }

    /** asked after repeated errors; the stand-in has nothing running to stop */
    public void b() {
    }

    /** asked after repeated errors; the stand-in has nothing running to stop */
    public void c() {
    }
}
