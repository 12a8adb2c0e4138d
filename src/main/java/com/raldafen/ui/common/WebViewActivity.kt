/*
 * Opens a URL in a WebView and shows the page's title in the top bar. navTo passes the URL as an
 * extra. onCreate sets up a title-tracking chrome client and turns off caching before loading the
 * URL.
 */
package com.raldafen.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.raldafen.R
import com.raldafen.ui.base.BaseActivity

class WebViewActivity : BaseActivity() {

    companion object {

        private const val KEY_URL = "keyUrl"

        fun navTo(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val webView = findViewById<WebView>(R.id.webView)

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // Reads webView.title rather than the callback's title argument, and runs again on
                // each title the page reports.
                initTopBarFinish(webView.title)
            }
        }
        // LOAD_NO_CACHE makes loads ignore cached copies, so the page is fetched again each time.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Both settings are applied before loadUrl, so the first load and its title already use
        // them.
        webView.loadUrl(intent.getStringExtra(KEY_URL))
    }

}
