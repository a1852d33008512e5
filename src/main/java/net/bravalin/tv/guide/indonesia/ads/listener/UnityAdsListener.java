/*
 * Receives callbacks from the Unity Ads SDK. Only the error callback does anything: it sets the
 * shared StaticData.unity_init_error flag. The ready, start, finish, click and placement-state
 * callbacks are left empty.
 */
package net.bravalin.tv.guide.indonesia.ads.listener;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import net.bravalin.tv.guide.indonesia.data.StaticData;

public class UnityAdsListener implements IUnityAdsExtendedListener {

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // This is set on every reported error, whatever its type or placement, and nothing in this
        // listener resets it.
        StaticData.unity_init_error = true;
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsClick(String s) {

    }

    @Override
    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

    }
}
