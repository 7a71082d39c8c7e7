package paging

/** What requestPage did: a load is already running, nothing more to append, or a load was started. */
enum class SuccessCallback {
    IsLoading,
    NoMore,
    Emitted,
}
