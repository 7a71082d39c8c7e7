/*
 * Holds an item list that adapters read without changing it.
 */
package app.ui.main

abstract class DataListAdapter(datas: List<Any?>) {

    val items: List<Any?> = datas

}
