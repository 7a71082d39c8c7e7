/*
 * Blocks threads until a gate is opened: await and awaitUninterruptibly wait on this object's
 * monitor while isOpen is false. tryOpen sets the flag and wakes all waiters with notifyAll, and
 * close resets it so later waits block again.
 */
package app.gate

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class OpenGate() {
    @JvmField
    var isOpen = false

    /**
     * Only mode 2 starts open; any other value behaves like the no-argument constructor.
     */
    constructor(mode: Int) : this() { // 模式为2时，创建即处于打开状态
        when (mode) {
            2 -> isOpen = true
        }
    }

    @Synchronized @Throws(InterruptedException::class)
    fun await() { // 无限等待，直到开关打开（或线程被中断）
        while (isOpen == false) // 若开关处于关闭状态则等待，否则跳出等待
            (this as Object).wait() // 等待直到通知到来
        return
    }

    @Synchronized
    fun awaitUninterruptibly() { // 无限等待，直到开关打开（线程被中断后继续等待直到开关被打开）
        var wasInterrupted = false // 是否被中断，若中断则跳出等待后还原中断状态
        while (isOpen == false)
            try {
                (this as Object).wait() // 等待直到通知到来
            } catch (ignore: InterruptedException) {
                // The interrupt is remembered and the loop keeps waiting; the flag is restored
                // only once the gate is open.
                wasInterrupted = true
            }
        if (wasInterrupted)
            Thread.currentThread().interrupt()
        return
    }

    @Synchronized
    fun close() { // 立即关闭此开关
        isOpen = false;
        return
    }

    @Synchronized
    fun tryOpen(): Boolean { // 若此开关处于关闭状态，则将此开关打开，然后返回true；否则什么都不做，然后返回false。
        var success = false
        if (isOpen == false) {
            isOpen = true
            (this as Object).notifyAll() // 通知所有正在等待此开关的await系方法的线程，让它们继续执行
            success = true
        }
        return success
    }

    fun reportFailure(ex: Exception) { // 根据此开关开启状态来决定是否上报异常给Crashlytics
        if (isOpen) Firebase.crashlytics.recordException(ex)
        return
    }
}
