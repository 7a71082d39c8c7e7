/*
 * Exposes LitePal's base object id as a read-write dbId property. Reads come from baseObjId, and
 * writes go through assignBaseObjId.
 */
package com.dorvitec.module.android.utils

import org.litepal.crud.LitePalSupport

open class SqliteObject : LitePalSupport() {
    var dbId: Long
        get() = baseObjId
        set(value) {
            assignBaseObjId(value)
        }
}
