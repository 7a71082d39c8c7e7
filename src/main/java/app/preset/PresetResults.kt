package app.preset

import android.content.Intent
import app.result.ResultCallback

/** The intent the edit screen set on its result (null when it set none). */
val ResultCallback.intent: Intent? get() = data
