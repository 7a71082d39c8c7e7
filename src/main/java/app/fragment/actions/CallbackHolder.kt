/*
 * Pairs an ActionCallback with an enabled flag, both fixed at construction.
 */
package app.fragment.actions

class CallbackHolder(
    @JvmField
    val callback: ActionCallback,
    @JvmField
    val enabled: Boolean
)
