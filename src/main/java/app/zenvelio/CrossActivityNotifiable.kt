package app.zenvelio

/**
 * A page that CrossActivityNotifier delivers to: notifyType 1 while it is resumed, 2 for what
 * queued up while it was paused.
 */
interface CrossActivityNotifiable {
    fun onCrossActivityNotify(notifyType: Int, items: ArrayList<*>?) {}
}
