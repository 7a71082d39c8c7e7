package paging

/**
 * One step of a page load: state 10 while loading, 1 with data on success (loadType tells how the
 * list changed), -1 or -2 on failure (with the API code and message, -2 when nothing observed it).
 */
class LoadResult(
    @JvmField val state: Int,
    @JvmField val data: Any?,
    @JvmField val loadType: Int,
    @JvmField val code: Int?,
    @JvmField val message: String?,
)
