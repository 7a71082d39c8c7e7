/*
 * Produces one of two values chosen by index: the handshake certificates of a PooledConnection as
 * an X509 list (0), or a database open helper built from an OpenHelperConfig (23). Any other index
 * yields null. The target is cast to the type its index expects, so a mismatched pair throws
 * ClassCastException when invoked.
 */
package app.net.connection

import android.database.sqlite.SQLiteOpenHelper
import holders.IndexedHolder
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import sqlite.OpenHelper
import sqlite.OpenHelperConfig

// Cases of the shared lazy initializer that copy library internals (OkHttp's connection
// certificates, androidx.sqlite's framework open helper); left out of the build, see README.
class SwitchLambdaCopies(val target: Any?, val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                val connection = this.target as PooledConnection
                // handshake!! throws when the connection has none, and a certificate that is not
                // an X509Certificate fails the cast below.
                val certificates = connection.handshake!!.certificates() as Iterable<*>
                val destination = ArrayList<X509Certificate>()
                certificates.forEach {
                    destination.add(it as X509Certificate)
                }
                return destination
            }
            23 -> {
                val config = this.target as OpenHelperConfig
                val helper: SQLiteOpenHelper
                val context2 = config.context
                val callback = config.callback
                val allowDataLoss = config.allowDataLossOnRecovery
                // Only a named database with useNoBackupDirectory moves to the no-backup
                // directory: name "app.db" becomes the absolute path of app.db inside
                // noBackupFilesDir. A null name always takes the else branch.
                if (config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    helper = OpenHelper(context2, absolutePath, IndexedHolder(25), callback, allowDataLoss)
                } else {
                    helper = OpenHelper(context2, config.name, IndexedHolder(25), callback, allowDataLoss)
                }
                // Write-ahead logging follows the config's flag and is set after the helper
                // exists.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            else -> return null
        }
    }
}
