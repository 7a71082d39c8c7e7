/*
 * Logging tag for the constraints tracker, built by Logger2's prefix helper.
 */
package work.constraints

import logging.Logger2

val TAG: String = Logger2.tagWithPrefix("WorkConstraintsTracker")
