package app.webview

import i2.j_2
import r2.f_2

object ApplyErrorLambda : (f_2) -> f_2 {
    val errorIconRes = 2131230931

    /**
     * Stateless singleton, so one instance serves every call.
     */
    override fun invoke(it: f_2): f_2 {
        return it.x(j_2()).g(errorIconRes)
    }
}
