package viewutils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import app.core2.ColorSpan
import app.core2.LinkClickSpan
import app.core2.SpanBean

/**
 * Shows the segments joined, each with its own colour, size, weight and click action; [name] only
 * names the text for the caller. A text with a clickable segment gets link movement.
 */
fun TextView.setSpans(name: String, spans: List<SpanBean>) {
    val builder = SpannableStringBuilder()
    var clickable = false
    for (span in spans) {
        val text = span.text ?: continue
        val start = builder.length
        builder.append(text)
        val end = builder.length
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        val listener = span.textClickListener
        if (listener != null) {
            clickable = true
            builder.setSpan(LinkClickSpan(listener, span.textColor, null, span.isUnderlineText), start, end, flags)
        } else if (span.textColor != null) {
            builder.setSpan(ColorSpan(span.textColor, null, span.isUnderlineText), start, end, flags)
        }
        span.textSize?.let { builder.setSpan(AbsoluteSizeSpan(it, true), start, end, flags) }
        if (span.isBold == true) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
        }
    }
    if (clickable) {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = 0
    }
    text = builder
}
