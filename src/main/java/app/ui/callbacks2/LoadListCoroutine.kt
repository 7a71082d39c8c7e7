/*
 * Fetches items from loadItems and replaces the fragment adapter's contents with them.
 */
package app.ui.callbacks2

import app.adapter2.replaceAdapterItems

suspend fun DiffListFragment.loadList() {
    this.adapter.replaceAdapterItems(loadItems())
}
