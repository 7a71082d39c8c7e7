/*
 * One queued task: its delay, thread choice, one-shot removal flag and body.
 */
package app.main

data class Work(
    val name: String,
    val delayTs: Long,
    val mainThread: Boolean,
    val coldOnce: Boolean,
    val block: () -> Any?
)
