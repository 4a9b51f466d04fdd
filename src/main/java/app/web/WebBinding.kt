package app.web

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.dispatch.DispatchRunnable

class BridgeWebView(context: Context) : WebView(context) {
    val results = ArrayList<Pair<String, String?>>()
    fun handleResult(result: String, url: String?) { results.add(result to url) }
}

class WebBinding(val webView: BridgeWebView) {
    private val handler = Handler(webView.context.mainLooper)
    @JavascriptInterface fun postResult(result: String) { handler.post(DispatchRunnable(27, this, result)) }
}
