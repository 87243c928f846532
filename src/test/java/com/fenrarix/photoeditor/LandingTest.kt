/*
 * Launches the app through the manifest's launch intent and checks BeforeMainActivity's WebView:
 * its JavaScript setting, the AdjustBridge interface, the loaded address with the device id and
 * its URL interception. It then follows the editordirect hand-off into MainActivity. Using
 * startMain and tapRow from PhotoEditorTest.kt, the other tests check that a ready placement adds
 * one banner and that a row tap shows the video ad only when the placement is ready.
 */
package com.fenrarix.photoeditor

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.UnityBanners
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after each test, so no test starts with the interstitial placement still marked ready
     * and a first row tap showing an ad.
     */
    @After
    fun noAdReady() = UnityAds.setReady(INTERSTITIAL_ID, false)

    private fun launch(): WebView {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(BeforeMainActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(BeforeMainActivity::class.java, launcher).setup().get().findViewById(R.id.webview)
    }

    @Test
    fun landingLoadsThePageWithTheAndroidIdAndIgnoresBack() {
        // Set before launch, because the address is built during activity setup. The next test
        // sets no id and expects an empty query.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        val webView = launch()
        assertTrue(webView.settings.javaScriptEnabled)
        assertNotNull(shadowOf(webView).getJavascriptInterface("AdjustBridge"))
        assertEquals("https://pages.example/com.fenrarix.photoeditor.html?a1b2", shadowOf(webView).lastLoadedUrl)
        val activity = webView.context as BeforeMainActivity
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun landingWithoutAndroidIdSendsAnEmptyId() {
        assertEquals("https://pages.example/com.fenrarix.photoeditor.html?", shadowOf(launch()).lastLoadedUrl)
    }

    @Test
    fun editordirectUrlHandsOffToThePhotoList() {
        val webView = launch()
        val activity = webView.context as BeforeMainActivity
        val client = shadowOf(webView).webViewClient
        // An ordinary web address is left to the WebView (false) and the activity stays open. Only
        // the editordirect scheme is taken over.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pages.example/next"))
        assertFalse(activity.isFinishing)

        assertTrue(client.shouldOverrideUrlLoading(webView, "editordirect://open"))
        assertTrue(activity.isFinishing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("editordirect://open"), intent.data)
        // Resolving proves the manifest routes a VIEW intent with this data to MainActivity, which
        // is then built from the same intent.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, target)

        // Done by hand, as startMain would, because this test builds MainActivity with the
        // hand-off intent instead.
        setupPicasso()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(R.id.photoListFragment, main.findNavController(R.id.navHost).currentDestination!!.id)
        val recycler = main.findViewById<RecyclerView>(R.id.movie_recycler)
        waitFor { recycler.childCount > 0 }
    }

    @Test
    fun readyPlacementPutsOneBannerInAdContainer() {
        val container = startMain().findViewById<LinearLayout>(R.id.ad_container)
        assertEquals(0, container.childCount)
        // The second call notifies the listeners again, yet the container must still hold exactly
        // one banner. Destroying the banners must then empty it.
        UnityAds.setReady(INTERSTITIAL_ID)
        UnityAds.setReady(INTERSTITIAL_ID)
        assertEquals(1, container.childCount)
        UnityBanners.destroy()
        assertEquals(0, container.childCount)
    }

    @Test
    fun rowTapShowsTheVideoAdOnlyWhenReadyAndNavigatesEitherWay() {
        val started = mutableListOf<String>()
        // Added before MainActivity starts. It records each placement whose ad starts, and
        // UnityAds.show reports a start only for a ready placement.
        UnityAds.addListener(object : IUnityAdsListener {
            override fun onUnityAdsReady(placementId: String) {}
            override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {}
            override fun onUnityAdsStart(placementId: String) {
                started += placementId
            }
            override fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState) {}
        })
        val activity = startMain()
        val nav = activity.findNavController(R.id.navHost)
        tapRow(activity, 0)
        assertEquals(R.id.detailFragment, nav.currentDestination!!.id)
        assertEquals(emptyList<String>(), started)

        activity.onBackPressed()
        // Back returns to the list, so the same row can be tapped again, this time with the
        // placement ready.
        UnityAds.setReady(INTERSTITIAL_ID)
        tapRow(activity, 0)
        assertEquals(R.id.detailFragment, nav.currentDestination!!.id)
        assertEquals(listOf(INTERSTITIAL_ID), started)
    }
}
