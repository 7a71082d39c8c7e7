package tracking

/** The analytics screen stack (class simple names, newest last) and the last tracked screen name. */
object ScreenTracker {
    @Volatile @JvmField var packageNames: Array<String>? = null
    @Volatile @JvmField var appName: String? = null
}
