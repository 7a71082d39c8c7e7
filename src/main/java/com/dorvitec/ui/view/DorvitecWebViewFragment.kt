/*
 * Base fragment that hosts the binding's web view. onPageSaveState wires up the view's user agent,
 * text zoom, listener registration, the "webCallNative" bridge and the web client, while the open
 * hooks for JS actions, deeplinks and page events are left to subclasses. sendEventToH5 pushes
 * messages into the page on the main thread, pause and resume are forwarded to the view, and
 * onDestroyView unregisters and destroys it.
 */
package com.dorvitec.ui.view

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentDorvitecWebViewBinding
import app.image2.CommonUtils
import app.config.AppGlobals
import app.config.DebugFlags
import app.viewmodel.lazyUnsafe
import web.bridge.JsCall
import app.ui.ColorResolver
import org.json.JSONException
import org.json.JSONObject
import rentavan.BackPressHandler
import app.webview.DorvitecWebViewClient
import app.webview.WebCallBridge
import app.webview.WebViewListener

/**
 * 包含一个[DorvitecWebView]的Fragment
 */
abstract class DorvitecWebViewFragment: BaseBindingFragment<FragmentDorvitecWebViewBinding>(),
    WebViewListener {

    /**
     * Identity hash of this fragment instance, computed on first use and written only into the
     * debug log of sendEventToH5 to tell fragments apart.
     */
    private val fragmentId by lazyUnsafe {
        System.identityHashCode(this)
    }

    /**
     * Each read builds a new callback (BackPressHandler's web page kind): back goes back in the
     * page's history, or closes the page when there is none.
     */
    override fun getBackPressedCallback(): OnBackPressedCallback = BackPressHandler(this, 11)

    /**
     * 追加内嵌的ua
     */
    open fun appendEmbedUserAgent(originalUA:String):String{
        // Keeps the agent it is given and appends a marker, e.g. "Mozilla/5.0 (Linux)" becomes
        // "Mozilla/5.0 (Linux) embed=true".
        return "$originalUA embed=true"
    }

    open fun goBackOrFinish(){
        // Steps back through the page history first, and only when there is none passes the
        // fragment to ColorResolver.finish.
        if(binding.webView.canGoBack()){
            binding.webView.goBack()
        }else{
            ColorResolver.finish(this)
        }
    }

    /**
     * 处理JS调用
     * @return 是否成功处理
     */
    @Throws(JSONException::class)
    open fun handleJsAction(action:String, params:JSONObject, call: JsCall):Boolean{
        // False means this fragment did not handle the action.
        return false
    }

    /**
     * 处理跳转启动
     * @param deeplink [Uri] 跳转链接
     * @param call [JsCall] 当前触发回调
     */
    abstract fun handleDeeplink(deeplink:Uri, action:String?, call: JsCall):Boolean

    /**
     * 当触发跳转时
     * @param deeplink [Uri]
     */
    open fun handleDeeplinkAction(deeplink: Uri, action: String?, goDirectory: String?, call: JsCall) {

    }

    open fun onWebViewReady() {
    }

    /**
     * 处理加载错误
     * @param view [WebView]
     * @param url [String]
     * @param error [WebResourceError]
     */
    open fun onReceivedError(view: WebView?, url:String?,error: WebResourceError?) {
    }

    /**
     * 当页面加载了新地址
     * @param view [WebView]
     * @param url [String] 当前加载URL
     */
    open fun onPageFinished(view: WebView?, url:String?) {
    }

    /**
     * 当页面加载了新地址
     * @param view [WebView]
     * @param url [String] 当前加载URL
     * @param favicon [Bitmap?]
     */
    open fun onPageStarted(view: WebView?, url:String?, favicon: Bitmap?) {
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // 仅引用，触发 AppGlobals 初始化
        AppGlobals.cacheDir
        // Gives the view its container and activity, then rebuilds the user agent from the current
        // value and fixes text zoom at 100 percent.
        binding.webView.fullLayout = binding.container
        binding.webView.activity = activity
        with(binding.webView.settings){
            userAgentString = appendEmbedUserAgent(binding.webView.settings.userAgentString)
            textZoom = 100
        }
        with(binding.webView){
            // The contains check stops this fragment from being registered twice if setup runs
            // again on the same view.
            if(!listeners.contains(this@DorvitecWebViewFragment)){
                listeners.add(this@DorvitecWebViewFragment)
            }
            handlers.put("webCallNative", WebCallBridge(this))
            webViewClient = DorvitecWebViewClient(this@DorvitecWebViewFragment, binding.webView)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * 发送消息给H5
     */
    fun sendEventToH5(message: String?, cache:Boolean){
        if(DebugFlags.isDebug){
            Log.d("dorvitec_h5", "sendEventToH5 $fragmentId [是否是缓存 = $cache] 发送消息")
        }

        // Debug only: logs in 1000-character chunks, e.g. 2500 characters print 0..999 and
        // 1000..1999, the loop ends at i = 3000, and the last call prints 2000 to the end; 1000 or
        // fewer characters print whole.
        if(DebugFlags.isDebug && message != null){
            var i = 1000
            while (i < message.length){
                //字符串太长打印不出来，分段打印
                val length = i
                val substring = message.substring(i - 1000, length)
                Log.d("dorvitec_h5", substring)
                i = length + 1000
            }
            Log.d("dorvitec_h5", message.substring(i - 1000))
        }

        // Web views are used from the main thread, so other threads post the send there with no
        // delay.
        if(Thread.currentThread() != Looper.getMainLooper().thread){
            CommonUtils.postDelayedOnMainThread(0L) {
                binding.webView.sendMessage(message)
            }
        }else{
            binding.webView.sendMessage(message)
        }
    }

    override fun onDestroyView() {
        with(binding.webView){
            // Stops listening, detaches from the parent, stops loading, disables scripts and
            // destroys the view, then drops the activity and layout it was given during setup.
            listeners.remove(this@DorvitecWebViewFragment)
            (parent as? ViewGroup)?.removeView(this)
            stopLoading()
            settings.javaScriptEnabled = false
            removeAllViews()
            destroy()
            activity = null
            fullLayout = null
        }
        super.onDestroyView()
    }
}
