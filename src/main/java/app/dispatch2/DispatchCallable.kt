/*
 * Runs one fixed call chosen by kind: kinds 0 to 3 forward to a Crashlytics, Firebase
 * Installations or Remote Config object, and any other kind hands out a rolling id kept under
 * "next_alarm_manager_id" in the WorkManager database.
 */
package app.dispatch2

import androidx.work.impl.WorkDatabase
import app.auth.MultiTypeWrapper
import app.prefs.Preference
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.util.concurrent.Callable

class DispatchCallable(
    val target: Any,
    val kind: Int,
) : Callable<Any?> {
    /**
     * Any kind outside 0..3 falls through to the id counter, so the target must then be a
     * MultiTypeWrapper holding a WorkDatabase or the casts throw.
     */
    override fun call(): Any? {
        when (kind) {
            0 -> {
                return CrashlyticsCore.b(target as CrashlyticsCore)
            }
            1 -> {
                return FirebaseInstallations.a(target as FirebaseInstallations)
            }
            2 -> {
                return (target as RemoteConfigComponent).default
            }
            3 -> {
                return (target as ConfigStorageClient).read()
            }
        }
        val database = (target as MultiTypeWrapper).target as WorkDatabase
        val storedId = database.m().h("next_alarm_manager_id")
        val current = storedId?.toInt() ?: 0
        // Returns the stored value and saves the next one: 5 returns 5 and saves 6, a missing
        // value returns 0 and saves 1, and Int.MAX_VALUE wraps the saved value to 0.
        val next = if (current == Int.MAX_VALUE) 0 else current + 1
        database.m().l(Preference("next_alarm_manager_id", next.toLong()))
        return current
    }
}
