package registry

/** The list pages that have set up their page manager in this process, by key. */
object PageRegistry {
    val registeredKeys: MutableSet<String> = LinkedHashSet()

    fun register(key: String) {
        registeredKeys.add(key)
    }
}
