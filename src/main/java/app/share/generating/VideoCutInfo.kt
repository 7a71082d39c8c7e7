/*
 * Holds the cut plan for one video: the original duration split into a kept part of at most 3000
 * ms and the overflow beyond it, plus a cut length and output file that callers fill in later.
 */
package app.share.generating

import app.video.VideoInfo
import com.dorvitec.module.imageprocessor.module.UriWrap
import java.io.File

class VideoCutInfo(val uriWrap: UriWrap, val origDuration:Int, val  helper:VideoInfo){

    val cutTarget:Int
    val overflowDuration:Int
    init {
        // Example: 5000 ms gives cutTarget 3000 and overflowDuration 2000, while 2000 ms gives
        // 2000 and 0.
        cutTarget = if(origDuration<=3000) origDuration else 3000
        overflowDuration = origDuration - cutTarget
    }
    /**
     * Stays -1 until a caller assigns a cut length.
     */
    var cutDuration:Int = -1
    var targetFile:File? = null

    /**
     * Equality ignores cutDuration, matching hashCode, so changing the planned length keeps an
     * instance's hash stable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoCutInfo) return false

        if (uriWrap != other.uriWrap) return false
        if (origDuration != other.origDuration) return false
        if (helper != other.helper) return false
        if (targetFile != other.targetFile) return false

        return true
    }

    //由 uriWrap、origDuration、helper、targetFile 合成一个hashcode
    override fun hashCode(): Int {
        var result = uriWrap.hashCode()
        result = 31 * result + origDuration
        result = 31 * result + helper.hashCode()
        result = 31 * result + (targetFile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$uriWrap orig: $origDuration cut: $cutDuration"
    }
}
