package app.mine

/** Names the page whose tabs MineTabCache builds: [target] is the MineFragment. */
class MineTabStrategy(val target: Any)
