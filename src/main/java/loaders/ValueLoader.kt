package loaders

/** Produces a value when first asked for (the shared lazy initializer hands [load]'s result on). */
fun interface ValueLoader {
    fun load(): Any?
}
