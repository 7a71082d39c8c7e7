/*
 * Sets up the share screen for a cook. onPageSaveState wires the toolbar, the share button, a
 * media selector listener and a login observer. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. A web fragment is put into contentLayout on resume when
 * shouldAttachWeb is true and h5UploadUrl is null or empty, and is removed on pause under the same
 * empty-URL condition, so h5Fragment tells whether one is attached. Its finished-recording and
 * first-resume hooks point back at this fragment.
 */
package com.dorvitec.ui.module.share

import app.time.logDebug
import android.content.IntentFilter
import android.os.Bundle
import android.content.Context
import app.calmelor.CurveRequestCoroutine
import app.cooking.CookingLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.AndroidUtils
import app.config.AppGlobals
import androidx.activity.OnBackPressedCallback
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentCookShareBinding
import app.image2.CommonUtils
import functions.FragmentFunction
import app.coroutine.CoroutineLauncher
import rentavan.BackPressHandler as FragmentBackCallback
import app.mqtt.LiveDataObserver
import app.imageprocessor.ui.MediaPicker
import app.viewmodel.keyedDefault
import receiver.FragmentReceiver
import selection.SelectionListener
import app.device2.UserSessionManager
import app.calmelor.CalmeLorClickHandler
import app.calmelor.CalmeLorListSetup as MediaSelector
import app.calmelor.ClearVideoShareCacheTask
import app.device3.DeviceModelCache
import ui.picker.createMediaPicker
import app.calmelor.listeners
import views.setOnClick
import views.visible

class CalmeLorFragment : BaseBindingFragment<FragmentCookShareBinding>() {
    lateinit var selector: MediaSelector
    /**
     * onResume attaches the web fragment only while this is true and h5UploadUrl is null or empty.
     */
    var shouldAttachWeb = false
    /**
     * Non-null while a web fragment is attached; attachWebFragment does nothing while it is set,
     * and onPause clears it before removing the fragment.
     */
    var h5Fragment: CalmeLorH5Fragment? = null
    /**
     * While null or empty, onPause detaches the web fragment and onResume may attach a new one; a
     * non-empty value leaves the attached fragment in place across pause.
     */
    var h5UploadUrl: String? = null
    /**
     * Wall-clock time in milliseconds of the last attachWebFragment call.
     */
    var attachTime = 0L
    var webShown = false
    val selectLimit = 6
    /**
     * Size limits are in bytes with 1024-based units, e.g. 36 × 1024 × 1024 = 37748736.
     */
    val pickerConfig = createMediaPicker(this, 6).apply {
        quality = 250
        pendingMode = true
        maxVideoSize = 52428800 // 50MB
        maxImageSize = 10485760 // 10MB
        maxUploadSize = 37748736L // 36MB
    }
    val cookUuid: String by keyedDefault("", "cookUuid")
    val deviceModel: String by keyedDefault("", "deviceModel")
    val showInCookShareProcess: Boolean by keyedDefault(false, "showInCookShareProcess")
    val receiverHasCurve: Boolean by keyedDefault(false, "receiverHasCurve")
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, so those two
     * calls must stay paired.
     */
    val receiver = FragmentReceiver(this, 2)

    companion object {
        /** Opens the share page of a cook; [receiverHasCurve] says whether its curve can be shared. */
        fun show(context: Context, receiverHasCurve: Boolean, cookUuid: String?, deviceModel: String?) =
            CookingLauncher.launchCalmeLor(context, receiverHasCurve, cookUuid, deviceModel)

        /** Asks the server for the cook's temperature curve and hands [callback] true when it has one. */
        fun queryShareState(cookUuid: String, callback: (Any?) -> Unit) {
            // Runs on the app-wide scope, so the request is not tied to any screen's lifecycle.
            AndroidUtils.getAppScope().launch(Dispatchers.Main) {
                CurveRequestCoroutine(cookUuid) { callback(it) }.request()
            }
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback? = FragmentBackCallback(this, 9)

    fun attachWebFragment() {
        // Allows one web fragment at a time; a repeat call while one is attached returns at once.
        if (h5Fragment != null) {
            return
        }
        attachTime = System.currentTimeMillis()
        val fragment = CalmeLorH5Fragment()
        logDebug("attach webFragment", "CalmeLor")
        // replace swaps out whatever contentLayout holds; commitAllowingStateLoss lets this run
        // after state is saved, though the change is then not restored.
        parentFragmentManager.beginTransaction()
            .replace(bindingImpl.binding().contentLayout.id, fragment)
            .commitAllowingStateLoss()
        // The commit is applied asynchronously, so these hooks are in place before the new
        // fragment's first onResume.
        fragment.onRecordFinished = CalmeLorClickHandler(0, this)
        fragment.onFirstResume = FragmentFunction(this, 24)
        h5Fragment = fragment
        logDebug("attach webFragment h5Fragment set", "CalmeLor")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action string must match the one used by the broadcast sender.
        val filter = IntentFilter("calmeLorFragment_broadcast")
        CommonUtils.registerReceiverCompat(requireActivity(), receiver, filter, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses AppGlobals.mainScope, so the cache task keeps running after this fragment is gone.
        CoroutineLauncher.launch(AppGlobals.mainScope) { ClearVideoShareCacheTask()() }
        requireActivity().unregisterReceiver(receiver)
    }

    override fun onPause() {
        super.onPause()
        logDebug("onPause fragment h5UploadUrl $h5UploadUrl", "CalmeLor")
        val url = h5UploadUrl
        // A non-empty upload URL keeps the web fragment attached while paused.
        if (url.isNullOrEmpty()) {
            val fragment = h5Fragment
            if (fragment != null) {
                // Cleared first so the next attachWebFragment builds a new fragment.
                h5Fragment = null
                // Release the page before the web fragment goes away.
                if (!"about:blank".isBlank()) {
                    fragment.bindingImpl.binding().webView.loadUrl("about:blank")
                }
                logDebug("dettach webFragment", "CalmeLor")
                parentFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logDebug("onResume fragment $shouldAttachWeb and $h5UploadUrl", "CalmeLor")
        if (shouldAttachWeb) {
            val url = h5UploadUrl
            if (url.isNullOrEmpty()) {
                attachWebFragment()
            }
        }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // Read for its null check only.
        showInCookShareProcess
        // The selector must exist before its selection listeners are read below.
        selector = MediaSelector(this)
        logDebug("cookUuid $cookUuid deviceModel $deviceModel", "CalmeLor")

        bindingImpl.binding().shareButton.setOnClick(null, CalmeLorClickHandler(1, this))
        bindingImpl.binding().toolBar.back.setOnClick(null, CalmeLorClickHandler(2, this))
        bindingImpl.binding().toolBar.title.setText(R.string.title_share)
        bindingImpl.binding().toolBar.title.visible()
        bindingImpl.binding().toolBar.rightButton.setImageResource(R.drawable.camera_button_background)
        bindingImpl.binding().toolBar.rightButton.imageTintList = DeviceModelCache.tabColor(2)
        bindingImpl.binding().toolBar.rightButton.visible()
        bindingImpl.binding().toolBar.rightButton.setOnClick(null, CalmeLorClickHandler(3, this))

        val selection = selector.selection
        val listener = SelectionListener(this, 1)
        val listeners = selection.listeners
        // Skips adding when an equal listener is already present, so running this setup again does
        // not register it twice.
        if (!listeners.value.contains(listener)) {
            listeners.value.add(listener)
        }

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        UserSessionManager.getLoginInfoStore().observe(
            viewLifecycleOwner,
            LiveDataObserver(16, CalmeLorClickHandler(4, this))
        )
    }
}
