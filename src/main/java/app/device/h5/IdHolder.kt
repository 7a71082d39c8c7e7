/*
 * Wraps a single WorkGenerationalId in an immutable holder object.
 */
package app.device.h5

import app.prefs.WorkGenerationalId

class IdHolder(val id: WorkGenerationalId)
