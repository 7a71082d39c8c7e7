/*
 * Value holder for a file type's name, MIME type and optional typeHead, with equality and hash
 * taken over all three fields.
 */
package app.core2

class FileTypeInfo(
    val name:String,
    val mimeType:String,
    var typeHead:String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileTypeInfo) return false

        if (name != other.name) return false
        if (mimeType != other.mimeType) return false
        if (typeHead != other.typeHead) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + mimeType.hashCode()
        // typeHead is mutable and part of the hash, so changing it while the object is a hash key
        // leaves the entry unreachable.
        result = 31 * result + (typeHead?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileTypeInfo(name=$name, mimeType=$mimeType, typeHead=$typeHead)"
    }
}
