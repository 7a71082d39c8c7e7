package app.iconfont

/** This phone's id (DeviceIdProvider's sources, looked up once on first use), sent as device_sn. */
object DeviceSnHolder {
    val deviceSnLazy = lazy(DeviceIdProvider)
}
