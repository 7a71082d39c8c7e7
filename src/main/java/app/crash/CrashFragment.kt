/*
 * Shows the crash report that CrashHandler packs into the host activity's intent: an HTML string
 * under "errorInfo" and a version name under "version". onCreate darkens the status and navigation
 * bars. onViewCreated fills the text views and wires the restart button to RestartClickListener
 * with mode 2, and the save button to SuccessCallback with the report's plain text.
 */
package app.crash

import app.listener.RestartClickListener
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.image2.CommonUtils
import com.dorvitec.module.android.R

class CrashFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = CommonUtils.getHostActivity(this).window
        window.statusBarColor = Color.parseColor("#333333")
        window.navigationBarColor = Color.parseColor("#333333")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_uncaught_exception, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fromHtml turns the br and b tags written by buildErrorInfo into line breaks and bold
        // text.
        val htmlText = Html.fromHtml(CommonUtils.getHostActivity(this).intent.getStringExtra("errorInfo"))
        val version = CommonUtils.getHostActivity(this).intent.getStringExtra("version")
        view.findViewById<TextView>(R.id.versionName).text = version
        view.findViewById<TextView>(R.id.tvInfo).text = htmlText
        view.findViewById<View>(R.id.btReStart).setOnClickListener(RestartClickListener(this, 2))
        val saveButton = view.findViewById<TextView>(R.id.btSave)
        // toString drops the markup, so the saved text has no HTML tags.
        saveButton.setOnClickListener(SuccessCallback(this, saveButton, htmlText.toString()))
    }
}
