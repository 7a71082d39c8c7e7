package app.device2

/**
 * The AF03 and AF04 cooking-mode names by mode code, rebuilt from the app dictionary each time it
 * changes (LiveDataObserver id 0).
 */
class SuccessCallback {
    var af03CookingModes: LinkedHashMap<Int, String>? = null
    var af04CookingModes: LinkedHashMap<Int, String>? = null
}
