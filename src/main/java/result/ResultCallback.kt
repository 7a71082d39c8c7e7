package result

/** The result a started activity hands back: its result code and data. */
typealias ResultCallback = androidx.activity.result.ActivityResult
