package ext

import android.text.InputFilter
import android.widget.TextView

/** Limits the view's text to [maxLength] characters, keeping the filters it already has. */
fun TextView.addFilter(maxLength: Int) {
    filters = filters + InputFilter.LengthFilter(maxLength)
}
