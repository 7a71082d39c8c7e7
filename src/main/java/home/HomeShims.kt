package home

import app.core2.ActivityResultHandler
import app.core2.SetupLambda
import ble.BleScanner

/** Asks for [permission]; [callback] gets whether it was granted. */
fun ActivityResultHandler<String, Boolean>.requestPermission(permission: String, callback: (Any?) -> Unit) =
    launch(permission, callback)

/** Asks for [permissions] at once; [callback] gets the map of each one to whether it was granted. */
fun ActivityResultHandler<Array<String>, Map<String, Boolean>>.requestPermissions(permissions: Array<String>, callback: (Any?) -> Unit) =
    launch(permissions, callback)

/** The state the scan state holds: whether Bluetooth is on (as the permission callbacks set it). */
fun BleScanner.currentState() = isBluetoothEnabled()

/**
 * Runs once the notification permission is granted. Nothing more is needed then: the system shows
 * the app's notifications from that point on.
 */
val SetupLambda.notifyRun: () -> Any? get() = {}
