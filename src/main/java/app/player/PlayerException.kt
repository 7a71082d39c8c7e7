package app.player

/** A failure the player reports to its listeners, such as a model that gives no media. */
class PlayerException(message: String) : Exception(message)
