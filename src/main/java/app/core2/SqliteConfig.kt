/*
 * Holds a database name, a list of class names and a fixed version of 4. equals compares only the
 * name and the list; hashCode also mixes in the version.
 */
package app.core2

class SqliteConfig(
    val dbName: String,
    val cls: List<String>
) {
    // 数据库版本
    private val version: Int = 4
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SqliteConfig) return false

        if (dbName != other.dbName) return false
        if (cls != other.cls) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dbName.hashCode()
        // version is the constant 4 on every instance, so mixing it in still gives equal objects
        // equal hashes.
        result = 31 * result + version
        result = 31 * result + cls.hashCode()
        return result
    }

    override fun toString(): String {
        return "SqliteConfig(" +
                "dbName=$dbName, " +
                "version=$version, " +
                "cls=$cls" +
                ")"
    }

}
