// Stand-in for the Adjust web bridge, which no registry here serves: it registers itself on the
// WebView as the page's "AdjustBridge" JavaScript interface and records nothing.
package com.adjust.sdk.webbridge

import android.app.Application
import android.webkit.WebView

object AdjustBridge {
    fun registerAndGetInstance(application: Application, webView: WebView): AdjustBridge = apply {
        webView.addJavascriptInterface(this, "AdjustBridge")
    }
}
