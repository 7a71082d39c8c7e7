/*
 * Shows the app-wide settings list in a RecyclerView backed by one MultiTypeAdapter. Each onResume
 * rebuilds the whole list on the lifecycle coroutine scope by calling buildItems, which returns
 * SettingItem, SwitchItem and ActionItem models. Most rows route clicks through
 * SettingsClickHandler instances built with this fragment and an integer code. updateItemHint and
 * the dark-mode refresh in onResume change one row in place and notify only that position.
 * onPageReady subscribes to the view model and to the temperature, length and weight unit
 * LiveData.
 */
package app.notification

import com.dorvitec.dorvitec.R
import app.config.AppGlobals
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.config.DarkModeManager
import app.config.DebugFlags
import app.core2.LanguageUtil
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device4.DictUtils
import app.holder.MultiTypeAdapter
import app.iconfont.getCacheSize
import app.mqtt.CallbackAdapter
import app.region.RegionManager
import app.ui.callbacks.SwitchingLambda
import app.ui.recycler.BaseNestedRecyclerFragment
import app.viewmodel.ViewModelDelegate
import com.dorvitec.module.android.DarkMode
import kotlinx.coroutines.launch
import image.ImageCompressRequest
import state.cache.LiveDataUtils
import views.ViewUtils
import views.attach
import java.io.File

/**
 * 应用设置页面
 * 
 * 提供应用全局设置功能，包括温度单位、外观模式、区域和语言设置等，
 * 以及账号设置、缓存清理、反馈与联系方式等功能。
 * 
 * 核心功能：
 * - 温度单位设置（摄氏度/华氏度）
 * - 外观模式显示（浅色/深色/跟随系统）
 * - 区域和语言设置
 * - 缓存清理功能
 * - 帮助反馈功能
 * - 用户账户管理（登录后显示）
 * 
 * 架构特点：
 * - 基于RecyclerView的动态设置列表
 * - 支持不同类型的设置项（开关、选择、按钮）
 * 
 * @see BaseNestedRecyclerFragment 父类，提供RecyclerView基础功能
 * @see ComposeHost 设置页面的数据管理类
 * @see MultiTypeAdapter 多类型适配器，管理不同的设置项类型
 * @see DarkModeManager 深色模式管理器
 * @see UserSettings 用户设置管理单例
 */
class SettingFragment : BaseNestedRecyclerFragment() {
    /** 多类型适配器，用于管理不同类型的设置项 */
    @JvmField
    val adapter = MultiTypeAdapter(this, 2)

    /**
     * Runs while the fragment is being constructed, before it is attached or gets any lifecycle
     * callback.
     */
    init {
        ViewUtils.attach(this)
    }

    /** 通过委托方式获取 ComposeHost 实例。 */
    val viewModel: ComposeHost by ViewModelDelegate(ComposeHost::class.java, null)

    /** 提供列表使用的适配器。 */
    override fun createAdapter(): BindRcvAdapter {
        // Always returns the same adapter field, so the list shows whatever items are set on that
        // field elsewhere in this class.
        return adapter
    }

    /** 配置 RecyclerView 的布局管理器、动画与内边距。 */
    override fun setupRecyclerView(rcv: RecyclerView) {
        rcv.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, notifyItemChanged redraws a row at once instead of running a
            // change animation.
            itemAnimator = null
            // 预留列表顶部空间
            setPadding(paddingLeft, ViewUtils.dp(4), paddingRight, paddingBottom)
            clipChildren=false
            // With clipping off, rows can draw into the 4dp top padding while scrolling instead of
            // being cut off at its edge.
            clipToPadding = false
        }
    }

    /**
     * 构建设置项列表
     * 
     * 列表结构：
     * - 通用设置：提醒、地区、语言、温度单位开关、深色模式、清除缓存、用户指引、隐私政策
     * - 有反馈地址时添加意见反馈
     * - 当前地区有保修政策时添加保修政策
     * - 联系我们：有联系地址时带箭头，否则显示客服邮箱
     * - 登录状态下在顶部添加账号设置，并在末尾添加退出登录
     */
    suspend fun buildItems(): MutableList<Any> {
        //通用设置
        val generalSettingsGroup = arrayOf(
            // 警示设置
            SettingItem(name = getString(R.string.Notice), onClick = SettingsClickHandler(this, 5)),
            // 地区设置
            SettingItem(
                name = getString(R.string.App_Global_Regional_regional_settings),
                hint = RegionManager.instance.getCurrentRegionName(),
                onClick = SettingsClickHandler(this, 7)
            ),
            // 语言设置
            SettingItem(
                name = getString(R.string.app_navigation_setting_language),
                hint = (RegionManager.localeDisplayNames()[LanguageUtil.getCurrentLanguage()] ?: ""),
                onClick = SettingsClickHandler(this, 9)
            ),
            // 温度单位设置（切换开关）
            SwitchItem(
                checked = UserSettings.instance.isFahrenheit,
                onSelectListener = SettingsClickHandler(this, 10)
            ),
            // 深色模式设置
            SettingItem(
                name = getString(R.string.darkmode),
                hint = getDarkModeLabel(),
                extra = "darkMode",
                onClick = SettingsClickHandler(this, 11)
            ),
            // 清除缓存
            SettingItem(
                name = getString(R.string.app_global_cache_clear),
                hint = getCacheSize(),
                extra = "clearCacheTag",
                onClick = CallbackAdapter(this)
            ),
            //用户指引
            SettingItem(name = getString(R.string.userguide), onClick = SettingsClickHandler(
                this, 13
            )),
            //隐私政策
            SettingItem(name = getString(R.string.cdtt_about_privacy), onClick = SettingsClickHandler(
                this, 3
            ))
        )
        //反馈与关于
        val feedbackAboutGroup = generalSettingsGroup.toMutableList()
        //意见反馈
        val feedback = DictUtils.findDictValue(UserSessionManager.getAppDictList(), "feedback", "url", null)
        // A null lookup result and an empty string both leave out the feedback row.
        if (!feedback.isNullOrEmpty()) {
            feedbackAboutGroup.add(SettingItem(name = getString(R.string.app_feedback), onClick = SettingsClickHandler(this, 0)))
        }
        //保修政策
        val region = RegionManager.instance.findCurrentRegion()
        val warrantySetting = region?.warrantySetting
        // A null region short-circuits to null through ?. and skips the row; otherwise the
        // warranty value is passed straight to the click handler.
        if (!warrantySetting.isNullOrEmpty()){
            feedbackAboutGroup.add(SettingItem(
                name = getString(R.string.app_warranty_policy_os), needEndArrow = true, onClick = SwitchingLambda(10, this, warrantySetting)
            ))
        }
        //联系我们
        val contactUs = DictUtils.findDictValue(UserSessionManager.getAppDictList(), "contact_us", "url", null)
        // When a contact URL exists, the row shows an arrow and uses handler code 1. Otherwise it
        // shows a fixed hint, no arrow, and uses code 2, so exactly one contact row is always
        // added.
        if (!contactUs.isNullOrEmpty()){
            feedbackAboutGroup.add(SettingItem(name = getString(R.string.app_feedback_contact_us), needEndArrow = true, onClick = SettingsClickHandler(this, 1)))
        }else{
            feedbackAboutGroup.add(SettingItem(name = getString(R.string.app_feedback_contact_us), hint = "support@vendor.example", needEndArrow = false, onClick = SettingsClickHandler(this, 2)))
        }


        //账号设置
        //登录状态显示账号相关的选项
        if (UserSessionManager.isLoggedIn()) {
            //账号设置
            feedbackAboutGroup.add(0,SettingItem(name = getString(R.string.app_navigation_setting_account_settings),onClick = SettingsClickHandler(this, 12)))
            //退出登录
            feedbackAboutGroup.add(ActionItem(onClick = SettingsClickHandler(this, 4)))
        }

        // The list starts with the 8 general rows. Logged out, with no feedback or warranty, it
        // has 9 entries. Logged in, with feedback and a contact URL, it has 12: account settings,
        // the 8 general rows, feedback, contact, and the trailing ActionItem.
        return feedbackAboutGroup;
    }

    /** 按名称查找设置项并更新其提示文本。 */
    fun updateItemHint(name: String?, hint: String?) {
        // Names come from getString, so a caller must pass the same localized text. Only the first
        // matching row changes. If no row matches, nothing happens.
        for ((index, item) in adapter.items.withIndex()) {
            if (item is SettingItem && item.name == name) {
                item.hint = hint
                // Only the changed position is notified; the rest of the list is not rebound.
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    /** Clears the app's caches and refreshes the cache-size row (see ClearCacheTask). */
    suspend fun clearCache() {
        // The caller stays suspended until the task's run finishes.
        ClearCacheTask(this).run()
    }

    override fun hasLoadingView(): Boolean {
        return true
    }


    /**
     * 获取深色模式标签
     * 
     * 根据当前深色模式设置返回对应的人类可读标签，支持三种模式：
     * - 浅色模式（LIGHT）
     * - 深色模式（DARK） 
     * - 跟随系统（FOLLOW_SYSTEM）
     * 
     * @return 深色模式对应的字符串，没有上下文时为空字符串
     */
    private fun getDarkModeLabel(): String {
        // When the fragment has no context, e.g. after it is detached, the label is an empty
        // string.
        val ctx = context ?: return ""
        // Until DarkModeManager is initialized, the label always reads as follow-system, whatever
        // preference is stored.
        val mode = if (!DarkModeManager.initialized) {
            DarkMode.FOLLOW_SYSTEM
        } else {
            // The stored preference is read only when the manager has no mode yet. A missing key
            // reads as 0, which is follow-system. 1 is light, and 2 or any other number is dark.
            // The result is written back to DarkModeManager, so later calls skip the preference
            // read.
            DarkModeManager.darkMode ?: run {
                val sp = ctx.getSharedPreferences("sp_config", Context.MODE_PRIVATE)
                val saved = sp.getInt("app_dark_mode", 0)
                DarkModeManager.darkMode =
                    when (saved) {
                        0 -> DarkMode.FOLLOW_SYSTEM
                        1 -> DarkMode.LIGHT
                        2 -> DarkMode.DARK
                        else -> DarkMode.DARK
                    }
                DarkModeManager.darkMode
            }
        }
        // The when covers all three modes; a null mode gives an empty string.
        return mode?.let {
            AppGlobals.getFormattedString(
                when (it) {
                    DarkMode.LIGHT -> R.string.dark_mode_mode_light
                    DarkMode.DARK -> R.string.dark_mode_mode_dark
                    DarkMode.FOLLOW_SYSTEM -> R.string.dark_mode_mode_follow_system
                }
            )
        } ?: ""
    }
    /**
     * Counts resumes. The first resume raises it to 1 and skips the in-place dark-mode update;
     * from the second resume on, that update runs before the coroutine rebuilds the list.
     */
    var onResumeCount = 0
    /**
     * 页面重新显示时更新深色模式显示
     * 
     * 由于用户可能在其他页面修改了深色模式设置，
     * 需要在页面重新显示时更新深色模式项的显示文本。
     */
    override fun onResume() {
        super.onResume()
        //更新深色模式显示
        if (++onResumeCount>1){
            // Finds the row by its extra tag, which must match the "darkMode" string set in
            // buildItems; if no such row exists, nothing changes.
            adapter.items.withIndex().find { (_, i) -> i is SettingItem && i.extra == "darkMode" }.also {
                if (it != null) {
                    val pair = Pair(it.index, it.value as SettingItem)
                    pair.second.hint=getDarkModeLabel()
                    adapter.notifyItemChanged(pair.first)
                }
            }
        }
        //更新列表
        lifecycleScope.launch {
            // The debug flag is set from whether a marker file exists on external storage, and
            // this happens on every resume before the items are built. saveUserSetting reads this
            // flag to decide whether to print failures.
            DebugFlags.alwaysDebug = File("/sdcard/vendor_always_debug.txt").exists()
            // The list is replaced on every resume, so hints such as region, language and cache
            // size are recomputed each time.
            adapter.setItems(buildItems(), true)
        }
    }

    /**
     * 页面标题设置
     * 
     * 在页面加载时设置标题为"设置"。
     */
    override fun onPageSaveState(it: Bundle?) {
        super.onPageSaveState(it)
        // The activity title is set from this save-state callback each time it runs.
        activity?.setTitle(R.string.app_settings_title)
    }
    override fun onPageReady() {

    // 绑定视图模型与LiveData，并设置观察者回调
    LiveDataUtils.observe(viewModel.lazyDelegate.value, viewLifecycleOwner,this, ImageCompressRequest(this, 21))

    // One listener is shared by the three unit observers, which tell themselves apart by the
    // indexes 0, 1 and 2.
    val settingsChangeObserver = ItemToggleListener(this)
    // 视图生命周期为空时改为永久观察
    val temperatureLiveData = UserSettings.instance.temperatureLiveData
    val temperatureOwner: LifecycleOwner? = viewLifecycleOwner
    val temperatureObserver = SettingsChangeObserver(settingsChangeObserver,0)
    // With no owner, observeForever keeps the observer registered until it is removed; with an
    // owner, it is dropped when that lifecycle ends.
    if (temperatureOwner == null) {
        temperatureLiveData.observeForever(temperatureObserver)
    } else {
        temperatureLiveData.observe(temperatureOwner, temperatureObserver)
    }
    // Unlike temperature, the length and weight unit sources are read through .value to get the
    // LiveData that is observed.
    val lengthUnitLiveData = UserSettings.instance.lengthUnitLiveData.value
    val lengthUnitOwner: LifecycleOwner? = viewLifecycleOwner
    val lengthUnitObserver = SettingsChangeObserver(settingsChangeObserver,1)
    if (lengthUnitOwner == null) {
        lengthUnitLiveData.observeForever(lengthUnitObserver)
    } else {
        lengthUnitLiveData.observe(lengthUnitOwner, lengthUnitObserver)
    }
    val weightUnitLiveData = UserSettings.instance.weightUnitLiveData.value
    val weightUnitOwner: LifecycleOwner? = viewLifecycleOwner
    val weightUnitObserver = SettingsChangeObserver(settingsChangeObserver,2)
    if (weightUnitOwner == null) {
        weightUnitLiveData.observeForever(weightUnitObserver)
    } else {
        weightUnitLiveData.observe(weightUnitOwner, weightUnitObserver)
    }
}
}
