package app.ble

/**
 * Status bits of advertisement byte 22 (see BleScanCallback): bit 0 night, bit 1 air quality,
 * bit 2 uv, bit 3 error, bits 4-5 mode, bit 6 compensatedUv. [flags] keeps the raw byte.
 */
data class DeviceFlags(
    val flags: Byte,
    val mode: Int,
    val error: Boolean,
    val uv: Boolean,
    val airQuality: Boolean,
    val night: Boolean,
    val compensatedUv: Boolean,
) {
    /** The raw byte; BleUtils.isSameDevice compares snapshots by it. */
    val value: Byte get() = flags

    // The pairing pages and device matchers read the same bits under these names: bit 0
    // connected, bit 1 connectable, bit 2 busy, bit 3 locked, bits 4-6 the status (3 over range,
    // 4 jammed).
    val connected: Boolean get() = night
    val isConnectable: Boolean get() = airQuality
    val isBusy: Boolean get() = uv
    val locked: Boolean get() = error
    val isLocked: Boolean get() = error
    val status: Int get() = mode or (if (compensatedUv) 4 else 0)
}

/**
 * The four nibbles of advertisement bytes 23-24: temp and hum from byte 24 (low, high), adc and
 * duct from byte 23 (low, high).
 */
data class DeviceFlags2(
    val temp: Int,
    val hum: Int,
    val adc: Int,
    val duct: Int,
) {
    // BleUtils.isSameDevice reads the four nibbles as probe1..probe4, in declaration order.
    val probe1: Int get() = temp
    val probe2: Int get() = hum
    val probe3: Int get() = adc
    val probe4: Int get() = duct

    // The find-devices page reads them as the first to fourth probe's connect state.
    val first: Int get() = temp
    val second: Int get() = hum
    val third: Int get() = adc
    val fourth: Int get() = duct
}
