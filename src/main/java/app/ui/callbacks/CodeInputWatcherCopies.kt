package app.ui.callbacks

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView

/**
 * The library-copy case of [CodeInputWatcher]'s R8-merged group: appcompat SearchView's own query
 * watcher, which reaches the view's private fields. The appcompat jar holds it; no app code uses it.
 */
class CodeInputWatcherCopies(private val target: Any, private val kind: Int) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (kind) {
                else -> {
                    // Any kind other than 0 to 3 requires a SearchView target.
                    val searchView = target as SearchView
                    val query = searchView.A.text
                    searchView.j0 = query
                    val empty = TextUtils.isEmpty(query)
                    searchView.x(!empty)
                    // 输入为空时切换两个按钮的显示
                    var visibility = 8
                    if (searchView.i0_3 && !searchView.b0 && empty) {
                        searchView.F.visibility = 8
                        visibility = 0
                    }
                    searchView.H.visibility = visibility
                    searchView.t()
                    searchView.w()
                    s.toString()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
}
