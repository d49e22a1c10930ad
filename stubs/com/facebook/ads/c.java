// Stand-in for the Facebook Audience Network SDK (obfuscated build): the banner listener.
package com.facebook.ads;

public interface c {
    /** loaded */
    void a(a_2 ad);

    /** failed */
    void a(a_2 ad, b error);

    /** clicked */
    void b(a_2 ad);
}
