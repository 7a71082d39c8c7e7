package app.ui.callbacks2

import android.widget.NumberPicker

/**
 * The scroll listener TimePickerDialog gives each column: it does nothing itself; values are
 * reported through the columns' value-change listeners.
 */
class DefaultPickerListener : NumberPicker.OnScrollListener {
    override fun onScrollStateChange(view: NumberPicker?, scrollState: Int) {}
}
