// Stand-in for the Facebook Audience Network SDK ad type.
package com.facebook.ads;

public interface Ad {
}
