// Stand-in for the Facebook Audience Network SDK (obfuscated build): the interstitial listener.
package com.facebook.ads;

public interface i extends c {
    /** displayed */
    void c(a_2 ad);

    /** dismissed */
    void d(a_2 ad);
}
