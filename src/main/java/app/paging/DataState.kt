package app.paging

/** What a paged list holds after a load: some items, or none at all. */
enum class DataState {
    HasData,
    Empty
}
