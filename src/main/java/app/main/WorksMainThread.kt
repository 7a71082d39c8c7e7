/*
 * Collects the works marked for the main thread, in set iteration order, and runs them one after
 * another through ImagePlane.runWorks.
 */
package app.main

import java.util.concurrent.CopyOnWriteArraySet

class WorksMainThread(private val owner: ImagePlane, private val works: CopyOnWriteArraySet<Work>) {
    suspend fun invoke() {
        val mainThreadWorks = ArrayList<Work>()
        for (work in works) {
            if (work.mainThread) {
                mainThreadWorks.add(work)
            }
        }
        ImagePlane.runWorks(owner, mainThreadWorks)
    }
}
