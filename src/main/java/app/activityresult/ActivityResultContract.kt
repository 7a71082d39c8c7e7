/*
 * Defines how an input becomes an Intent and how a result code plus optional Intent is parsed
 * back; no synchronous result by default.
 */
package app.activityresult

import android.content.Intent

import app.activity.ActivityContext
import app.result.ActivityResultData

abstract class ActivityResultContract<I, O> {


    abstract fun createIntent(context: ActivityContext, input: I): Intent


    abstract fun parseResult(resultCode: Int, intent: Intent?): O?


    open fun getSynchronousResult(
        context: ActivityContext,
        input: I
    ): ActivityResultData<O>? {
        return null
    }

}
