package app.config

import app.event.AnalyticsEvent

/**
 * App-wide switches, set by App at start-up and by the debug screens. Callers test a pair of
 * flags at once: the build's debug flag ([isDebug]; off in this release build) or the switch that
 * a marker file turns on at run time ([alwaysDebug]). The other flag names they use read one of
 * these two.
 */
object DebugFlags {
    @JvmField var isDebug = false
    /**
     * Turned on by the debug marker files; crash reporting (CrashHandler) then catches uncaught
     * exceptions, as BaseLibraryInit installs it when crash reporting is on at start.
     */
    var alwaysDebug = false
        set(value) {
            field = value
            if (value && Thread.getDefaultUncaughtExceptionHandler() !== app.crash.CrashHandler) {
                Thread.setDefaultUncaughtExceptionHandler(app.crash.CrashHandler)
            }
        }

    val debug get() = isDebug
    val enabled get() = isDebug
    val debugEnabled get() = isDebug
    val isDebugBuild get() = isDebug
    val debugMode get() = isDebug
    val DEBUG get() = isDebug
    val sOpenLog get() = isDebug
    val traceEnabled get() = isDebug

    val verbose get() = alwaysDebug
    val isLogEnabled get() = alwaysDebug
    val verboseEnabled get() = alwaysDebug
    val logEnabled get() = alwaysDebug
    val isVerboseLogging get() = alwaysDebug
    val isTrace get() = alwaysDebug
    val logging get() = alwaysDebug
    val trace get() = alwaysDebug
    val localDebug get() = alwaysDebug
    val logErrors get() = alwaysDebug
    val isVerbose get() = alwaysDebug
    val isPrintStackTrace get() = alwaysDebug
    val isDebugLogging get() = alwaysDebug
    val forceLog get() = alwaysDebug
    val crashReportEnabled get() = alwaysDebug
    val traceMode get() = alwaysDebug
    val traceErrors get() = alwaysDebug
    val sophixDebug get() = alwaysDebug
    val showLog get() = alwaysDebug
    val sOpenCache get() = alwaysDebug
    val printStackTraces get() = alwaysDebug
    val isLogging get() = alwaysDebug
    val isLogForced get() = alwaysDebug
    val isFileLogEnabled get() = alwaysDebug
    val isDebugAlt get() = alwaysDebug
    val debugBuild get() = alwaysDebug
    val consoleLogEnabled get() = alwaysDebug
    val isDebugTlsEnabled get() = alwaysDebug

    /** Stack traces of failed requests are printed when set (App turns it off). */
    @JvmField var logStackTrace = false

    /** Apply the app's own language to every context (App turns it on). */
    @JvmField var languageOverride = false
    @JvmField var useDefaultFonts = false

    /** Width of the design in dp, and the bounds of one design unit in dp (App sets them). */
    @JvmField var designWidth = 375
    @JvmField var largeFontScale = 1f
    @JvmField var smallFontScale = 1f
    val maxUnitDp get() = largeFontScale
    val minUnitDp get() = smallFontScale
    @JvmField var textScale = 1f

    /** Resource override for activities; on once both are set. */
    @JvmField var resourceOverrideEnabled = false
    @JvmField var resourceOverrideReady = false

    /** Shortest time between two clicks that are both handled, in ms. */
    @JvmField var defaultClickInterval = 500L

    /** App's hooks for each HTTP client: the first configures its builder, the second builds it. */
    @Suppress("UNCHECKED_CAST")
    var primaryAppData: Any?
        get() = configureClient
        set(value) { configureClient = value as ((Any) -> Any)? }
    @Suppress("UNCHECKED_CAST")
    var secondaryAppData: Any?
        get() = clientFactory
        set(value) { clientFactory = value as ((Any) -> Any)? }
    @JvmField var auto = true
    @JvmField var eventListener: ((AnalyticsEvent) -> Unit)? = null
    @JvmField var configureClient: ((Any) -> Any)? = null
    @JvmField var clientFactory: ((Any) -> Any)? = null
}
