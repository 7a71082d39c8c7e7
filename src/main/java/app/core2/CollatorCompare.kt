/*
 * Two-argument function whose behavior is set by kind. Kind 0 (NOOP_LOG) casts its arguments to
 * LogLevel and String and returns Unit. Any other kind (COLLATOR) returns the default-locale
 * Collator's Int ordering of the two arguments.
 */
package app.core2

import java.text.Collator

class CollatorCompare(
    private val kind:Int = 0
) : (Any?, Any?) -> Any {

    companion object{
        val NOOP_LOG = CollatorCompare(0)
        val COLLATOR = CollatorCompare(1)
    }
    override fun invoke(first: Any?, second: Any?): Any {
        when(kind){
            0->{
                // 空日志输出，不做任何处理
                val level = first as LogLevel
                val msg = second as String
                return Unit
            }
            else->{
                return Collator.getInstance().compare(first as Comparable<*>, second as Comparable<*>)
            }
        }
    }
}
