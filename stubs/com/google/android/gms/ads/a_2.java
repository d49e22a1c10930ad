// Stand-in for the Google Mobile Ads SDK (obfuscated build): the ad listener.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** loaded */
    public void a() {
    }

    /** failed, with its error code */
    public void a(int code) {
    }

    /** left the app */
    public void b() {
    }

    /** closed */
    public void c() {
    }

    /** opened */
    public void d() {
    }
}
