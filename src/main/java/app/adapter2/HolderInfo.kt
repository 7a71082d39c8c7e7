package app.adapter2

/** One registered holder class and its view type; -1 until the registry assigns one. */
class HolderInfo {
  var viewType: Int = -1

  var holderClass: Class<*>? = null
}
