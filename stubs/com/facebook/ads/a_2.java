// Stand-in for the Facebook Audience Network SDK (obfuscated build): an ad. There is no ad network here.
package com.facebook.ads;

public interface a_2 {
}
