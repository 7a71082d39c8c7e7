/*
 * Inflates one of four player layouts and gathers its views into a binding with uniform, mostly
 * nullable fields. inflate picks the layout for the mode and inflates it unattached, optionally
 * adding it to the parent; bind then looks up the views that layout has. Every mode yields a
 * texture view and a ConstraintLayout root. The play-center views, loading indicator, seek bar,
 * timer and bottom cover exist only in some modes and are null otherwise.
 */
package com.dorvitec.module.player.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dorvitec.module.player.R
import androidx.viewbinding.ViewBinding

/**
 * ivPlayCenterWhole holds the play-center view as a whole and ivPlayCenterImage the image shown in
 * it. Callers reach them only through ivPlayCenter and ivPlayCenterReal.
 */
class ViewDorvitecVideoDelegateBinding private constructor(
    val textureView: PlayerTextureView,
    rootView: ConstraintLayout,
    val loadingIndicator: View?,
    val seekBar: AppCompatSeekBar?,
    private val ivPlayCenterWhole: View?,
    private val ivPlayCenterImage: ShapeableImageView?,
    val timeTv: PlayerTimerView? = null,
    val bottomCover: View? = null
) : ViewBinding {

    private val rootView: ConstraintLayout

    init {
        this.rootView = rootView
    }

    override fun getRoot(): ConstraintLayout {
        return rootView
    }

    val ivPlayCenter: View?
        get() = ivPlayCenterWhole

    val ivPlayCenterReal: ImageView?
        get() = ivPlayCenterImage

    companion object {
        /**
         * JvmOverloads also gives Java callers a form without attachToParent. Kotlin callers who
         * skip that argument must name layoutIdMode, because it follows the default.
         */
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean = false,
            layoutIdMode: LayoutIdMode
        ): ViewDorvitecVideoDelegateBinding {
            // Inflating with attachToRoot false still uses parent for layout params but returns
            // the inflated root itself, which bind casts to ConstraintLayout; adding it to the
            // parent afterwards keeps that.
            val root: View = inflater.inflate(
                layoutId(layoutIdMode),
                parent,
                false
            )
            if (attachToParent) {
                parent.addView(root)
            }
            return bind(root, layoutIdMode)
        }

        private fun bind(
            rootView: View,
            layoutIdMode: LayoutIdMode
        ): ViewDorvitecVideoDelegateBinding {
            when (layoutIdMode) {
                LayoutIdMode.Light -> {
                    // The texture view is declared non-null, so a layout lacking it fails here,
                    // while the other lookups may come back null.
                    val textureView: PlayerTextureView = rootView.findViewById(R.id.textureView)
                    val ivPlayCenter: ShapeableImageView? = rootView.findViewById(R.id.ivPlayCenter)
                    val loadingIndicator: CircularProgressIndicator? =
                        rootView.findViewById(R.id.loadingIndicator)
                    val seekBar: AppCompatSeekBar? = rootView.findViewById(R.id.seekBar)
                    // Light passes the same image as both play-center fields, so ivPlayCenter and
                    // ivPlayCenterReal return one view. The root cast requires a ConstraintLayout
                    // root.
                    return ViewDorvitecVideoDelegateBinding(
                        textureView,
                        rootView as ConstraintLayout,
                        loadingIndicator,
                        seekBar,
                        ivPlayCenter,
                        ivPlayCenter
                    )
                }
                // Dark wraps the play button in a FrameLayout: the frame becomes ivPlayCenter and
                // the inner button becomes ivPlayCenterReal. Its loading indicator is a plain
                // FrameLayout.
                LayoutIdMode.Dark -> {
                    val ivPlayBtn: ShapeableImageView? = rootView.findViewById(R.id.ivPlayBtn)
                    val ivPlayCenter: FrameLayout? = rootView.findViewById(R.id.ivPlayCenter)
                    val loadingIndicator: FrameLayout? = rootView.findViewById(R.id.loadingIndicator)
                    val seekBar: AppCompatSeekBar? = rootView.findViewById(R.id.seekBar)
                    val textureView: PlayerTextureView = rootView.findViewById(R.id.textureView)
                    return ViewDorvitecVideoDelegateBinding(
                        textureView,
                        rootView as ConstraintLayout,
                        loadingIndicator,
                        seekBar,
                        ivPlayCenter,
                        ivPlayBtn
                    )
                }
                // OnlyView looks up nothing but the texture view, so every optional field in the
                // binding is null.
                LayoutIdMode.OnlyView -> {
                    val textureView: PlayerTextureView = rootView.findViewById(R.id.textureView)
                    return ViewDorvitecVideoDelegateBinding(
                        textureView,
                        rootView as ConstraintLayout,
                        null,
                        null,
                        null,
                        null
                    )
                }
                LayoutIdMode.LightTime -> {
                    val bottomCover: View? = rootView.findViewById(R.id.bottomCover)

                    val ivPlayCenter: ShapeableImageView? = rootView.findViewById(R.id.ivPlayCenter)
                    val loadingIndicator: CircularProgressIndicator? =
                        rootView.findViewById(R.id.loadingIndicator)
                    val seekBar: AppCompatSeekBar? = rootView.findViewById(R.id.seekBar)
                    val textureView: PlayerTextureView = rootView.findViewById(R.id.textureView)

                    // LightTime is Light plus a timer and a bottom cover, and it is the only mode
                    // that fills those two fields.
                    val timeTv: PlayerTimerView? = rootView.findViewById(R.id.timeTv)

                    return ViewDorvitecVideoDelegateBinding(
                        textureView,
                        rootView as ConstraintLayout,
                        loadingIndicator,
                        seekBar,
                        ivPlayCenter,
                        ivPlayCenter,
                        timeTv,
                        bottomCover
                    )
                }
            }

        }

        /**
         * Each mode maps to exactly one layout resource. Both this when and the one in bind are
         * exhaustive, so a new mode has to be added in both places.
         */
        private fun layoutId(layoutIdMode: LayoutIdMode): Int {
            return when (layoutIdMode) {
                LayoutIdMode.Light -> {
                    R.layout.view_dorvitec_video
                }
                LayoutIdMode.Dark -> {
                    R.layout.view_dorvitec_video_dark
                }
                LayoutIdMode.OnlyView -> {
                    //无任何功能的View
                    R.layout.view_dorvitec_video_no_any_ctr
                }
                LayoutIdMode.LightTime -> {
                    R.layout.view_dorvitec_video_time
                }
            }
        }
    }
}
