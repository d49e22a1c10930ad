// Stand-in for the Facebook Audience Network SDK: the banner, a View as high as its size.
// There is no ad network here: a load answers as AdError.loadError says, and the banner stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.answer(this, listener, null);
    }

    /** asked after repeated errors; the stand-in has nothing running to stop */
    public void destroy() {
    }

    /** asked after repeated errors; the stand-in has nothing running to stop */
    public void disableAutoRefresh() {
    }
}
