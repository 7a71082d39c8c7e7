package database

import android.database.sqlite.SQLiteDatabase

/** Wraps one open database; getSqliteHelper keeps a wrapper per holder and renews it when the database changes. */
class SqliteHelper(@JvmField val database: SQLiteDatabase)
