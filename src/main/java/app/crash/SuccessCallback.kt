package app.crash

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.io.File

/**
 * The crash screen's save button: writes the report (text) to crash/crash_<time>.txt in the app's
 * external files (its own files when there are none) and shows where.
 */
class SuccessCallback(private val fragment: Fragment, private val button: TextView, private val text: String) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        val dir = context.getExternalFilesDir("crash") ?: File(context.filesDir, "crash").apply { mkdirs() }
        val file = File(dir, "crash_${System.currentTimeMillis()}.txt")
        file.writeText(text)
        button.isEnabled = false
        Toast.makeText(context, file.path, Toast.LENGTH_LONG).show()
    }
}
