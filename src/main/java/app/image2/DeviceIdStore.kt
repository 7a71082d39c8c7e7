package app.image2

/** The anonymous device id CommonUtils.getAnonymousDeviceId creates once per process, and its lock. */
internal object DeviceIdStore {
    @Volatile
    var anonymousAppDeviceGuid: String? = null

    val lock = Any()
}
