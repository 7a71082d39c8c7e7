package app.listener

import androidx.fragment.app.Fragment
import app.main.ImagePlane
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Ends an in-app review request: with review info, and the owner's fragment still attached, the
 * review flow runs over its activity; a failed request shows nothing.
 */
class ReviewCompleteListener(
    private val kind: Int,
    private val owner: ImagePlane,
    private val manager: ReviewManager
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        val activity = (owner.target as Fragment).activity ?: return
        if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
    }
}
