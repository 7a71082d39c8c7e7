package com.dorvitec.api.bean.table

import com.dorvitec.module.android.utils.SqliteObject

/**
 * One search keyword, kept as a row of its LitePal table; a higher dbId is a later search.
 */
class SearchHistoryTable(var keyword: String) : SqliteObject()
