// Stand-in for the Facebook Audience Network SDK: an ad. There is no ad network here.
package com.facebook.ads;

public interface Ad {
}
