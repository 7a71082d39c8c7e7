/*
 * Holds a version number, an asset file name and an optional url. Equality and hashCode use only
 * version and fileName, so two infos that differ only in url are equal.
 */
package app.directory

class VersionInfo(
    val version: Int,
    val fileName: String,
    val url: String?
) {
    override fun equals(other: Any?): Boolean {
        if (other !is VersionInfo) {
            return false
        }
        return version == other.version && fileName == other.fileName
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + fileName.hashCode()
        return result
    }

    override fun toString(): String {
        if (url == null) {
            return "{${version}, $fileName}"
        }
        return "{${version}, $fileName, url $url}"
    }


}
