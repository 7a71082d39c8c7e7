package loadstate

/** What a loaded list page holds: nothing (Empty) or rows (HasData). */
enum class DataState { Empty, HasData }
