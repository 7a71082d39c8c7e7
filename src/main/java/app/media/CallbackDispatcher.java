/*
 * Routes callbacks from several unrelated interfaces through one object whose integer mode, fixed
 * at construction, picks the branch each method takes. Task continuations hand their argument to
 * static helpers on FirebaseRemoteConfig or FcmBroadcastProcessor. apply maps protobuf messages,
 * cursors or resource holders, and dispatch forwards token events to a listener. fromBundle
 * rebuilds media, ad, text-cue, format and media-item objects from Bundle keys, falling back to
 * defaults when keys are absent. Every method that switches on mode sends unlisted values to its
 * default branch, and a static helper separately picks a container extractor for a track format.
 */
package app.media;

import app.collect.EmptyStreamKeys;
import app.collect.FixedList;
import app.collect.ListFactory;
import app.collect.TextTrackDefaults;

import app.gate.Extractor;
import app.gate.TrackOutput;

import app.receiver.AudioUtil;
import app.receiver.EditorController;
import app.receiver.Log2;
import app.receiver.ReceiverCallback;
import app.receiver.ResourceHolder;

import app.fragment.actions.ActionState;

import app.splash.StepCallback;

import app.source.MediaTrack;
import app.source.SourceEntry;
import app.source.TrackGroupSet;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import app.tokens.AlertDismissTypeToken;
import app.tokens.BTUnbindTypeToken;
import app.tokens.TokenListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;

import app.ads.AdGroup;
import app.ads.AdSchedule;
import app.chunk.ExtractorWrapper;
import app.drm.DrmData;
import app.email.EmailFragmentBase;
import app.events.EventHandler;
import app.matroska.MatroskaExtractor;
import app.metadata.Metadata;
import app.tasks.TaskHook;
import app.text.TextCue;
import app.transport.ResultFunction;
import app.transport.ValueMapper;
import app.video.ColorSettings;

import app.player.AudioOffloadPreferences;
import app.player.BundleCreator;
import app.player.Format;
import app.player.FormatBuilder;
import app.player.LiveConfiguration;
import app.player.MediaItem;
import app.player.MediaMetadata;
import app.player.OptionalFlag;
import app.player.PickerCallback;
import app.player.PlaybackError;
import app.player.PlayerListener;
import app.player.PlaylistMetadata;
import app.player.PlaylistMetadataBase;
import app.player.RequestMetadata;
import app.player.TypedEntry;
import app.player.WirelessLifecycleOwner;

import seekable.FragmentedMp4Extractor;

/**
 * Implements eleven interfaces so that one instance, tagged by mode, can be handed to whichever
 * API needs a callback; test, isEnabled, onError and releaseBuffer ignore mode and behave the same
 * for every instance.
 */
public final class CallbackDispatcher
        implements PredicateFive,
        Continuation,
        ValueMapper,
        BundleCreator,
        AlertDismissTypeToken,
        StepCallback,
        SuccessContinuation,
        ResultFunction,
        EventHandler,
        TaskHook,
        ReceiverCallback {
    /**
     * Read by every switching method and set only by the constructor; a value not listed in a
     * given method's switch falls to that method's default branch, so callers must pair each mode
     * with the interface method they expect to be called.
     */
    public final int mode;

    /**
     * Mode 17 and mode 18 each route to their own FirebaseRemoteConfig helper, and any other mode
     * uses a third; modes other than 17 cast the argument to a FetchResponse, so a ConfigContainer
     * passed outside mode 17 raises ClassCastException.
     */
    @Override
    public Task then(Object obj) {

        switch (mode) {
            case 17:
                return FirebaseRemoteConfig.c((ConfigContainer) obj);
            case 18:
                return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) obj);
            default:
                return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) obj);
        }
    }
    /**
     * Mode 1 goes to one FcmBroadcastProcessor helper and every other mode to the other; the Task
     * is passed on as received.
     */
    @Override
    public Object then(Task task) {
        switch (mode) {
            case 1:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    public CallbackDispatcher(int mode) {
        this.mode = mode;
    }



    /**
     * Returns null when EditorController.isText accepts the container MIME type, so callers must
     * handle a track with no extractor; otherwise the chosen extractor is wrapped together with
     * the track group index and format.
     */
    public static ExtractorWrapper createTrackSampleSource(
            int trackGroupIndex,
            Format format,
            boolean enableVideoPressure,
            ArrayList closedCaptionFormats,
            TrackOutput trackOutput) {
        ExtractorWrapper sampleQueue = null;
        if (!EditorController.isText(format.containerMimeType)) {
            Extractor fragmentedMp4Extractor;
            // The null test comes first so a missing container type short-circuits to the
            // fragmented MP4 branch before any startsWith call; prefix matching means a type such
            // as "video/webm; codecs=vp9" still selects Matroska, while "video/mp4" does not.
            if (format.containerMimeType == null || !(format.containerMimeType.startsWith("video/webm")
                    || format.containerMimeType.startsWith("audio/webm")
                    || format.containerMimeType.startsWith("application/webm")
                    || format.containerMimeType.startsWith("video/x-matroska")
                    || format.containerMimeType.startsWith("audio/x-matroska")
                    || format.containerMimeType.startsWith("application/x-matroska"))) {
                // enableVideoPressure becomes 4 or 0 in the first argument, and only this
                // extractor receives the caption formats and track output; the Matroska branch
                // passes neither.
                fragmentedMp4Extractor =
                        new FragmentedMp4Extractor(
                                enableVideoPressure ? 4 : 0,
                                null,
                                null,
                                closedCaptionFormats,
                                trackOutput);
            } else {
                fragmentedMp4Extractor = new MatroskaExtractor(1);
            }
            sampleQueue = new ExtractorWrapper(fragmentedMp4Extractor, trackGroupIndex, format);
        }

        return sampleQueue;
    }

    /**
     * Rejects every input regardless of the arguments or the mode.
     */
    @Override
    public boolean test(int timestamp, int what, int arg, int leaf, int parent) {
        return false;
    }

    /**
     * Modes 3 and 15 serialize a protobuf message to bytes, mode 21 yields a Boolean that is true
     * when the cursor holds at least one row (an empty cursor gives false), and any other mode
     * wraps a ResourceHolder in a new EmailFragmentBase; an argument of the wrong type raises
     * ClassCastException at the cast.
     */
    @Override
    public Object apply(Object obj) {
        switch (mode) {
            case 3:
                return ((MessagingClientEventExtension) obj).toByteArray();
            case 15:
                return ((PerfMetric) obj).toByteArray();
            case 21:
                return ((Cursor) obj).getCount() > 0;
            default:
                return new EmailFragmentBase((ResourceHolder) obj);
        }
    }

    /**
     * Modes 9 to 11 pass the token to the start, end or cancel callback, while mode 12 and every
     * other mode call pause and resume, which take no token.
     */
    @Override
    public void dispatch(TokenListener listener, BTUnbindTypeToken btUnbindTypeToken, boolean reverse) {
        switch (mode) {
            case 9:
                listener.onStarted(btUnbindTypeToken);
                return;
            case 10:
                listener.onEnded(btUnbindTypeToken);
                return;
            case 11:
                listener.onCancelled(btUnbindTypeToken);
                return;
            case 12:
                listener.onPaused();
                return;
            default:
                listener.onResumed();
                return;
        }
    }

    /**
     * Reports disabled for every mode.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
    /**
     * Exceptions are discarded here in every mode.
     */
    @Override
    public void onError(Exception exc) {

    }

    /**
     * Rebuilds one object from a Bundle according to mode; each branch reads only its own keys and
     * substitutes defaults for absent ones, so a partly filled Bundle still yields an object, but
     * the Bundle itself must be non-null because every branch reads from it.
     */
    @Override
    public PickerCallback fromBundle(Bundle bundle) {
        // Shared across branches: the text-cue branch passes it on as the window-color-set flag
        // and the optional-flag branch hands it to checkArgument; it starts true and is only ever
        // cleared.
        boolean condition = true;
        // Counts initialization-data entries in the format branch; other branches leave it at
        // zero.
        int index = 0;

        switch (mode) {
            // A missing format list yields a track with zero formats rather than failing, and a
            // missing id becomes an empty string.
            case 5:
                ArrayList formatBundles = bundle.getParcelableArrayList(MediaTrack.KEY_FORMATS);
                FixedList formats;
                if (formatBundles == null) {
                    TextTrackDefaults defaults = ListFactory.DEFAULTS;
                    formats = EmptyStreamKeys.EMPTY;
                } else {
                    formats = Log2.fromBundleList(Format.CREATOR, formatBundles);
                }
                String trackId = bundle.getString(MediaTrack.KEY_ID, "");
                return new MediaTrack(trackId, (Format[]) formats.toArray(new Format[0]));
            case 6:
                // Without the group list an empty TrackGroupSet is built; otherwise each bundled
                // MediaTrack is restored through its CREATOR in list order.
                ArrayList groupBundles = bundle.getParcelableArrayList(TrackGroupSet.KEY_TRACK_GROUPS);
                return groupBundles == null ? new TrackGroupSet()
                        : new TrackGroupSet((MediaTrack[])
                        Log2.fromBundleList(MediaTrack.CREATOR, groupBundles).toArray(new MediaTrack[0]));
            case 7:
                ArrayList adGroupBundles = bundle.getParcelableArrayList(AdSchedule.KEY_AD_GROUPS);
                // The array length follows the bundle list, or is zero when the list is missing,
                // and the loop repeats the null test so a missing list restores no groups.
                AdGroup[] adGroups = adGroupBundles != null ? new AdGroup[adGroupBundles.size()] : new AdGroup[0];
                for (int i = 0;
                     adGroupBundles != null && i < adGroupBundles.size();
                     i++) {
                    adGroups[i] =
                            (AdGroup) AdGroup.CREATOR.fromBundle((Bundle) adGroupBundles.get(i));
                }
                // Absent keys default to a resume position of 0, a content duration of
                // Long.MIN_VALUE + 1 and zero removed groups; the first argument is always null in
                // this branch.
                return new AdSchedule(
                        null,
                        adGroups,
                        bundle.getLong(AdSchedule.KEY_AD_RESUME_POSITION_US, 0),
                        bundle.getLong(AdSchedule.KEY_CONTENT_DURATION_US, -9223372036854775807L),
                        bundle.getInt(AdSchedule.KEY_REMOVED_AD_GROUP_COUNT, 0));
            case 8:
                // Primitive reads fall back to 0 or false when a key is absent, while missing
                // arrays become empty arrays, so the AdGroup never receives null states, URIs or
                // durations.
                long timeUs = bundle.getLong(AdGroup.KEY_TIME_US);
                int count = bundle.getInt(AdGroup.KEY_COUNT);
                int originalCount = bundle.getInt(AdGroup.KEY_ORIGINAL_COUNT);
                ArrayList uriList = bundle.getParcelableArrayList(AdGroup.KEY_URIS);
                int[] states = bundle.getIntArray(AdGroup.KEY_STATES);
                long[] durationsUs = bundle.getLongArray(AdGroup.KEY_DURATIONS_US);
                long contentResumeOffsetUs = bundle.getLong(AdGroup.KEY_CONTENT_RESUME_OFFSET_US);
                boolean serverSideInserted = bundle.getBoolean(AdGroup.KEY_IS_SERVER_SIDE_INSERTED);
                return new AdGroup(
                        timeUs,
                        count,
                        originalCount,
                        states == null ? new int[0] : states,
                        uriList == null ? new Uri[0] : (Uri[]) uriList.toArray(new Uri[0]),
                        durationsUs == null ? new long[0] : durationsUs,
                        contentResumeOffsetUs,
                        serverSideInserted);
            case 22:
                // Absent float fields default to -Float.MAX_VALUE and absent int fields to
                // Integer.MIN_VALUE, so the cue can tell a missing value from a stored one.
                CharSequence text = bundle.getCharSequence(TextCue.KEY_TEXT);
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.KEY_TEXT_ALIGNMENT);
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT);
                Bitmap bitmap = (Bitmap) bundle.getParcelable(TextCue.KEY_BITMAP);
                boolean hasLine = bundle.containsKey(TextCue.KEY_LINE);
                float line = -3.4028235E38f;
                int lineType = Integer.MIN_VALUE;
                // Line and line type are read only as a pair: if either key is missing both keep
                // their defaults, so a stored line of 0.5 with no line type is discarded.
                if (hasLine && bundle.containsKey(TextCue.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(TextCue.KEY_LINE);
                    lineType = bundle.getInt(TextCue.KEY_LINE_TYPE);
                }
                int lineAnchor = bundle.containsKey(TextCue.KEY_LINE_ANCHOR)
                        ? bundle.getInt(TextCue.KEY_LINE_ANCHOR)
                        : Integer.MIN_VALUE;
                float position =
                        bundle.containsKey(TextCue.KEY_POSITION)
                                ? bundle.getFloat(TextCue.KEY_POSITION)
                                : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(TextCue.KEY_POSITION_ANCHOR)
                        ? bundle.getInt(TextCue.KEY_POSITION_ANCHOR)
                        : Integer.MIN_VALUE;
                int textSizeType = Integer.MIN_VALUE;
                float textSize = -3.4028235E38f;
                // Text size follows the same pair rule: size and size type must both be present,
                // otherwise both keep their sentinels.
                if (bundle.containsKey(TextCue.KEY_TEXT_SIZE)
                        && bundle.containsKey(TextCue.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(TextCue.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(TextCue.KEY_TEXT_SIZE_TYPE);
                }
                float size =
                        bundle.containsKey(TextCue.KEY_SIZE)
                                ? bundle.getFloat(TextCue.KEY_SIZE)
                                : -3.4028235E38f;
                float bitmapHeight =
                        bundle.containsKey(TextCue.KEY_BITMAP_HEIGHT)
                                ? bundle.getFloat(TextCue.KEY_BITMAP_HEIGHT)
                                : -3.4028235E38f;
                boolean hasWindowColor = bundle.containsKey(TextCue.KEY_WINDOW_COLOR);
                int defaultWindowColor = -16777216;
                // Without a stored color the fixed default value is used, and the check below also
                // leaves condition false.
                int windowColor = hasWindowColor ? bundle.getInt(TextCue.KEY_WINDOW_COLOR) : defaultWindowColor;
                // the window color counts as set only when the color itself is present
                if (!hasWindowColor || !bundle.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false)) {
                    condition = false;
                }
                int verticalType =
                        bundle.containsKey(TextCue.KEY_VERTICAL_TYPE)
                                ? bundle.getInt(TextCue.KEY_VERTICAL_TYPE)
                                : Integer.MIN_VALUE;
                // Unlike the other optional floats, shear falls back to 0 rather than a sentinel,
                // so an absent shear cannot be told apart from a stored 0.
                float shearDegrees =
                        bundle.containsKey(TextCue.KEY_SHEAR_DEGREES)
                                ? bundle.getFloat(TextCue.KEY_SHEAR_DEGREES)
                                : 0.0f;
                return new TextCue(
                        text,
                        textAlignment,
                        multiRowAlignment,
                        bitmap,
                        line,
                        lineType,
                        lineAnchor,
                        position,
                        positionAnchor,
                        textSizeType,
                        textSize,
                        size,
                        bitmapHeight,
                        condition,
                        windowColor,
                        verticalType,
                        shearDegrees);
            case 26:
                // Every field starts from Format.DEFAULT: strings and parcelables keep the
                // default's value when the stored one is null, and primitives use it as the
                // fallback of getInt, getLong or getFloat.
                FormatBuilder formatBuilder = new FormatBuilder();
                if (bundle != null) {
                    // Setting the class loader before any parcelable is read lets the nested
                    // Metadata and DrmData objects be unmarshalled with this code's classes.
                    ClassLoader classLoader = Log2.class.getClassLoader();
                    int apiLevel = AudioUtil.API_LEVEL;
                    bundle.setClassLoader(classLoader);
                }
                String id = bundle.getString(Format.KEY_ID);
                Format format = Format.DEFAULT;
                formatBuilder.id =
                        id != null ? id : format.id;
                String label = bundle.getString(Format.KEY_LABEL);
                formatBuilder.label =
                        label != null ? label : format.label;
                String language = bundle.getString(Format.KEY_LANGUAGE);
                formatBuilder.language =
                        language != null ? language : format.language;
                formatBuilder.selectionFlags = bundle.getInt(Format.KEY_SELECTION_FLAGS, format.selectionFlags);
                formatBuilder.roleFlags = bundle.getInt(Format.KEY_ROLE_FLAGS, format.roleFlags);
                formatBuilder.averageBitrate = bundle.getInt(Format.KEY_AVERAGE_BITRATE, format.averageBitrate);
                formatBuilder.peakBitrate = bundle.getInt(Format.KEY_PEAK_BITRATE, format.peakBitrate);
                String codecs = bundle.getString(Format.KEY_CODECS);
                formatBuilder.codecs =
                        codecs != null ? codecs : format.codecs;
                Metadata metadata = (Metadata) bundle.getParcelable(Format.KEY_METADATA);
                formatBuilder.metadata =
                        metadata != null ? metadata : format.metadata;
                String containerMimeType = bundle.getString(Format.KEY_CONTAINER_MIME_TYPE);
                formatBuilder.containerMimeType =
                        containerMimeType != null ? containerMimeType : format.containerMimeType;
                String sampleMimeType = bundle.getString(Format.KEY_SAMPLE_MIME_TYPE);
                formatBuilder.sampleMimeType =
                        sampleMimeType != null ? sampleMimeType : format.sampleMimeType;
                formatBuilder.maxInputSize = bundle.getInt(Format.KEY_MAX_INPUT_SIZE, format.maxInputSize);
                ArrayList arrayList = new ArrayList();
                while (true) {
                    // Keys carry the index in base 36 after an underscore, so index 0 reads "_0",
                    // 10 reads "_a" and 36 reads "_10"; the first missing index stops collection,
                    // so entries after a gap are never read.
                    byte[] byteArray =
                            bundle.getByteArray(
                                    Format.KEY_INITIALIZATION_DATA
                                            + "_"
                                            + Integer.toString((int) index, 36));
                    // The first missing entry is the loop's only exit: the remaining fields are
                    // read once, inside this branch, and the Format is built and returned from
                    // here.
                    if (byteArray == null) {
                        formatBuilder.initializationData = arrayList;
                        // DRM init data, like projection data below, is taken as stored, null when
                        // absent, without consulting the default format.
                        formatBuilder.drmInitData =
                                (DrmData) bundle.getParcelable(Format.KEY_DRM_INIT_DATA);
                        formatBuilder.subsampleOffsetUs = bundle.getLong(Format.KEY_SUBSAMPLE_OFFSET_US, format.subsampleOffsetUs);
                        formatBuilder.width = bundle.getInt(Format.KEY_WIDTH, format.width);
                        formatBuilder.height = bundle.getInt(Format.KEY_HEIGHT, format.height);
                        formatBuilder.frameRate = bundle.getFloat(Format.KEY_FRAME_RATE, format.frameRate);
                        formatBuilder.rotationDegrees = bundle.getInt(Format.KEY_ROTATION_DEGREES, format.rotationDegrees);
                        formatBuilder.pixelWidthHeightRatio = bundle.getFloat(Format.KEY_PIXEL_WIDTH_HEIGHT_RATIO, format.pixelWidthHeightRatio);
                        formatBuilder.projectionData = bundle.getByteArray(Format.KEY_PROJECTION_DATA);
                        formatBuilder.stereoMode = bundle.getInt(Format.KEY_STEREO_MODE, format.stereoMode);
                        Bundle colorInfoBundle = bundle.getBundle(Format.KEY_COLOR_INFO);
                        // Color info is set only when its nested bundle exists; otherwise the
                        // builder keeps whatever color info it started with.
                        if (colorInfoBundle != null) {
                            formatBuilder.colorInfo =
                                    (ColorSettings) ColorSettings.CREATOR.fromBundle(colorInfoBundle);
                        }
                        formatBuilder.channelCount = bundle.getInt(Format.KEY_CHANNEL_COUNT, format.channelCount);
                        formatBuilder.sampleRate = bundle.getInt(Format.KEY_SAMPLE_RATE, format.sampleRate);
                        formatBuilder.pcmEncoding = bundle.getInt(Format.KEY_PCM_ENCODING, format.pcmEncoding);
                        formatBuilder.encoderDelay = bundle.getInt(Format.KEY_ENCODER_DELAY, format.encoderDelay);
                        formatBuilder.encoderPadding = bundle.getInt(Format.KEY_ENCODER_PADDING, format.encoderPadding);
                        formatBuilder.accessibilityChannel = bundle.getInt(Format.KEY_ACCESSIBILITY_CHANNEL, format.accessibilityChannel);
                        formatBuilder.tileCountHorizontal = bundle.getInt(Format.KEY_TILE_COUNT_HORIZONTAL, format.tileCountHorizontal);
                        formatBuilder.tileCountVertical = bundle.getInt(Format.KEY_TILE_COUNT_VERTICAL, format.tileCountVertical);
                        formatBuilder.cryptoType = bundle.getInt(Format.KEY_CRYPTO_TYPE, format.cryptoType);
                        return new Format(formatBuilder);
                    }
                    arrayList.add(byteArray);
                    index++;
                }
            case 27:
                // The stored type must be 0; a missing type reads as -1, so a bundle without it
                // clears condition and reaches checkArgument with false before any value is read.
                if (bundle.getInt(
                        TypedEntry.KEY_TYPE, -1)
                        != 0) {
                    condition = false;
                }
                Log2.checkArgument(condition);
                // Without the has-value key, or with it stored false, the result is the empty
                // OptionalFlag and any stored value is ignored.
                return bundle.getBoolean(
                        OptionalFlag.KEY_HAS_VALUE)
                        ? new OptionalFlag(
                        bundle.getBoolean(
                                OptionalFlag.KEY_VALUE))
                        : new OptionalFlag();
            case 28:
                // Each nested bundle is optional: absent metadata, live configuration, playlist
                // and request bundles fall back to their DEFAULT instances, while absent offload
                // preferences stay null.
                String mediaId = bundle.getString(MediaItem.KEY_ID, "");
                mediaId.getClass();
                Bundle metadataBundle = bundle.getBundle(MediaItem.KEY_MEDIA_METADATA);

                MediaMetadata mediaMetadata = metadataBundle == null ? MediaMetadata.DEFAULT : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(metadataBundle);

                Bundle liveBundle = bundle.getBundle(MediaItem.KEY_LIVE_CONFIGURATION);
                LiveConfiguration liveConfiguration = liveBundle == null ? LiveConfiguration.DEFAULT : (LiveConfiguration) LiveConfiguration.CREATOR.fromBundle(liveBundle);

                Bundle playlistBundle = bundle.getBundle(MediaItem.KEY_PLAYLIST_METADATA);
                PlaylistMetadata playlistMetadata = playlistBundle == null ? PlaylistMetadata.DEFAULT : (PlaylistMetadata) PlaylistMetadataBase.CREATOR.fromBundle(playlistBundle);

                Bundle requestBundle = bundle.getBundle(MediaItem.KEY_REQUEST_METADATA);
                RequestMetadata requestMetadata = requestBundle == null ? RequestMetadata.DEFAULT : (RequestMetadata) RequestMetadata.CREATOR.fromBundle(requestBundle);

                Bundle offloadBundle = bundle.getBundle(MediaItem.KEY_AUDIO_OFFLOAD_PREFERENCES);
                AudioOffloadPreferences audioOffloadPreferences = offloadBundle == null ? null : (AudioOffloadPreferences) AudioOffloadPreferences.CREATOR.fromBundle(offloadBundle);

                return new MediaItem(
                        mediaId,
                        playlistMetadata,
                        audioOffloadPreferences,
                        mediaMetadata,
                        liveConfiguration,
                        requestMetadata);
            default:
                // The getClass call throws NullPointerException when the Uri key is missing, so
                // the wrapper is never built around a null payload.
                Uri uri = (Uri) bundle.getParcelable(WirelessLifecycleOwner.KEY_URI);
                uri.getClass();
                app.auth.MultiTypeWrapper wrapper = new app.auth.MultiTypeWrapper(22);
                wrapper.payload = uri;
                return new WirelessLifecycleOwner(wrapper);
        }
    }

    /**
     * Releases the resource held by a SourceEntry regardless of mode; any other argument type
     * raises ClassCastException.
     */
    public void releaseBuffer(Object obj) {
        ((SourceEntry) obj).resource.release();
    }

    /**
     * Mode 24 reports a new PlaybackError, built from fixed values and a fresh ActionState, to the
     * listener's error callback; every other mode calls onReset.
     */
    @Override
    public void invoke(Object obj) {
        switch (mode) {
            case 24:
                PlayerListener listener = (PlayerListener) obj;
                ActionState state = new ActionState(1);
                listener.onPlayerError(new PlaybackError(2, state, 1003));
                return;
            default:
                ((PlayerListener) obj).onReset();
                return;
        }
    }
}
