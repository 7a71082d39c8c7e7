package functions

import app.net.connection.SwitchLambda

/**
 * A case of the shared page loader [SwitchLambda], typed as the value its caller takes: 24 loads
 * the share page's temperature chart (Unit), 25 gives the generating page's guide video URL
 * (String?), 26 decodes the chart page's last frame (Bitmap?).
 */
class FragmentFunction<T>(target: Any?, index: Int) : () -> T {
    private val loader = SwitchLambda(target, index)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = loader() as T
}
