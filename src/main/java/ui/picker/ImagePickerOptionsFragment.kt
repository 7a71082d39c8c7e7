/*
 * Page that lists camera and gallery rows and forwards each tap to an ImagePickerHost two fragment
 * levels up. createContentView creates an empty vertical LinearLayout. onPageDetach fills it with
 * the two rows and a spacer, and it also registers a pause observer on the parent fragment.
 * onDestroyView calls release() on the host when no row was tapped, so handled links the click
 * handlers to teardown.
 */
package ui.picker

import android.view.LayoutInflater
import views.setOnClick
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.dorvitec.dorvitec.databinding.HolderSimpleTextBinding
import ui.dialog.BaseFragment

internal class ImagePickerOptionsFragment : BaseFragment() {
    /**
     * Set in createContentView, so onPageDetach must run after it.
     */
    private lateinit var root: LinearLayout
    /**
     * Set by ClickHandler before it forwards to the host.
     */
    var handled = false

    /**
     * The grandparent fragment when it implements ImagePickerHost, otherwise null.
     */
    val parentPicker: ImagePickerHost?
        get() = parentFragment?.let { outer -> outer.parentFragment } as? ImagePickerHost

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        root = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(-1, -2)
        }
        return root
    }

    override fun onPageDetach() {
        val height = resources.getDimension(2131165267).toInt()
        // Each row fills the width and gets this fixed dimension as its height.
        val params = LinearLayout.LayoutParams(-1, height)

        val cameraBinding = HolderSimpleTextBinding.inflate(requireActivity().layoutInflater, null, false)
        cameraBinding.rootView.setText(2131886152)
        cameraBinding.rootView.let { view ->
            view.setOnClick(null, ClickHandler(this, 1))
        }
        root.addView(cameraBinding.rootView, params)

        val galleryBinding = HolderSimpleTextBinding.inflate(requireActivity().layoutInflater, null, false)
        galleryBinding.rootView.setText(2131886163)
        galleryBinding.rootView.let { view ->
            view.setOnClick(null, ClickHandler(this, 0))
        }
        root.addView(galleryBinding.rootView, params)

        val spacer = Space(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(-1, views.ViewUtils.dp(12))
        }
        root.addView(spacer)

        // When the parent pauses, FragmentPauseObserver kind 0 dismisses it if it is a
        // DialogFragment.
        parentFragment?.lifecycle?.addObserver(FragmentPauseObserver(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving without a tap lets the host free what it holds.
        if (!handled) {
            parentPicker?.release()
        }
    }
}
