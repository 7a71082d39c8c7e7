package app.view.effects

/** Told when a time picker's hour or minute wheel settles on [minute]. */
interface ViewEffectCallback {
    fun onMinuteChanged(minute: Int)
}
