/*
 * Produces a device identifier by trying sources in order (ANDROID_ID, Widevine ID, pseudo ID,
 * then GUID) and hashing the first non-blank one with MD5. Each source's value is cached in a
 * shared AppUtils field that is filled once under a lock on the AppUtils class, so later calls
 * from any thread reuse it. A null result is stored as an empty string, which makes the next
 * source run. Because the field is then non-null, this code never queries that source again.
 */
package app.iconfont

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.camera.image.FileUtils
import app.config.AppGlobals
import app.core2.FormatUtils
import app.time.AppUtils
import java.util.Locale

/**
 * 获取DeviceId：
 * 1. 系统 ANDROID_ID -> 2. Widevine DRM ID -> 3. 伪ID -> 4. GUID -> 5. 最终MD5
 */
object DeviceIdProvider : () -> String {
    override fun invoke(): String {
        val context: Context? = AppGlobals.getApplication()
        // 1. 系统 ANDROID_ID
        if (AppUtils.androidID == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each querying the source and overwriting the other's result.
            synchronized(AppUtils::class.java) {
                if (AppUtils.androidID == null) {
                    var androidId = ""
                    if (context != null) {
                        val string = Settings.Secure.getString(context.contentResolver, "android_id")
                        // this fixed value is returned by some devices and identifies nothing
                        if (string != null && "9774d56d682e549c" != string) {
                            androidId = string
                        }
                    }
                    AppUtils.androidID = androidId
                }
            }
        }
        if (AppUtils.androidID == null) AppUtils.androidID = ""
        var deviceId = AppUtils.androidID
        // 2. Widevine DRM ID
        if (deviceId.isNullOrBlank()) {
            if (AppUtils.widevineId == null) {
                synchronized(AppUtils::class.java) {
                    if (AppUtils.widevineId == null) {
                        AppUtils.widevineId = FileUtils.getWidevineId()
                    }
                }
            }
            if (AppUtils.widevineId == null) AppUtils.widevineId = ""
            deviceId = AppUtils.widevineId
            Log.d("androidId", "getWidevineID : $deviceId")
        }
        // 3. 伪ID
        if (deviceId.isNullOrBlank()) {
            if (AppUtils.pseudoId == null) {
                synchronized(AppUtils::class.java) {
                    if (AppUtils.pseudoId == null) {
                        AppUtils.pseudoId = FileUtils.getPseudoId()
                    }
                }
            }
            if (AppUtils.pseudoId == null) AppUtils.pseudoId = ""
            deviceId = AppUtils.pseudoId
            Log.d("androidId", "getPseudoID : $deviceId")
        }
        // 4. GUID
        if (deviceId.isNullOrBlank()) {
            val application = AppGlobals.getApplication()
            if (AppUtils.guid == null) {
                synchronized(AppUtils::class.java) {
                    if (AppUtils.guid == null) {
                        AppUtils.guid = FileUtils.getGuid(application)
                    }
                }
            }
            if (AppUtils.guid == null) AppUtils.guid = ""
            deviceId = AppUtils.guid
            Log.d("androidId", "getGUID : $deviceId")
        }
        // 5. 最终MD5
        deviceId = FormatUtils.md5(deviceId!!).replace("-", "").lowercase(Locale.ROOT)
        Log.d("androidId", "md5 : $deviceId")
        return deviceId
    }
}
