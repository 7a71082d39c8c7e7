/*
 * Hosts the three main tabs (home, device, mine) in a ViewPager2 with swiping turned off and a
 * bottom menu kept in step with it. onPageSaveState builds the page list and pager, records inset
 * heights, runs first-time initialisation, attaches the update fragment and schedules the startup
 * works. onPageReady registers the bluetooth and locale receivers, and onPageDetach wires the
 * device-message observers. Much of the state sits in the companion object and is shared by every
 * instance in the process, so once-only steps are guarded by static flags, not instance fields.
 */
package com.dorvitec.ui.module.main

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import ble.BleScanner
import app.zalrato.SelsariaDeviceManager
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.usertracker.IScreenInList
import com.dorvitec.module.android.widget.BaseImageView
import com.dorvitec.module.android.widget.BaseProgressBar
import com.dorvitec.module.ble.scan.BleSwitchReceiver
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentMainBinding
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import com.dorvitec.ui.module.home.HomeFragment
import com.dorvitec.ui.module.mine.MineFragment
import app.config.AppGlobals
import app.image2.CommonUtils
import app.main.BackgroundWorks
import app.main.ChannelSetupLambda
import app.main.FragmentFactory
import app.main.ImagePlane
import app.main.MainTaskRunnable
import app.main.WorksMainThread
import utils.AndroidUtils
import app.config.DebugFlags
import app.core2.ActivityTracker
import coroutine.launchSafely
import mirera.DeviceEventCallback
import mirera.DeviceMessageCenter
import app.mirera.MainH5Fragment
import devicestate.DeviceStateStore
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.launch
import locale.LocaleChangeReceiver
import logging.Logger
import app.main.MainPage
import app.main.Work
import app.mirera.MqttMessageDispatcher
import app.ui.main.BottomMenuAdapter
import pager.initPager
import prefs.persist
import session.AppState
import app.device2.UserSessionManager
import app.device4.UiActionHandler
import app.startup.FirebaseLiveDataHolder
import app.update.AppUpdateFragment
import app.viewmodel.lazyUnsafe
import java.util.concurrent.CopyOnWriteArraySet

class MainFragment : MainBindingFragment<FragmentMainBinding>(), IScreenInList {

    /**
     * getCurrentPager and selectDevicesTab treat the pager's item index as an index into this
     * list.
     */
    val pageList = arrayListOf<MainPage>()

    /**
     * Resolved on first read, so it must not be read before the binding exists.
     */
    val navigateLazy = lazyUnsafe {
        bindingImpl.binding.bottomNavigation
    }

    /**
     * Cleared when observeResult in onPageReady delivers a result for appDictLiveData.
     */
    var firstLoad = true

    var pendingReload = false

    /**
     * The locale receiver currently registered, so the next onPageReady and onDestroy can
     * unregister it.
     */
    private var registeredLocaleReceiver: LocaleChangeReceiver? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The tab and tag are saved only when the last tracked activity hosts MainFragment;
        // otherwise the companion values keep what they held.
        val currentActivity = ActivityTracker.activeActivities.lastOrNull()
        if (currentActivity is FragmentContainerActivity &&
            currentActivity.getFragmentClass() == MainFragment::class.java
        ) {
            // Written to the companion, not to outState, so it lasts for the process rather than
            // travelling in the bundle.
            savedPageIndex = bindingImpl.binding.viewPager.currentItem
            // Compared with toString() in onPageSaveState to decide whether to skip the default
            // tab selection and the push hand-off.
            savedFragmentTag = toString()
        }
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun hasLoadingView(): Boolean = false

    override fun shouldShowBackButton(): Boolean {
        return false
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {

        with(pageList) {
            // Cleared first, so running this again does not append the three pages a second time.
            clear()
            add(
                MainPage(
                    R.string.home,
                    R.drawable.selector_btn_home_normal,
                    R.drawable.selector_btn_home_selected,
                    HomeFragment::class.java
                )
            )
            add(
                MainPage(
                    R.string.device,
                    R.drawable.selector_btn_devices_normal,
                    R.drawable.selector_btn_devices_selected,
                    MainH5Fragment::class.java,
                )
            )
            add(
                MainPage(
                    R.string.mine,
                    R.drawable.selector_btn_mine_normal,
                    R.drawable.selector_btn_mine_selected,
                    MineFragment::class.java
                )
            )
        }

        bindingImpl.binding.run {
            viewPager.run {
                // Keeps one page on each side of the current one alive; from the middle device
                // tab, both neighbours stay created.
                offscreenPageLimit = 1
                initPager(this@MainFragment, pageList, FragmentFactory)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Counts every selection, including programmatic ones such as
                        // selectDevicesTab; both values are shared companion fields.
                        tabSwitchCount++
                        lastTabIndex = position
                    }
                })

                // Swiping is off, so pages change only through setCurrentItem calls.
                isUserInputEnabled = false
            }
        }

        // Bind the bottom navigation to the pager
        with(bindingImpl.binding.bottomNavigation) {
            val viewPage = bindingImpl.binding.viewPager
            viewPager = viewPage
            smoothScroll = false
            // Highlights the menu item for any page the pager selects, whatever caused the change.
            viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    (adapter as? BottomMenuAdapter)?.selectIndex(position)
                }
            })
            (adapter as? BottomMenuAdapter)?.selectIndex(viewPage.currentItem)

            // Built from the same pageList, so menu positions match pager positions.
            setBottomNavigateAdapter<MainPage>(MainNavigateAdapter(pageList))
        }

        // Only when the fragment was not restored from its own saved state
        if (savedFragmentTag != toString()) {
            // Posted, so it runs on a later main-loop pass after this setup; a fresh start
            // therefore opens on the device tab rather than the first page.
            requireView().postDelayed({ selectDevicesTab() }, 0L)
            // a tapped push that started the app hands its extras on as the arguments
            requireView().post(MainTaskRunnable(this, 0))
        }

        val decorView = requireActivity().window.decorView
        // The bar heights (px) are kept for the web pages' safe area.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
            statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Returned unconsumed, so dispatch continues to the child views.
            insets
        }

        // Each new instance overwrites the shared reference with its own view.
        globalFab = bindingImpl.binding.imageView

        try {
            val initializedStore = AppState.initializedStore
            // A null value marks the uninitialised state; writing true before the initialisers
            // means they are not repeated once it is stored, even if one of them throws.
            val notInitialized = initializedStore.value == null
            Logger.log(6, "initUi MainFragment \u662f\u5426\u672a\u521d\u59cb\u5316\u8fc7 = " + notInitialized, null, null)
            if (notInitialized) {
                initializedStore.persist(true)
                MqttMessageDispatcher.initialize()
                SelsariaDeviceManager.initialize()
            }
        } catch (e: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                e.printStackTrace()
            }
            e.printStackTrace()
        }

        // Attach the update checker once per process
        if (!appendedFlag) {
            appendedFlag = true
            // An update fragment already found under this tag is refreshed instead of a second one
            // being added.
            val existing = childFragmentManager.findFragmentByTag(AppUpdateFragment.TAG)
            val updateFragment = existing as? AppUpdateFragment
            if (updateFragment != null) {
                updateFragment.refreshLogo(null)
            } else {
                // All three arguments are null strings, and the fragment is added without a
                // container, so it has no view of its own here.
                val fragment = AppUpdateFragment()
                val arguments = Bundle()
                arguments.putString("deviceId", null)
                arguments.putString("logoPic", null)
                arguments.putString("noUpdateToast", null)
                fragment.arguments = arguments
                childFragmentManager.beginTransaction()
                    .add(fragment, AppUpdateFragment::class.java.name)
                    .commit()
            }
        }

        val owner = requireActivity()
        // The observer's onCreate is called directly with the activity as owner rather than
        // through a lifecycle registration.
        FirebaseLiveDataHolder.lifecycleObserver.onCreate(owner)

        // Companion references to this instance's views; each new MainFragment replaces them.
        containerView = bindingImpl.binding.fragmentContainer
        progressBar = bindingImpl.binding.progressBar
        devicesFragment = bindingImpl.binding.fragmentContainer.getFragment<DevicesH5RealFragment>()

        val workFactory = ImagePlane(this)
        // The set is built once per process. Later instances reuse its once-only works, and the
        // non-once work is rebuilt against each instance's ImagePlane.
        if (ImagePlane.pendingWorks == null) {
            // Iterating a CopyOnWriteArraySet works on a snapshot, so both passes can run while a
            // later instance swaps the privacy work, without ConcurrentModificationException.
            val works = CopyOnWriteArraySet<Work>()
            with(works) {
                // coldOnce false marks the one work rebuilt for every instance; privacyWork keeps
                // it so the next instance can find and remove it.
                add(
                    Work(
                        name = "observeDictCheckPrivacy",
                        delayTs = 1500,
                        mainThread = true,
                        coldOnce = false,
                        ChannelSetupLambda(workFactory, 0)
                    ).also { privacyWork = it }
                )
                // The coldOnce works keep a lambda bound to the first instance's ImagePlane for
                // the rest of the process.
                add(
                    Work(
                        name = "playReview",
                        delayTs = 1500,
                        mainThread = true,
                        coldOnce = true,
                        ChannelSetupLambda(workFactory, 1)
                    )
                )
                // mainThread false puts this work in the BackgroundWorks pass; the two above go to
                // WorksMainThread.
                add(
                    Work(
                        name = "createNotificationChannels",
                        delayTs = 1200,
                        mainThread = false,
                        coldOnce = true,
                        ChannelSetupLambda(workFactory, 2)
                    )
                )
            }
            ImagePlane.pendingWorks = works
        } else {
            val freshWork = Work(
                name = "observeDictCheckPrivacy",
                delayTs = 1500,
                mainThread = true,
                coldOnce = false,
                ChannelSetupLambda(workFactory, 0)
            )
            // Removing by the stored reference drops the previous instance's privacy work, leaving
            // one such work, bound to the current ImagePlane.
            privacyWork?.let { ImagePlane.pendingWorks!!.remove(it) }
            ImagePlane.pendingWorks!!.add(freshWork)
            privacyWork = freshWork
        }
        val works = ImagePlane.pendingWorks!!
        // The same set runs twice: its main-thread works in the fragment's lifecycleScope, and
        // the others through launchSafely on the app scope, which is not tied to this fragment.
        lifecycleScope.launch {
            WorksMainThread(workFactory, works).invoke()
        }
        AndroidUtils.getAppScope().launchSafely {
            BackgroundWorks(workFactory, works).invoke()
        }
    }

    /**
     * The bluetooth receiver is guarded by a process-wide flag, while the locale receiver is
     * replaced on each call because its callback reaches this fragment's activity.
     */
    override fun onPageReady() {
        observeResult<Any?>(UserSessionManager.appDictLiveData) { _ ->
            firstLoad = false
        }

        // Device-manager preparation is requested only while the BLE scanner reports not ready.
        if (!BleScanner.isReady()) {
            SelsariaDeviceManager.prepare()
        }

        // The bluetooth switch receiver is registered only once per process
        val bluetoothChangeReceiver = BleSwitchReceiver()
        if (!BleSwitchReceiver.registered) {
            BleSwitchReceiver.registered = true
            // Registered on the application context, so it stays active after this fragment is
            // gone; nothing in this class unregisters it.
            CommonUtils.registerReceiverCompat(
                AppGlobals.getApplication(),
                bluetoothChangeReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                true
            )
        }

        val localeChangeReceiver = LocaleChangeReceiver()
        // A locale change recreates the hosting activity; once the fragment is detached, activity
        // is null and nothing happens.
        localeChangeReceiver.onLocaleChanged = {
            activity?.recreate()
        }
        // Unregistering the previous receiver first keeps a single registration when onPageReady
        // runs again.
        registeredLocaleReceiver?.let { AppGlobals.getApplication().unregisterReceiver(it) }
        registeredLocaleReceiver = localeChangeReceiver
        CommonUtils.registerReceiverCompat(
            AppGlobals.getApplication(),
            localeChangeReceiver,
            IntentFilter(Intent.ACTION_LOCALE_CHANGED),
            true
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Clearing the field afterwards prevents a second unregister, which Android rejects with
        // IllegalArgumentException.
        registeredLocaleReceiver?.let { AppGlobals.getApplication().unregisterReceiver(it) }
        registeredLocaleReceiver = null
        super.onDestroy()
    }

    override fun onPageDetach() {

        // Posted to the pager so it runs on a later pass; devicesFragment is the shared reference
        // from onPageSaveState and may be null.
        bindingImpl.binding.viewPager.post {
            devicesFragment?.hidePlaceholderMask()
        }

        // Device message observers are registered only once
        if (!DeviceMessageCenter.registered) {
            DeviceMessageCenter.registered = true
            // observeForever has no lifecycle owner, so these observers stay for the whole
            // process; the registered flag stops duplicates.
            DeviceStateStore.state.observeForever(DeviceMessageCenter.stateObserver)
            val messageCallback = DeviceMessageCenter.messageCallback
            if (!MqttMessageDispatcher.messageCallbacks.contains(messageCallback)) {
                MqttMessageDispatcher.messageCallbacks.add(messageCallback)
            }
            MqttMessageDispatcher.connectionState.observeForever(DeviceMessageCenter.connectionObserver)
            val eventCallback = DeviceEventCallback()
            if (!MqttMessageDispatcher.eventCallbacks.contains(eventCallback)) {
                MqttMessageDispatcher.eventCallbacks.add(eventCallback)
            }
        }
    }

    /**
     * Jumps without animation to the page whose fgClass is MainH5Fragment; with several matches
     * the last wins, and with none the pager stays put.
     */
    fun selectDevicesTab() {
        pageList.forEachIndexed { index, mainPage ->
            if (mainPage.fgClass == MainH5Fragment::class.java) {
                bindingImpl.binding.viewPager.setCurrentItem(index, false)
            }
        }
    }

    override fun getCurrentPager(): Any? {
        val viewPage = bindingImpl.binding.viewPager
        // Requires a filled pageList; a negative currentItem is read as page 0. The page's
        // fragment class is returned, not the fragment.
        return pageList[if (viewPage.currentItem >= 0) viewPage.currentItem else 0].fgClass
    }

    /**
     * Process-wide state shared by every instance. globalFab is set in onPageSaveState, and reading it
     * earlier throws.
     */
    companion object {
        /**
         * Null until onSaveInstanceState records an instance's tag.
         */
        var savedFragmentTag: String? = null
        /**
         * Stays -1 until onSaveInstanceState records a tab.
         */
        var savedPageIndex = -1
        var tabSwitchCount = 0
        var lastTabIndex = 0
        /**
         * Set on the first onPageSaveState, so the update fragment is attached at most once per
         * process, across MainFragment instances.
         */
        private var appendedFlag = false
        /**
         * The privacy work currently in ImagePlane.pendingWorks.
         */
        private var privacyWork: Work? = null
        lateinit var globalFab: BaseImageView
        var devicesFragment: DevicesH5RealFragment? = null
        var containerView: FragmentContainerView? = null
        /**
         * Pixel heights from the latest insets dispatch on the decor view; 0 until the first
         * dispatch.
         */
        var statusBarHeight = 0
        var navBarHeight = 0
        var progressBar: BaseProgressBar? = null
    }

}
