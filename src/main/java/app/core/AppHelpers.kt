/*
 * Collects unrelated top-level helpers: analytics click tracking, Bluetooth connect and
 * disconnect, OkHttp builder setup, forwarding of fragment lifecycle events, parsing of Vorbis
 * comment headers and comments, reading a timestamp from a transport packet, editor extras and Uri
 * conversion. The Bluetooth functions share two pieces of state: the lazily created
 * SelsariaManager singleton reached through getInstance, and the isConnecting flag in
 * BluetoothConnectionHolder. parseVorbisCommentHeader calls checkVorbisHeader first when asked to,
 * and only then reads the rest of the stream.
 */
package app.core

import app.time.logDebug
import app.time.trackViewClick
import android.bluetooth.BluetoothDevice
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LifecycleOwner
import app.bluetooth.SelsariaManager
import app.bluetooth.SelsariaState
import app.selnorix.BluetoothConnectionHolder
import app.selnorix.ConnectDeviceAction
import app.config.AppGlobals
import app.config.DebugFlags
import com.google.android.exoplayer2.ParserException
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Cache
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.extractor.VorbisUtil
import java.io.Closeable
import app.lifecycle.FragmentLifecycleObserver
import com.google.android.exoplayer2.util.ParsableByteArray as ByteReader
import com.google.android.exoplayer2.util.Log as Log2
import com.google.common.base.Charsets
import com.dorvitec.ui.view.FavoritesImageView
import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment as ParcelableState
import com.google.android.exoplayer2.metadata.flac.PictureFrame

/**
 * Lets a provider result be checked on the spot, so a null fails here instead of later where it is
 * used.
 */
fun Any?.checkProvided() {
    if (this == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * When recipe_id is null the key is left out of the event altogether rather than sent with a null
 * value.
 */
fun View.trackRecipeClick(recipe_source: String, recipe_id: String?) {
    if (recipe_id == null) {
        this.trackViewClick("recipe_click", "recipe_source" to recipe_source)
    } else {
        this.trackViewClick("recipe_click", "recipe_source" to recipe_source, "recipe_id" to recipe_id)
    }
}

fun FavoritesImageView.trackRecipeSave(
    recipe_source: String,
    recipe_id: String,
    isSave: Boolean,
    save_position: String
) {
    this.trackViewClick("recipe_save", "recipe_source" to recipe_source, "recipe_id" to recipe_id, "is_save" to isSave, "save_position" to save_position)
}

/**
 * A null argument does nothing. Only IOException is swallowed, so any other exception thrown by
 * close still reaches the caller.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: IOException) {
            // Errors while closing are ignored.
        }
    }
}

/**
 * The state is set to Connecting on every call, even when an attempt is already running. Only the
 * launch is guarded by the flag. The flag is set before the coroutine starts, so a second call
 * made before the coroutine runs still sees it set.
 */
fun connectDevice(device: BluetoothDevice) {
    logDebug("connect: device = $device", "example_app_bt_mgr")
    getInstance().state = SelsariaState.Connecting
    // Only one connection attempt is started at a time.
    if (!BluetoothConnectionHolder.isConnecting) {
        BluetoothConnectionHolder.isConnecting = true
        AppGlobals.mainScope.launch(block = ConnectDeviceAction(device, null))
    }
}

/**
 * Returns the builder rather than a built client, so callers can add more settings. TLS is
 * configured only when the debug TLS flag is on. A failure while setting up the SSL context prints
 * a stack trace only in the debug builds.
 */
fun createHttpClient(): OkHttpClient.Builder {
    val tlsEnabled = DebugFlags.isDebugTlsEnabled
    val cacheSize = 0L
    val client = OkHttpClient.Builder()

    if (tlsEnabled) {
        val trustManager = platformTrustManager()
        var socketFactory: SSLSocketFactory? = null
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            socketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            if (DebugFlags.isDebug || DebugFlags.isDebugAlt) {
                e.printStackTrace()
            }
        }
        // A different socket factory, trust manager or hostname verifier clears the session
        // cache, so sessions set up under the old TLS settings are not reused.
        client.sslSocketFactory(socketFactory!!, trustManager)
        client.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
    }
    if (cacheSize > 0) {
        client.cache(Cache(
            File(AppGlobals.getApplication().externalCacheDir, "okhttpcache"),
            cacheSize
        ))
    }
    return client
}

/**
 * Passing a null KeyStore makes the factory load the platform's default trust store. first()
 * throws NoSuchElementException if the factory offers no X509TrustManager.
 */
private fun platformTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

fun disconnectDevice() {
    logDebug("disconnect", "example_app_bt_mgr")
    getInstance().state = SelsariaState.NotConnect
    BluetoothConnectionHolder.disconnect()
}

/**
 * Double-checked locking. The outer null check skips the lock once the instance exists, and the
 * inner check stops two threads that both passed the outer check from creating two managers. A
 * newly created manager starts in the NotConnect state.
 */
fun getInstance(): SelsariaManager {
    if (SelsariaManager.instance == null) {
        synchronized(SelsariaManager.lock) {
            if (SelsariaManager.instance == null) {
                SelsariaManager.instance = SelsariaManager().apply {
                    state = SelsariaState.NotConnect
                }
            }
        }
    }
    return SelsariaManager.instance!!
}

/**
 * Counts how many times the value can be shifted right before it reaches zero. For example, 5
 * (binary 101) gives 3, and 0 gives 0. Any negative value also gives 0, because the loop never
 * runs.
 */
fun Int.bitLength(): Int {
    var v = this
    var result = 0
    while (v > 0) {
        result++
        v = v ushr 1
    }
    return result
}

/**
 * Each dispatch function forwards to the observer callback of the same name. The owner argument
 * plays no part in the call.
 */
fun dispatchCreate(observer: FragmentLifecycleObserver, owner: LifecycleOwner) {
    observer.onCreate()
}

fun dispatchDestroy(observer: FragmentLifecycleObserver, owner: LifecycleOwner) {
    observer.onDestroy()
}

fun dispatchPause(observer: FragmentLifecycleObserver, owner: LifecycleOwner) {
    observer.onPause()
}

fun dispatchResume(observer: FragmentLifecycleObserver, owner: LifecycleOwner) {
    observer.onResume()
}

fun dispatchStart(observer: FragmentLifecycleObserver, owner: LifecycleOwner) {
    observer.onStart()
}

fun dispatchStop(observer: FragmentLifecycleObserver, owner: LifecycleOwner) {
    observer.onStop()
}

fun parseCacheControl(headers: Headers): CacheControl = CacheControl.parse(headers)

/**
 * Comments are split at the first "=" only, so "A=B=C" gives the key A and the value "B=C". A
 * comment with no "=" is logged and skipped. A picture block that cannot be decoded is logged and
 * skipped, while the other entries are still collected. The result is null rather than an empty
 * Metadata when nothing was collected.
 */
fun parseVorbisComments(comments: List<String>): Metadata? {
    val entries: MutableList<Metadata.Entry> = ArrayList<Metadata.Entry>()
    var i = 0
    while (i < comments.size) {
        val comment = comments[i]
        val split: List<String> = comment.split("=", limit = 2)
        if (split.size != 2) {
            Log2.w("VorbisUtil", "Failed to parse Vorbis comment: $comment")
        } else if (split.get(0) == "METADATA_BLOCK_PICTURE") {
            try {
                // Flag 0 selects Base64.DEFAULT decoding.
                val pictureData = Base64.decode(split.get(1), 0)
                entries.add(PictureFrame.fromPictureBlock(ByteReader(pictureData)))
            } catch (e: java.lang.RuntimeException) {
                Log2.e("VorbisUtil", "Failed to parse vorbis picture", e)
            }
        } else {
            entries.add(ParcelableState(split.get(0), split.get(1)))
        }
        i++
    }
    return if (entries.isEmpty()) null else Metadata(entries)
}

// Returns -9223372036854775807 when the packet carries no timestamp for the given pid.
fun ByteReader.parseTimestampFromPacket(packetLength: Int, pid: Int): Long {
    // The read position moves to packetLength before anything is read, so any position set earlier
    // is ignored.
    setPosition(packetLength)
    if (bytesLeft() < 5) {
        return -9223372036854775807L
    }
    val packetHeader = readInt()
    // If bit 23 of the header is set, the packet is not searched for a timestamp.
    if ((0x800000 and packetHeader) != 0) {
        return -9223372036854775807L
    }
    // Bits 8 to 20 of the four header bytes hold the 13-bit pid, which must match the pid asked
    // for.
    if (((0x1fff00 and packetHeader) shr 8) != pid) {
        return -9223372036854775807L
    }
    // The && chain short-circuits, so a byte is consumed only if every earlier condition held. The
    // 33-bit value is built from the top of the 6 bytes read. For example, bytes 00 00 00 01 80
    // give (1 shl 1) or (0x80 shr 7) = 3. The sixth byte is read but not used.
    return if ((packetHeader and 32) != 0 && readUnsignedByte() >= 7 && bytesLeft() >= 7 && (readUnsignedByte() and 16) == 16) {
        val pcrBytes = ByteArray(6)
        readBytes(pcrBytes, 0, 6)
        (pcrBytes[0].toLong() and 255) shl 25 or
                ((pcrBytes[1].toLong() and 255) shl 17) or
                ((pcrBytes[2].toLong() and 255) shl 9) or
                ((pcrBytes[3].toLong() and 255) shl 1) or
                ((pcrBytes[4].toLong() and 255) shr 7)
    } else {
        -9223372036854775807L
    }
}

fun ByteReader.parseVorbisCommentHeader(
    expectedCommentHeader: Boolean,
    framingRequired: Boolean
): VorbisUtil.CommentHeader {
    // With expectedCommentHeader set, a bad header type or a missing "vorbis" marker throws before
    // any length field is read.
    if (expectedCommentHeader) {
        checkVorbisHeader(3, this, false)
    }
    // The vendor string is read only to move past it. It is not kept in the result.
    readString(readLittleEndianUnsignedInt().toInt(), Charsets.UTF_8)
    val commentCount = readLittleEndianUnsignedInt()
    val comments = mutableListOf<String>()

    // commentCount is an unsigned 32-bit value held in a Long, so a corrupt count can drive the
    // loop far past the data. readString then fails once the bytes run out.
    for (i in 0 until commentCount) {
        val length = readLittleEndianUnsignedInt().toInt()
        val comment = readString(length, Charsets.UTF_8)
        comments.add(comment)
    }

    // The framing byte is read only when framing is required, so otherwise the position stays just
    // after the last comment.
    if (framingRequired && (readUnsignedByte() and 1) == 0) {
        throw ParserException.createForMalformedContainer("framing bit expected to be set", null)
    }

    return VorbisUtil.CommentHeader("", comments.toTypedArray<String>(), 4)
}

fun setSurroundingText(
    outAttrs: EditorInfo, surroundingPrecedingText: CharSequence?,
    selectionHead: Int, selectionEnd: Int
) {
    // extras is created when missing so that the puts below cannot hit a null Bundle.
    if (outAttrs.extras == null) {
        outAttrs.extras = Bundle()
    }
    // The text is copied into a new builder, so later edits to the caller's sequence do not change
    // the extras. A null text is stored as a null value under the key.
    var characterSequence: SpannableStringBuilder? = null
    if (surroundingPrecedingText != null) {
        characterSequence = SpannableStringBuilder(surroundingPrecedingText)
    }
    outAttrs.extras.putCharSequence(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
        characterSequence
    )
    outAttrs.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
        selectionHead
    )
    outAttrs.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
        selectionEnd
    )
}

fun getColorRange(fullRange: Boolean?): Triple<Int, Int, Int> {
    // A null argument throws NullPointerException because of the !!.
    return if (fullRange!!) Triple(32, 194, 32) else Triple(0, 90, 0)
}

fun uriToFile(uri: Uri): File {
    if (uri.scheme != "file") {
        throw IllegalArgumentException("Uri lacks 'file' scheme: ".plus(uri).toString())
    } else {
        val path = uri.path
        if (path != null) {
            return File(path)
        } else {
            throw IllegalArgumentException("Uri path is null: ".plus(uri).toString())
        }
    }
}

/**
 * With isPeek set, a failed check returns false instead of throwing. Either way the bytes already
 * checked stay consumed, so a caller that peeks must reset the position itself.
 */
fun checkVorbisHeader(headerType: Int, data: ByteReader, isPeek: Boolean): Boolean {
    // Seven bytes are needed: one byte for the header type and six for the marker characters.
    if (data.bytesLeft() < 7) {
        if (!isPeek) {
            throw ParserException.createForMalformedContainer("too short header: " + data.bytesLeft(), null)
        }
        return false
    }
    if (data.readUnsignedByte() != headerType) {
        if (!isPeek) {
            throw ParserException.createForMalformedContainer(
                "expected header type " + Integer.toHexString(headerType),
                null
            )
        }
        return false
    }
    // The header must continue with the characters "vorbis".
    if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 &&
        data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115
    ) {
        return true
    }
    if (!isPeek) {
        throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null)
    }
    return false
}

/**
 * A null argument throws NullPointerException because of the !!.
 */
fun getSteamColorRange(fullRange: Boolean?): Triple<Int, Int, Int> {
    return if (fullRange!!) Triple(104, 212, 104) else Triple(40, 100, 40)

}

/**
 * The method is looked up and called by reflection. Any failure, including the lookup itself, is
 * silently ignored, so the suppressed exception may simply not be recorded.
 */
fun addSuppressedException(throwable: Throwable, suppressed: Throwable) {
    try {
        val addSuppressedMethod = Throwable::class.java.getDeclaredMethod(
            "addSuppressed",
            Throwable::class.java
        )
        addSuppressedMethod.invoke(throwable, suppressed)
    } catch (e: Exception) {
    }
}
