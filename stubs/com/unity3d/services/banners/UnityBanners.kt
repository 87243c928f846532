// Stand-in for the Unity Ads SDK's banners, which no registry here serves: a loaded banner is a
// plain view naming its placement.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.TextView

object UnityBanners {
    private var listener: IUnityBannerListener? = null
    private var loaded: String? = null

    fun setBannerListener(listener: IUnityBannerListener) {
        this.listener = listener
    }

    fun loadBanner(activity: Activity, placementId: String) {
        loaded = placementId
        listener?.onUnityBannerLoaded(placementId, TextView(activity).apply { text = placementId })
    }

    fun destroy() {
        loaded?.let { listener?.onUnityBannerUnloaded(it) }
        loaded = null
    }
}
