package app.mirera

/** What a probe's status report means for its notification. */
enum class ProbeState { Idle, Engaged, Working, Unknown }
