// Stand-in for the Unity Ads SDK's listener interface (see UnityAds.kt).
package com.unity3d.ads

interface IUnityAdsListener {
    fun onUnityAdsReady(placementId: String)
    fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String)
    fun onUnityAdsStart(placementId: String)
    fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState)
}
