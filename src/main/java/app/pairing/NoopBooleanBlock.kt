/*
 * Boolean callback that does nothing, for callers that must pass a result handler but ignore the
 * result.
 */
package app.pairing

object NoopBooleanBlock : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
