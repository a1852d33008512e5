// Stand-in for the Appodeal SDK: no ad is ever loaded.
package com.appodeal.ads;

import android.app.Activity;

/**
 * Every call does nothing here: isLoaded and show always return false, unlike the real SDK.
 */
public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int MREC = 256;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void setBannerViewId(int bannerViewId) {
    }

    public static void setMrecViewId(int mrecViewId) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }
}
