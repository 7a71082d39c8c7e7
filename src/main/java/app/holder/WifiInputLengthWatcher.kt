/*
 * After each change it trims the watched text, moves the cursor to the end, then refreshes the
 * Next button through BtInputWifiFragment.updateNextButtonState. Each kind reads from and writes
 * to its own edit field in the binding. The before and on callbacks do nothing for any kind. Only
 * afterTextChanged acts.
 */
package app.holder

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment

/**
 * Caps the length of an input on [BtInputWifiFragment]:
 * kind 0 caps the name input at 32 characters, any other kind the password input at 64.
 */
class WifiInputLengthWatcher(
    val fragment: BtInputWifiFragment,
    val kind: Int,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                // Length is counted in chars, which are UTF-16 units, so one emoji counts as two.
                // With 33 chars, the first 32 are kept and the cursor goes to 32.
                s.toString().toCharArray().let {
                    // If this watcher is attached to the same edit, setText calls afterTextChanged
                    // again with 32 chars, and that call takes the else branch.
                    if (it.size > 32) {
                        (fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding).normalIconBinding.edit.setText(
                            String(
                                it,
                                0,
                                32
                            )
                        )
                        Selection.setSelection(
                            (fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding).normalIconBinding.edit.text,
                            32
                        )
                    } else {
                        // Under the limit the cursor is still forced to the end, for example to 10
                        // for a 10-char text, even when the user typed in the middle.
                        Selection.setSelection(
                            (fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding).normalIconBinding.edit.text,
                            it.size
                        )
                    }
                }
                // This runs after every change, whether or not the text was cut.
                BtInputWifiFragment.updateNextButtonState(fragment)
            }

            else -> {
                // Both lets build the same chars from s, so cutting from it or from array gives
                // the same 64-char prefix. For example, 70 chars keeps 64 with the cursor at 64.
                s.toString().toCharArray().let {
                    s.toString().toCharArray().let { array ->
                        if (array.size > 64) {
                            (fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding).passwordBinding.edit.setText(
                                String(
                                    it,
                                    0,
                                    64
                                )
                            )
                            Selection.setSelection(
                                (fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding).passwordBinding.edit.text,
                                64
                            )
                        } else {
                            Selection.setSelection(
                                (fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding).passwordBinding.edit.text,
                                it.size
                            )
                        }
                    }
                }
                // The button state is refreshed here too, after each password change.
                BtInputWifiFragment.updateNextButtonState(fragment)
            }
        }
    }

    /**
     * Every kind falls into the empty else branch, so this callback does nothing.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        when (kind) {

            else -> {}
        }
    }

    /**
     * As above, nothing happens here for any kind.
     */
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (kind) {

            else -> {}
        }
    }
}
