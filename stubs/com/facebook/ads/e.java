// Stand-in for the Facebook Audience Network SDK (obfuscated build): the banner sizes.
package com.facebook.ads;

public enum e {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

    final int height;

    e(int height) {
        this.height = height;
    }
}
