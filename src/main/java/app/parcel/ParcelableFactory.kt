/*
 * Rebuilds one of many types from a Parcel, chosen by the id the creator was built with. It reads
 * fields in the exact order the matching writer wrote them. createFromParcel and newArray share
 * the same id table: ids 0 to 28 each name a type, and any other id falls back to ParcelItem. Most
 * branches delegate to the type's Parcel constructor; the rest read primitives inline, so changing
 * any read order here must be mirrored on the writing side.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat

import androidx.versionedparcelable.ParcelImpl

import binder.BinderCallback
import binder.BinderCallbackProxy
import binder.BinderCallbackStub
import binder.Holder

import bundle.BundleUtils

import calendar.DateConstraints
import calendar.DateLimit
import calendar.YearMonth

import download.DownloadInfo
import app.download.DownloadRequest

import entries.DataEntry
import entries.EmptyEntry
import entries.ListEntry
import entries.RecordEntry
import entries.TimeEntry

import items.ParcelItem

import layout.IntSavedState

import media.MediaDescriptionHelper
import media.MediaUriHelper

import result.ResultCallback
import result.SenderRequest

import model.parcel.ParcelableState

import toggle.ToggleSavedState

import values.IntValue

import widget.WidgetSavedState

/**
 * id is fixed per instance and picks the branch in both methods.
 */
final class ParcelableFactory(val id: Int) :
    android.os.Parcelable.Creator<Any?> {
  public override fun createFromParcel(parcel: Parcel): Any? {
    when (id) {
      0 -> {
        // Two longs, then an int, passed to the constructor in read order.
        val first = parcel.readLong()
        val second = parcel.readLong()
        val value = parcel.readInt()
        return CodeKeyListener(first, second, value)
      }
      1 -> return RequestType(parcel)
      2 -> return DataEntry(parcel)
      3 -> return RecordEntry(parcel)
      // EmptyEntry consumes no bytes from the parcel.
      4 -> return EmptyEntry()
      5 -> return ListEntry(parcel)
      6 -> {
        // Two longs in order; for example, 10L then 20L become TimeEntry(10, 20).
        val first = parcel.readLong()
        val second = parcel.readLong()
        return TimeEntry(first, second)
      }
      7 -> return ParcelableState(parcel)
      8 -> return DownloadRequest(parcel)
      9 -> return DownloadInfo(parcel)
      10 -> return IntValue(parcel.readInt())
      11 -> {
        // The constructor reads the saved superstate first; a boxed Int that may be null follows
        // it.
        val state = WidgetSavedState(parcel)
        state.savedValue = parcel.readValue(WidgetSavedState::class.java.classLoader) as Int?
        return state
      }
      12 -> {
        // Read order is start, end, current, limit, then an int, but the constructor takes limit
        // before current.
        val start = parcel.readParcelable<YearMonth>(YearMonth::class.java.classLoader)
        val end = parcel.readParcelable<YearMonth>(YearMonth::class.java.classLoader)
        val current = parcel.readParcelable<YearMonth>(YearMonth::class.java.classLoader)
        val limit = parcel.readParcelable<DateLimit>(DateLimit::class.java.classLoader)
        val value = parcel.readInt()
        return DateConstraints(start, end, limit, current, value)
      }
      13 -> return DateLimit(parcel.readLong())
      // Arguments are evaluated left to right, so the first int read becomes the first argument.
      14 -> return YearMonth.create(parcel.readInt(), parcel.readInt())
      15 -> return MediaItem(parcel)
      16 -> {
        // The framework MediaDescription is read first and then converted; a null description
        // yields null.
        val description: MediaDescription? = MediaDescription.CREATOR.createFromParcel(parcel)
        if (description == null) return null
        val mediaId: String? = MediaDescriptionHelper.getMediaId(description)
        val title: CharSequence? = MediaDescriptionHelper.getTitle(description)
        val subtitle: CharSequence? = MediaDescriptionHelper.getSubtitle(description)
        val text: CharSequence? = MediaDescriptionHelper.getDescription(description)
        val iconBitmap: Bitmap? = MediaDescriptionHelper.getIconBitmap(description)
        val iconUri: Uri? = MediaDescriptionHelper.getIconUri(description)
        var extras: Bundle? = MediaDescriptionHelper.getExtras(description)
        if (extras != null) {
          // Extras are unparcelled before their keys are inspected.
          extras = BundleUtils.unparcel(extras)
        }
        // A media URI stored in the extras takes priority over the one obtained from
        // MediaUriHelper.
        val mediaUri: Uri? = extras?.getParcelable("android.support.v4.media.description.MEDIA_URI")
        if (mediaUri != null) {
          val bundle = extras!!
          // The media URI and the null-bundle flag are the only entries: the original extras were null
          if (bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && bundle.size() == 2) {
            extras = null
          } else {
            // Otherwise both helper keys are stripped, so only the caller's own extras remain.
            bundle.remove("android.support.v4.media.description.MEDIA_URI")
            bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
          }
        }
        val compat = MediaDescriptionCompat(
          mediaId, title, subtitle, text, iconBitmap, iconUri, extras,
          mediaUri ?: MediaUriHelper.getMediaUri(description),
        )
        compat.t = description
        return compat
      }
      17 -> return MediaMetadataCompat(parcel)
      18 -> {
        // Style is read before value, yet the constructor takes value first.
        val style = parcel.readInt()
        val value = parcel.readFloat()
        return RatingCompat(value, style)
      }
      19 -> return ParcelImpl(parcel)
      20 -> return QueueItem(parcel)
      21 -> {
        // A null class loader makes readParcelable fall back to the default loader.
        val inner = parcel.readParcelable<Parcelable>(null)
        return Token(inner)
      }
      22 -> {
        val info = ParcelableVolumeInfo()
        // Five ints are read and assigned in this fixed order.
        info.c = parcel.readInt()
        info.n = parcel.readInt()
        info.o = parcel.readInt()
        info.p = parcel.readInt()
        info.e = parcel.readInt()
        return info
      }
      23 -> return PlaybackStateCompat(parcel)
      24 -> {
        val holder = Holder()
        // A null binder leaves holder.callback null.
        val binder: IBinder? = parcel.readStrongBinder()
        var callback: BinderCallback? = null
        val transactionCode = BinderCallbackStub.transactionCode
        if (binder != null) {
          // An in-process binder yields the local BinderCallback directly; any other binder is
          // wrapped in a BinderCallbackProxy that holds it.
          val local: IInterface? = binder.queryLocalInterface(BinderCallback.DESCRIPTOR)
          if (local is BinderCallback) {
            callback = local
          } else {
            val proxy = BinderCallbackProxy()
            callback = proxy
            proxy.remote = binder
          }
        }
        holder.callback = callback
        return holder
      }
      25 -> {
        val resultCode = parcel.readInt()
        var data: Intent? = null
        // An int flag comes before the Intent: 0 means there is no data and nothing more is read.
        if (parcel.readInt() != 0) {
          data = Intent.CREATOR.createFromParcel(parcel)
        }
        return ResultCallback(resultCode, data)
      }
      26 -> {
        // The sender is required, and the !! throws if it was written as null; the intent may be
        // null.
        val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
        val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
        val firstFlags = parcel.readInt()
        val secondFlags = parcel.readInt()
        return SenderRequest(sender, intent, firstFlags, secondFlags)
      }
      27 -> {
        val state = IntSavedState(parcel)
        // Superstate first, then the int value.
        state.value = parcel.readInt()
        return state
      }
      28 -> {
        val state = ToggleSavedState(parcel)
        // The boolean is stored as a byte; any nonzero byte means checked.
        state.checked = parcel.readByte().toInt() != 0
        return state
      }
      else -> return ParcelItem(parcel)
    }
  }

  /**
   * Uses the same id table as createFromParcel. Each array is created with its concrete element
   * type and cast to Array<Any?>; the cast succeeds at runtime because JVM arrays are covariant.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun newArray(size: Int): Array<Any?>? {
    when (id) {
      0 -> return arrayOfNulls<CodeKeyListener>(size) as Array<Any?>
      1 -> return arrayOfNulls<RequestType>(size) as Array<Any?>
      2 -> return arrayOfNulls<DataEntry>(size) as Array<Any?>
      3 -> return arrayOfNulls<RecordEntry>(size) as Array<Any?>
      4 -> return arrayOfNulls<EmptyEntry>(size) as Array<Any?>
      5 -> return arrayOfNulls<ListEntry>(size) as Array<Any?>
      6 -> return arrayOfNulls<TimeEntry>(size) as Array<Any?>
      7 -> return arrayOfNulls<ParcelableState>(size) as Array<Any?>
      8 -> return arrayOfNulls<DownloadRequest>(size) as Array<Any?>
      9 -> return arrayOfNulls<DownloadInfo>(size) as Array<Any?>
      10 -> return arrayOfNulls<IntValue>(size) as Array<Any?>
      11 -> return arrayOfNulls<WidgetSavedState>(size) as Array<Any?>
      12 -> return arrayOfNulls<DateConstraints>(size) as Array<Any?>
      13 -> return arrayOfNulls<DateLimit>(size) as Array<Any?>
      14 -> return arrayOfNulls<YearMonth>(size) as Array<Any?>
      15 -> return arrayOfNulls<MediaItem>(size) as Array<Any?>
      16 -> return arrayOfNulls<MediaDescriptionCompat>(size) as Array<Any?>
      17 -> return arrayOfNulls<MediaMetadataCompat>(size) as Array<Any?>
      18 -> return arrayOfNulls<RatingCompat>(size) as Array<Any?>
      19 -> return arrayOfNulls<ParcelImpl>(size) as Array<Any?>
      20 -> return arrayOfNulls<QueueItem>(size) as Array<Any?>
      21 -> return arrayOfNulls<Token>(size) as Array<Any?>
      22 -> return arrayOfNulls<ParcelableVolumeInfo>(size) as Array<Any?>
      23 -> return arrayOfNulls<PlaybackStateCompat>(size) as Array<Any?>
      24 -> return arrayOfNulls<Holder>(size) as Array<Any?>
      25 -> return arrayOfNulls<ResultCallback>(size) as Array<Any?>
      26 -> return arrayOfNulls<SenderRequest>(size) as Array<Any?>
      27 -> return arrayOfNulls<IntSavedState>(size) as Array<Any?>
      28 -> return arrayOfNulls<ToggleSavedState>(size) as Array<Any?>
      else -> return arrayOfNulls<ParcelItem>(size) as Array<Any?>
    }
  }
}
