/*
 * Shows a web page inside a fragment's WebView. processLogic installs a chrome client and enables
 * JavaScript, DOM storage, app cache and file access. It fits the page to a single column at
 * overview width and loads an address built by MyApplication.toServer. MyWebChromeClient passes
 * title and progress events to the default handling and claims file-chooser requests.
 */
package com.sytatro.quanliao.ui.main.web

import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.sytatro.quanliao.MyApplication
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment

class IdeaFragment : BaseFragment() {
    override fun getLayout(inflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.fragment_idea, null)
    }

    override fun processLogic() {
        // Each step looks the WebView up again by id in the fragment's view, so that view must
        // exist by the time processLogic runs.
        view!!.findViewById<WebView>(R.id.wv).setWebChromeClient(MyWebChromeClient())
        val webSettings = view!!.findViewById<WebView>(R.id.wv).settings
        webSettings.setAppCacheEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // Mixed content mode is only set above API 21; compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT > 21) {
            view!!.findViewById<WebView>(R.id.wv).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true //设置可以访问文件
        webSettings.blockNetworkImage = false //是否阻止网络图像
        webSettings.setUseWideViewPort(true) //将图片调整到适合webview的大小
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        view!!.findViewById<WebView>(R.id.wv).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        view!!.findViewById<WebView>(R.id.wv)!!.loadUrl(MyApplication.toServer("https://www.ask.chatapp.example/#/pages/article/index"))
    }

    override fun onResume() {
        super.onResume()
    }

    class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Returning true tells the WebView this client takes the file request; filePathCallback is
         * not used here.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            return true
        }
    }
}
