package app.mine

/** Why the "mine" page's lists reload: a login change, a pull-down, a page switch or a return to a saved position. */
enum class RefreshMode { LOGIN_CHANGED, PULL_DOWN, SWITCH_PAGE, RESUME_POSITION }
