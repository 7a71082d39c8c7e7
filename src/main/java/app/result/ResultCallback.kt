package app.result

/** The result a started screen hands back: its result code and the intent it set. */
typealias ResultCallback = androidx.activity.result.ActivityResult
