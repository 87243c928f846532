/*
 * Hosts the navigation graph and a banner ad strip. On creation it inflates the layout and starts
 * the ad SDK. When the SDK reports a placement ready, the banner is destroyed and reloaded, and
 * the banner listener swaps the loaded view into the ad container. Back presses first pop the
 * navigation back stack and fall through to the default behaviour only when nothing is left to
 * pop.
 */
package com.fenrarix.photoeditor

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.IUnityBannerListener
import com.unity3d.services.banners.UnityBanners

class MainActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "MainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        //Handles ad-related stuff using a listener.
        loadAds()
    }

    inner class InterstitialListener : IUnityAdsListener {
        override fun onUnityAdsReady(placementId: String) {
            // This runs on every ready callback, so any earlier banner is torn down before a new
            // one is requested; the result arrives in UnityBannerListener.
            UnityBanners.destroy()
            UnityBanners.loadBanner(this@MainActivity, BANNER_ID)
        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {

        }

        override fun onUnityAdsStart(placementId: String) {

        }

        override fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState) {

        }

    }

    inner class UnityBannerListener : IUnityBannerListener {
        override fun onUnityBannerLoaded(placementId: String, view: View) {
            // Clearing first keeps the container at a single banner when loads repeat.
            findViewById<LinearLayout>(R.id.ad_container).removeAllViews()
            findViewById<LinearLayout>(R.id.ad_container).addView(view)
        }

        override fun onUnityBannerUnloaded(placementId: String) {
            findViewById<LinearLayout>(R.id.ad_container).removeAllViews()
        }

        override fun onUnityBannerShow(placementId: String) {
        }

        override fun onUnityBannerClick(placementId: String) {
        }

        override fun onUnityBannerHide(placementId: String) {
        }

        override fun onUnityBannerError(message: String) {
        }
    }

    private fun makeToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.navHost)
        // popBackStack returns false at the graph's start destination, and the default handler
        // then finishes the activity.
        if (!navController.popBackStack()) {
            super.onBackPressed()
        }
    }

    private fun loadAds() {
        val listener = InterstitialListener()
        // The false argument turns test mode off.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false)
        UnityAds.addListener(listener)
        val unityBannerListener = UnityBannerListener()
        UnityBanners.setBannerListener(unityBannerListener)
    }

}
