package app.device2

/**
 * The cooking-mode names (mode number to name, in dictionary order) of the AF03 and AF04 fryers,
 * rebuilt from the app dictionary whenever it changes (LiveDataObserver id 0); null until the
 * dictionary holds them.
 */
open class SuccessCallback {
    var af03CookingModes: LinkedHashMap<Int, String>? = null
    var af04CookingModes: LinkedHashMap<Int, String>? = null
}
