/*
 * Creates a third-party login handler on demand. Id 0 asks the presenter's factory for a facebook
 * handler, and any other id asks for a google handler.
 */
package app.loader

import app.auth.ActivityResultHandler

class ThirdLoginFactory(
    val presenter: ThirdLoginPresenter,
    val id: Int
) : Function0<ActivityResultHandler> {

    override fun invoke(): ActivityResultHandler {
        return when (id) {
            0 -> ThirdLoginPresenter.createThirdLogin(this.presenter, "facebook")
            else -> ThirdLoginPresenter.createThirdLogin(this.presenter, "google")
        }
    }
}
