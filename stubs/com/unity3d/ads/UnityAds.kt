// Stand-in for the Unity Ads SDK, which no registry here serves. There is no ad network: no
// placement becomes ready by itself; only a test's own call to setReady makes one ready.
package com.unity3d.ads

import android.app.Activity

object UnityAds {
    enum class UnityAdsError { SHOW_ERROR }

    enum class FinishState { COMPLETED }

    private val listeners = LinkedHashSet<IUnityAdsListener>()
    private val ready = LinkedHashSet<String>()

    fun initialize(activity: Activity, gameId: String, testMode: Boolean) {}

    fun addListener(listener: IUnityAdsListener) {
        listeners += listener
    }

    fun isReady(placementId: String): Boolean = placementId in ready

    /** Shows the first ready placement: its listeners hear that it started and finished. */
    fun show(activity: Activity) {
        val placementId = ready.firstOrNull()
        listeners.toList().forEach {
            if (placementId == null) {
                it.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no placement is ready")
            } else {
                it.onUnityAdsStart(placementId)
                it.onUnityAdsFinish(placementId, FinishState.COMPLETED)
            }
        }
    }

    /** For tests only: makes a placement ready, telling the listeners as the SDK does, or not ready. */
    fun setReady(placementId: String, isReady: Boolean = true) {
        if (!isReady) {
            ready -= placementId
            return
        }
        ready += placementId
        listeners.toList().forEach { it.onUnityAdsReady(placementId) }
    }
}
