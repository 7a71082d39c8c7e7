package selsaria

/** A failed or lost GATT link of a SelsariaWrap, with the GATT status that ended it. */
class BtException(val code: Int, message: String?) : Exception(message) {
    fun toText(): String = "BtException(code=$code, message=$message)"
}
