/*
 * Builds its view in code rather than from a layout: it creates a WebView, enables JavaScript and
 * points it at an address that RetrofitAPIAdpter.server builds from Config.WEBMAP.
 */
package `in`.ac.rallevia.smartgrid.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import `in`.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter
import `in`.ac.rallevia.smartgrid.app.Config

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Shows the pilot's web map (Config.WEBMAP) in a WebView.
 */
class MapFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val webView = WebView(requireContext())
        // JavaScript is off by default in a WebView, so the page's scripts would not run without
        // this line.
        webView.settings.javaScriptEnabled = true
        // A WebViewClient keeps link navigation inside this WebView instead of handing URLs to an
        // external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(RetrofitAPIAdpter.server(Config.WEBMAP))
        return webView
    }
}
