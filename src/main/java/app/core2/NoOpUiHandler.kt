package app.core2

import android.app.NotificationChannel
import androidx.core.app.NotificationCompat

/**
 * No-op set-up block that only checks the type of its argument: a [NotificationChannel] for
 * indexes 0 to 3, a [NotificationCompat.Builder] otherwise.
 */
class NoOpUiHandler(private val index: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // The wrong type throws ClassCastException, and so does null, since both casts are to
        // non-null types.
        if (index <= 3) it as NotificationChannel else it as NotificationCompat.Builder
    }

    companion object {
        @JvmField
        val ZERO: NoOpUiHandler = NoOpUiHandler(0)

        @JvmField
        val ONE: NoOpUiHandler = NoOpUiHandler(1)

        @JvmField
        val TWO: NoOpUiHandler = NoOpUiHandler(2)

        @JvmField
        val THREE: NoOpUiHandler = NoOpUiHandler(3)

        @JvmField
        val FOUR: NoOpUiHandler = NoOpUiHandler(4)
    }
}
