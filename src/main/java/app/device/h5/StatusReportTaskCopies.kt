package app.device.h5

import app.prefs.WorkGenerationalId

/**
 * Kind 0 of StatusReportTask, a copy of WorkManager's processor step that tells its listener a
 * work generation has run (never to be rescheduled). The WorkManager jar holds it and only other
 * WorkManager copies (IdHolder) would use it, so this file stays out of the build.
 */
class StatusReportTaskCopies(val target: RequestType, val payload: WorkGenerationalId) : Runnable {
    // This action never uses the force flag; it is always false here.
    val force: Boolean = false

    override fun run() {
        target.handle(payload, force)
    }
}
