/*
 * Runs the BLE scan state machine on one Looper's thread, driven by message codes. Code 1 starts a
 * manual scan bounded by timeout message 3, codes 4 and 5 alternate scan windows and pauses, and
 * codes 2 and 6 stop scanning and notify observers. State lives in BleScanner's shared fields plus
 * manager_isScanning, which keeps startScan and stopScan from acting twice. Each stop path empties
 * BleScanCallback's device list under its lock, so later results start from an empty list.
 */
package ble

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.config.DebugFlags
import app.log.DebugLogger
import app.debug.FileLog
import app.debug.LogConfig
import app.core2.LogDispatcher
import app.core2.LogLevel

class BleScanHandler(looper: Looper) : Handler(looper) {

    /**
     * Set only after a start returned without throwing and cleared by stopScan, so a repeated
     * startScan does not register the callback again.
     */
    var manager_isScanning: Boolean = false

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // start scan, stop it on timeout
            1 -> {
                startScan()
                // Example: with manualScanMillis 0 or below, message 3 arrives scanPeriodMillis
                // after the scan started.
                sendEmptyMessageDelayed(
                    3,
                    if (BleScanner.manualScanMillis > 0) BleScanner.manualScanMillis else BleScanner.scanPeriodMillis
                )
            }

            // scan timeout
            3 -> {
                // Debug or verbose builds also send the text to DebugLogger; otherwise an empty
                // string is still dispatched at DEBUG level.
                val message = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                    DebugLogger.log("BleScanManager MSG STOP_SCAN_TIMEOUT (${Thread.currentThread()})")
                    "BleScanManager MSG STOP_SCAN_TIMEOUT"
                } else ""
                LogDispatcher.logger.invoke(LogLevel.DEBUG, message)
                if (LogConfig.isFileLogEnabled()) {
                    FileLog.write("BleScanManager MSG STOP_SCAN_TIMEOUT (${Thread.currentThread()})")
                }

                // Observers hear about the timeout before the list is emptied and the scanner is
                // stopped.
                BleScanner.scanCallbacks.forEach {
                    it.onScanTimeout()
                }

                synchronized(BleScanner.scanCallback.lock) {
                    BleScanner.scanCallback.devices.clear()
                }

                // Without permissions stopScan is skipped, so manager_isScanning keeps its current
                // value.
                if (BlePermissions.hasPermissions()) {
                    stopScan()
                }

                // Clearing this flag lets a later message 6 take effect, because 6 is refused
                // while a manual scan is marked open.
                BleScanner.manualScanning = false

                // With cyclic scanning pending, the finished manual scan hands over to window mode
                // after retryDelayMillis.
                if (BleScanner.periodScanPending) {
                    val delayMessage = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                        DebugLogger.log("BleScanManager DELAY to start Scan cyclic (${Thread.currentThread()})")
                        "BleScanManager DELAY to start Scan cyclic"
                    } else ""
                    LogDispatcher.logger.invoke(LogLevel.DEBUG, delayMessage)
                    if (LogConfig.isFileLogEnabled()) {
                        FileLog.write("BleScanManager DELAY to start Scan cyclic (${Thread.currentThread()})")
                    }

                    sendEmptyMessageDelayed(4, BleScanner.retryDelayMillis)
                }
            }

            // stop scan directly
            2 -> {
                val message = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                    DebugLogger.log("BleScanManager MSG_STOP_SCAN_DIRECTLY (${Thread.currentThread()})")
                    "BleScanManager MSG_STOP_SCAN_DIRECTLY"
                } else ""
                LogDispatcher.logger.invoke(LogLevel.DEBUG, message)
                if (LogConfig.isFileLogEnabled()) {
                    FileLog.write("BleScanManager MSG_STOP_SCAN_DIRECTLY (${Thread.currentThread()})")
                }

                // Unlike message 3, observers get onScanStopped rather than onScanTimeout, and
                // manualScanning is left unchanged.
                cancelScanForever()

                if (BleScanner.periodScanPending) {
                    val delayMessage = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                        DebugLogger.log("BleScanManager DELAY to start Scan cyclic (${Thread.currentThread()})")
                        "BleScanManager DELAY to start Scan cyclic"
                    } else ""
                    LogDispatcher.logger.invoke(LogLevel.DEBUG, delayMessage)
                    if (LogConfig.isFileLogEnabled()) {
                        FileLog.write("BleScanManager DELAY to start Scan cyclic (${Thread.currentThread()})")
                    }

                    sendEmptyMessageDelayed(4, BleScanner.retryDelayMillis)
                }
            }

            // start a cyclic scan window
            4 -> {
                // Messages 4 and 5 reschedule each other, so cyclic mode scans for
                // scanWindowMillis, pauses for retryDelayMillis and repeats.
                startScan()
                sendEmptyMessageDelayed(5, BleScanner.scanWindowMillis)
            }

            // end a cyclic scan window
            5 -> {
                stopScan()
                sendEmptyMessageDelayed(4, BleScanner.retryDelayMillis)
            }

            // stop cyclic scanning for good
            6 -> {
                // A running manual scan blocks this stop; the request is only logged and dropped,
                // not retried later.
                if (BleScanner.manualScanning) {
                    val message = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                        DebugLogger.log("BleScanManager MSG_STOP_SCAN_CYCLIC_FOREVER cannot, cause of is cur OpenedManualScan (${Thread.currentThread()})")
                        "BleScanManager MSG_STOP_SCAN_CYCLIC_FOREVER cannot, cause of is cur OpenedManualScan"
                    } else ""
                    LogDispatcher.logger.invoke(LogLevel.DEBUG, message)
                    if (LogConfig.isFileLogEnabled()) {
                        FileLog.write("BleScanManager MSG_STOP_SCAN_CYCLIC_FOREVER cannot, cause of is cur OpenedManualScan (${Thread.currentThread()})")
                    }
                    return
                }

                val message = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                    DebugLogger.log("BleScanManager MSG_STOP_SCAN_CYCLIC_FOREVER (${Thread.currentThread()})")
                    "BleScanManager MSG_STOP_SCAN_CYCLIC_FOREVER"
                } else ""
                LogDispatcher.logger.invoke(LogLevel.DEBUG, message)
                if (LogConfig.isFileLogEnabled()) {
                    FileLog.write("BleScanManager MSG_STOP_SCAN_CYCLIC_FOREVER (${Thread.currentThread()})")
                }

                cancelScanForever()
            }
        }
    }

    /**
     * Calls onScanStopped on every observer and empties the shared device list, even when
     * permissions are missing. The scanner itself is stopped only when permissions are granted.
     */
    @SuppressLint("MissingPermission")
    fun cancelScanForever() {

        BleScanner.scanCallbacks.forEach {
            it.onScanStopped()
        }

        synchronized(BleScanner.scanCallback.lock) {
            BleScanner.scanCallback.devices.clear()
        }

        if (!BlePermissions.hasPermissions()) return
        stopScan()
    }

    /**
     * Does nothing when permissions are missing or a scan is already marked running. Otherwise it
     * starts classic discovery unless the adapter is already discovering, then starts BLE
     * scanning. The scan uses BleScanner's filters and settings, or the platform defaults when the
     * filter list is empty.
     */
    @SuppressLint("MissingPermission")
    fun startScan() {
        val hasPermission = BlePermissions.hasPermissions()

        val message = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
            val msg = "BleScanManager startScan permissionGrant = $hasPermission"
            DebugLogger.log("$msg (${Thread.currentThread()})")
            msg
        } else ""
        LogDispatcher.logger.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isFileLogEnabled()) {
            FileLog.write("BleScanManager startScan permissionGrant = $hasPermission (${Thread.currentThread()})")
        }

        if (hasPermission && !manager_isScanning) {
            try {
                val discoveringMessage = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
                    val msg = "BleScanManager isDiscovering = ${BleScanner.bluetoothAdapter?.isDiscovering}"
                    DebugLogger.log("$msg (${Thread.currentThread()})")
                    msg
                } else ""
                LogDispatcher.logger.invoke(LogLevel.DEBUG, discoveringMessage)
                if (LogConfig.isFileLogEnabled()) {
                    FileLog.write("BleScanManager isDiscovering = ${BleScanner.bluetoothAdapter?.isDiscovering} (${Thread.currentThread()})")
                }

                if (BleScanner.bluetoothAdapter?.isDiscovering != true)
                    BleScanner.bluetoothAdapter?.startDiscovery()

                if (BleScanner.scanFilters.isEmpty()) {
                    BleScanner.bluetoothAdapter?.bluetoothLeScanner?.startScan(BleScanner.scanCallback)
                } else {
                    BleScanner.bluetoothAdapter?.bluetoothLeScanner?.startScan(
                            BleScanner.scanFilters,
                            BleScanner.scanSettings,
                            BleScanner.scanCallback
                    )
                }

                // Reached only if no call above threw; after an exception the flag stays false, so
                // the next startScan tries again.
                manager_isScanning = true

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels discovery and unregisters the shared scan callback only while manager_isScanning is
     * set. An exception is printed and leaves the flag unchanged.
     */
    @SuppressLint("MissingPermission")
    fun stopScan() {

        val message = if (DebugFlags.isDebug || DebugFlags.isVerboseLogging) {
            DebugLogger.log("BleScanManager stopScan (${Thread.currentThread()})")
            "BleScanManager stopScan"
        } else ""
        LogDispatcher.logger.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isFileLogEnabled()) {
            FileLog.write("BleScanManager stopScan (${Thread.currentThread()})")
        }

        try {

            if (manager_isScanning) {
                BleScanner.bluetoothAdapter?.cancelDiscovery()
                BleScanner.bluetoothAdapter?.bluetoothLeScanner?.stopScan(BleScanner.scanCallback)
                manager_isScanning = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
