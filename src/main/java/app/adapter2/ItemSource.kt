package app.adapter2

/** Gives the item at a list position, or null when there is none. */
interface ItemSource {
  fun getItem(pos: Int): Any?
}
