/*
 * Collects the works not marked for the main thread, in set iteration order, and runs them one
 * after another through ImagePlane.runWorks.
 */
package app.main

import java.util.concurrent.CopyOnWriteArraySet

class BackgroundWorks(private val owner: ImagePlane, private val works: CopyOnWriteArraySet<Work>) {

    suspend fun invoke() {
        val backgroundWorks = ArrayList<Work>()
        for (work in works) {
            if (!work.mainThread) {
                backgroundWorks.add(work)
            }
        }
        ImagePlane.runWorks(owner, backgroundWorks)
    }
}
