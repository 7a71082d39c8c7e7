/*
 * Backs a RecyclerView whose rows are plain ImageViews, one per drawable resource id, created in
 * onCreateViewHolder and filled in onBindViewHolder.
 */
package devicelist

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Shows each drawable of [images] as one full-width picture. */
class DeviceImageAdapter(val images: List<Int>) : RecyclerView.Adapter<DeviceImageAdapter.Holder>() {
    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val imageView = ImageView(parent.context)
        /**
         * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with adjustViewBounds the
         * height follows the image's aspect ratio.
         */
        imageView.layoutParams = RecyclerView.LayoutParams(-1, -2)
        imageView.adjustViewBounds = true
        return Holder(imageView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.imageView.setImageResource(images[position])
    }

    override fun getItemCount(): Int = images.size
}
