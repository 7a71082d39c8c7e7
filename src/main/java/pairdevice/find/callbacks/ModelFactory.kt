/*
 * A singleton function object that returns a new AfDeviceMatcher on each call.
 */
package pairdevice.find.callbacks

import devicefilter.AfDeviceMatcher

object ModelFactory : () -> Any {
    override fun invoke(): Any {
        return AfDeviceMatcher()
    }

}
