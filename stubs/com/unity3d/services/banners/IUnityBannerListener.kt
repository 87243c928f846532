// Stand-in for the Unity Ads SDK's banner listener interface (see UnityBanners.kt).
package com.unity3d.services.banners

import android.view.View

interface IUnityBannerListener {
    fun onUnityBannerLoaded(placementId: String, view: View)
    fun onUnityBannerUnloaded(placementId: String)
    fun onUnityBannerShow(placementId: String)
    fun onUnityBannerClick(placementId: String)
    fun onUnityBannerHide(placementId: String)
    fun onUnityBannerError(message: String)
}
