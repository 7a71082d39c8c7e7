/*
 * Singleton that drives Bluetooth LE scanning through message codes posted to a main-looper
 * BleScanHandler: 1 starts a manual scan, 4 a period scan and 2 stops. Every start or stop first
 * clears that handler's queue, so only the newest request is left. Two volatile flags are shared
 * with the handler: a set manualScanning makes period-scan requests only mark periodScanPending.
 * Starts return silently when Bluetooth is off and throw when permissions are missing.
 */
package ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.Looper
import android.os.ParcelUuid
import androidx.annotation.RequiresPermission
import androidx.lifecycle.MutableLiveData
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import app.text.StringFormatter
import app.viewmodel.lazyUnsafe
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("MissingPermission")
object BleScanner {

    val scanState = MutableLiveData<Int>()

    val scanHandler = BleScanHandler(Looper.getMainLooper())

    val bluetoothAdapterLazy: Lazy<BluetoothAdapter?> = lazyUnsafe(BluetoothAdapterProvider)

    /**
     * Balanced power mode, reporting every matching advertisement rather than only first or lost
     * matches.
     */
    val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build()

    val scanCallback = BleScanCallback(DeviceListCallback)

    /**
     * Copy-on-write set, so observers can be added or removed while it is iterated, and adding the
     * same observer twice keeps one entry.
     */
    val scanCallbacks = CopyOnWriteArraySet<ScanObserver>()

    /**
     * In milliseconds these are 180000 (3 minutes), 32000, 18000 and 14000.
     */
    const val scanPeriodMillis = 1000 * 60 * 3L // 周期扫描时间
    const val manualScanMillis = 1000 * 32L // 手动扫描时间
    const val scanWindowMillis = 1000 * 18L
    const val retryDelayMillis = 1000 * 14L

    /**
     * 手动扫描标志
     */
    @Volatile
    var manualScanning = false

    /**
     * 待处理的周期扫描
     */
    @Volatile
    var periodScanPending = false

    /**
     * Changed only through setScanFilters, which replaces the whole list; calling it with no
     * arguments leaves it empty.
     */
    val scanFilters = ArrayList<ScanFilter>()

    val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothAdapterLazy.value

    /**
     * 蓝牙打开
     */
    @SuppressLint("MissingPermission")
    fun isBluetoothEnabled() = bluetoothAdapter?.isEnabled ?: false

    /**
     * Matches only devices that advertise this one fixed service UUID.
     */
    fun createScanFilter(): ScanFilter {
        return ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("0000ffff-0000-1000-8000-00805F9B34FB")).build()
    }

    fun setScanFilters(vararg filters: ScanFilter) {
        scanFilters.apply {
            clear()
            addAll(filters)
        }
    }

    /** The filter set a page scans with unless it asks for another: [createScanFilter]. */
    fun defaultScanConfig(): ScanFilter = createScanFilter()

    /** Replaces the scan filters; the same as [setScanFilters]. */
    fun configure(vararg filters: ScanFilter) = setScanFilters(*filters)

    /**
     * 开始手动扫描循环间隔
     */
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun startManualScan() {
        if (!isBluetoothEnabled()) return
        if (!BlePermissions.hasPermissions()) throw IllegalStateException("not grant ble permission list")
        scanHandler.apply {
            // Queued messages are removed first, then the flag is set before message 1, so no
            // earlier queued stop or period start can run after it.
            removeCallbacksAndMessages(null)
            manualScanning = true // 打断正在循环扫描状态
            sendEmptyMessage(1) // start manual scan
        }
    }

    /**
     * 开始周期扫描循环间隔
     */
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun startPeriodScan() {
        // While a manual scan runs, the request is only logged and remembered. The log text is
        // empty unless debug or logging is on, and the file log is written only when LogConfig
        // allows it.
        if (manualScanning) {
            // a manual scan is running: only mark the period scan as pending
            val message = if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
                ""
            } else {
                DebugLogger.print(
                    StringFormatter.concat(
                        "start period scan interrupt when is cur opened manual scan just mark it. (",
                        Thread.currentThread(),
                        ")"
                    )
                )
                "start period scan interrupt when is cur opened manual scan just mark it."
            }
            LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
            if (LogConfig.isEnabled()) {
                FileLog.write(
                    StringFormatter.build(
                        "start period scan interrupt when is cur opened manual scan just mark it. (",
                        Thread.currentThread(),
                        ")"
                    )
                )
            }
            periodScanPending = true
            return
        }
        // Bluetooth being off is checked before permissions, so a missing permission only throws
        // while Bluetooth is on.
        if (!isBluetoothEnabled()) return // 没打开蓝牙就跳过处理
        if (!BlePermissions.hasPermissions()) throw IllegalStateException("not grant ble permission list")
        scanHandler.apply {
            removeCallbacksAndMessages(null)
            periodScanPending = true
            sendEmptyMessage(4) // start period scan
        }
    }

    /**
     * 停止扫描
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    fun stopScan() {
        // Stopping clears queued messages and manualScanning but leaves periodScanPending as it
        // was.
        scanHandler.apply {
            removeCallbacksAndMessages(null)
            manualScanning = false
            sendEmptyMessage(2) // stop scan
        }

    }

}
