package base

/** A hosted fragment that lays itself out edge to edge, handling the system bar insets itself. */
interface SuccessCallback
