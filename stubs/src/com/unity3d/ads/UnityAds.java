// Stand-in for the Unity Ads SDK: initialization fails and no ad is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Here initialize posts INITIALIZE_FAILED, setListener and show do nothing, and isReady stays
 * false.
 */
public final class UnityAds {
    public enum UnityAdsError { INITIALIZE_FAILED }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NO_FILL }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no ads here"));
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }

    public static void setListener(IUnityAdsListener listener) {
    }
}
