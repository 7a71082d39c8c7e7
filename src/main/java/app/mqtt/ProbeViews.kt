/*
 * Holds one probe's index image, probe image and its array of point views, with equality, hashing
 * and text output written out by hand for a plain class that has an array field.
 */
package app.mqtt

import androidx.appcompat.widget.AppCompatImageView

class ProbeViews(
    val indexImage: AppCompatImageView,
    val probeImage: AppCompatImageView,
    val points: Array<PointViews>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ProbeViews) {
            return false
        }

        if (indexImage != other.indexImage) {
            return false
        }

        if (probeImage != other.probeImage) {
            return false
        }

        return points == other.points
    }

    override fun hashCode(): Int {
        var result = indexImage.hashCode()
        result = 31 * result + probeImage.hashCode()
        // The array is hashed by its elements' contents, so arrays holding equal elements give the
        // same value.
        result = 31 * result + points.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Probe(indexImage=$indexImage, probeImage=$probeImage, points=${points.contentToString()})"
    }
}
