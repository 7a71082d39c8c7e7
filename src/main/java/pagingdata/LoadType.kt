package pagingdata

/** How a loaded page changes the list: a first load, a reload over several held pages, or a page appended. */
enum class LoadType(val code: Int) {
    Init(1),
    InitWithOldMulti(2),
    Append(3),
}
