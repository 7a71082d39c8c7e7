package ble

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.config.AppGlobals

/**
 * The runtime permissions that Bluetooth scanning and connecting need: scan and connect from
 * Android 12, fine location before it.
 */
object BlePermissions {

    @JvmField
    val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Whether the app holds every one of [permissions]. */
    @JvmStatic
    fun hasPermissions(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(AppGlobals.getApplication(), it) == PackageManager.PERMISSION_GRANTED
    }
}
