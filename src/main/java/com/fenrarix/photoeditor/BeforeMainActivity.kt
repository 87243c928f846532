/*
 * Shows a web page in a WebView with JavaScript on, sending the device's
 * Settings.Secure.ANDROID_ID as the URL query. The WebView client checks each navigation. An
 * editordirect: link becomes an ACTION_VIEW intent and this activity finishes. Any other URL loads
 * inside the WebView. The Adjust web bridge is registered on the same WebView before the page
 * loads, and back presses are ignored.
 */
package com.fenrarix.photoeditor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.webbridge.AdjustBridge

class BeforeMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_before_main)

        val advertisingId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID);

        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true

        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {}
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            // Returning true stops the WebView from loading the URL itself, and false lets it
            // load. The scheme match ignores case, so "EditorDirect:" also hands off.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                 val uri = Uri.parse(url)
                 if ("editordirect".equals(uri.scheme, ignoreCase = true)) {
                     val intent = Intent(Intent.ACTION_VIEW).apply {
                         data = uri

                     }
                     this@BeforeMainActivity.startActivity(intent)
                     finish()
                     return true
                 }
                 return false
            }
        }

        AdjustBridge.registerAndGetInstance(application, findViewById<WebView>(R.id.webview))

        // The literal string "null" counts as absent, like a real null. Either case leaves an
        // empty query, so the URL ends in a bare "?".
        val id: String = if(advertisingId != null && advertisingId!="null") {
            advertisingId
        } else {
            ""
        }

        try {
            findViewById<WebView>(R.id.webview).loadUrl("https://pages.example/com.fenrarix.photoeditor.html?$id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
