// Stand-in for the BlurView library (eightbitlab), which no registry serves: the settings the app
// makes on a set-up BlurView.
package eightbitlab.com.blurview

interface BlurViewFacade {
    fun setBlurRadius(radius: Float): BlurViewFacade

    /** A colour drawn over the blurred backdrop; the view redraws only when it changes. */
    fun setOverlayColor(overlayColor: Int): BlurViewFacade

    fun setBlurEnabled(enabled: Boolean): BlurViewFacade
}
