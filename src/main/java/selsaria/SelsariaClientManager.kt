package selsaria

/**
 * The SelsariaWrap of each device address. Callers lock on this object while they read and change
 * the map.
 */
object SelsariaClientManager {
    val clientMap = HashMap<String, SelsariaWrap>()
}
