package app.json

/** The event name Firebase Analytics logs clicks under; App sets it at start. */
object JsonUtils {
    @JvmField var clickEventPrefix = "click"
}
