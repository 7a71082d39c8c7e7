/*
 * Each invocation returns a new, empty ArrayList of DataObserver, for lazy creation.
 */
package app.adapter

import app.observer.DataObserver
import kotlin.jvm.internal.Lambda

object ArrayListFactory : Lambda<ArrayList<DataObserver>>(0), () -> ArrayList<DataObserver> {

    override fun invoke(): ArrayList<DataObserver> {
        return arrayListOf()
    }
}
