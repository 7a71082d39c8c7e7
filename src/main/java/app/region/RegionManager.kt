/*
 * Tracks the app's current region tag in an in-memory field backed by the "Language" shared
 * preferences, and builds the list of selectable regions from the session's "new_region"
 * dictionary. Reads go through loadCurrentRegionTag, which fills the field once from preferences
 * or from the device locale. changeRegion finds a region by display name, saves its tag, switches
 * the environment base URL and then posts to regionChanged. The region list is rebuilt from the
 * dictionary on every lookup.
 */
package app.region

import app.time.logError
import util.comparator.SwitchingComparator

import app.device2.UserSessionManager
import app.device2.UserSettings
import app.config.AppGlobals
import app.device4.DictUtils
import app.core2.CollatorCompare
import state.cache.LiveDataUtils

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.api.bean.ApiRegion

object RegionManager {

    val instance = this

    /**
     * Empty means not loaded yet; loadCurrentRegionTag fills it lazily and saveRegionTag
     * overwrites it, and every region check reads it.
     */
    var currentRegionTag: String = ""
    /**
     * Tags that isSupportedRegion accepts, compared with the uppercased current tag, so a detected
     * "UK" or "DE" is not supported.
     */
    val regionCodes: Array<String> = arrayOf("CA", "NZ", "AU", "US")

    /**
     * Carries no data; observers only react to each post from notifyRegionChanged.
     */
    val regionChanged = MutableLiveData<Any>()

    fun loadCurrentRegionTag(): String {
        val context = app.config.AppGlobals.getApplication()
        // Preferences are read only while the cache is empty; after that the tag changes only
        // through saveRegionTag.
        if (currentRegionTag.isEmpty()) {
            // A missing or empty saved tag falls back to the locale default, which is cached here
            // but not written to preferences.
            currentRegionTag = context.getSharedPreferences("Language", Context.MODE_PRIVATE)
                ?.getString("curRegionTag", null)
                .takeIf { !it.isNullOrEmpty() }
                ?: detectDefaultRegion()
        }
        return currentRegionTag
    }


    fun findCurrentRegion(): ApiRegion? {
        val tag = loadCurrentRegionTag()
        // Matches on the tag code, not the display name; null when the dictionary is missing or no
        // region matches.
        return getRegionNames()?.find { r -> r.region == tag }
    }
    fun getCurrentRegionName(): String {
        return findCurrentRegion()?.regionName ?: ""
    }

    fun isUsRegion(): Boolean {
        // Case-insensitive, so a saved "us" also counts.
        return loadCurrentRegionTag().uppercase() == "US"
    }

    fun isSupportedRegion(): Boolean {
        val tag = loadCurrentRegionTag().uppercase()
        return tag in regionCodes
    }

    fun isOtherRegion(): Boolean {
        return !isSupportedRegion()
    }

    fun saveRegionTag(regionTag: String) {
        val context = app.config.AppGlobals.getApplication()

        // An empty tag resets the cache to the detected default while the saved key is removed
        // below, so the next cold start detects the region again.
        currentRegionTag = if (regionTag.isEmpty()) {
            detectDefaultRegion()
        } else {
            regionTag
        }

        val prefs = context.getSharedPreferences("Language", Context.MODE_PRIVATE) ?: return
        val editor = prefs.edit()

        if (regionTag.isEmpty()) {
            editor.remove("curRegionTag")
        } else {
            editor.putString("curRegionTag", regionTag)
        }

        // commit writes synchronously, so the tag is stored before changeRegion goes on to update
        // the base URL.
        editor.commit()
    }

    fun detectDefaultRegion(): String {
        // Reads the first locale of the system configuration, not the app's own locale.
        val locale = android.content.res.Resources.getSystem().configuration.locales.get(0)
        // Only the listed countries keep their own code, and "GB" becomes "UK"; any other,
        // including an empty country, becomes "US".
        return when (locale.country) {
            "GB" -> "UK"
            "US", "CA", "UK", "AU", "NZ",
            "DE", "FR", "IS", "CH", "NO",
            "SE", "DK", "FI", "ZA" -> locale.country
            else -> "US"
        }
    }

    fun getRegionNames(): ArrayList<ApiRegion>? {
        val dictList = UserSessionManager.getAppDictList() ?: return null
        val bean: ApiDictBean? = DictUtils.findDictBean("new_region", dictList)
        val regions = (bean?.dictValue as? List<*>)?.map { item ->
            val map = item as LinkedTreeMap<*, *>
            ApiRegion(
                map["region"]?.toString(),
                map["regionName"]?.toString(),
                map["baseURL"]?.toString(),
                map["isUSSystem"] as? Boolean,
                map["referral"]?.toString(),
                map["warrantyDeviceList"]?.toString(),
                map["warrantyPaired"]?.toString(),
                map["warrantySetting"]?.toString(),
                map["minimumVersionCode"]?.toString()?.toDouble()?.toInt()
            )
        }?.filter { region ->
            // 过滤掉需要更高版本才能使用的地区
            val minimumVersionCode = region.minimumVersionCode
            // Example: a minimumVersionCode of 2815.0 becomes "2815.0", then 2815, and the region
            // is kept; 2816 is dropped; a non-numeric value throws while parsing.
            minimumVersionCode == null || minimumVersionCode <= 2815
        } ?: return null
        // 只保留名称、标识和地址都不为空的地区
        return regions.filterTo(ArrayList()) {
            // Only entries with a name, tag and base URL survive, so findCurrentRegion and
            // changeRegion see usable regions only.
            !it.regionName.isNullOrEmpty() && !it.region.isNullOrEmpty() && !it.baseURL.isNullOrEmpty()
        }
    }

    fun getSortedRegionNames(): List<String>? {
        val names = getRegionNames()?.map { it.regionName ?: "" } ?: return null
        return names.sortedWith(SwitchingComparator(CollatorCompare.COLLATOR, 1))
    }

    fun localeDisplayNames(): HashMap<String, String> {
        // Builds a new map on each call and looks every label up from string resources at that
        // moment.
        return hashMapOf(
            "de_DE" to AppGlobals.getFormattedString(2131886423),
            "en_US" to AppGlobals.getFormattedString(2131886424),
            "fr_FR" to AppGlobals.getFormattedString(2131886425),
        )
    }

    fun notifyRegionChanged() {
        // Posts Unit rather than a region, so observers must re-read the state they need.
        LiveDataUtils.postValue(regionChanged, Unit)
    }

    fun changeRegion(targetRegionName: String, callback: (() -> Unit)? = null) {
        val regions = getRegionNames()
        if (regions != null) {
            for (region in regions) {
                // Matches by display name; the first match with a non-empty tag wins.
                if (region.regionName == targetRegionName) {
                    val normalizedTag = region.region
                    if (!normalizedTag.isNullOrEmpty()) {
                        // 设置当前地区
                        saveRegionTag(normalizedTag)
                        // Takes the environment from getCurrentEnv2, sets the region's base URL on
                        // it and assigns it to currentEnv before AppGlobals is told the URL
                        // changed.
                        UserSettings.instance.currentEnv = UserSettings.instance.getCurrentEnv2().apply { setBaseUrl(region.baseURL) }
                        AppGlobals.getInstance().onBaseUrlChanged()
                        // Posted after the tag and URL are updated, so observers already read the
                        // new values.
                        notifyRegionChanged()
                        callback?.invoke()
                        return
                    }
                }
            }
        }
        // Reached when the list is null or no region matches; the callback is then not called.
        logError("LanguageAndRegionHelp", "changeRegion:: not support region")
    }

}
