/*
 * Wraps a player built from one audio renderer, one video renderer, a track selector and a
 * dispatcher, and forwards the player's error, state and size callbacks to an optional listener.
 * The constructor builds the player and passes the adapter to it. prepare or prepareWithDrm then
 * builds one media source per URI and hands the result to the player. release passes the adapter
 * to the player again, releases it and drops the reference, after which every player-using method
 * returns early. Two static counters are shared by all instances, and bytesLoaded is reset and
 * summed by two transfer callbacks.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public final class ExoPlayerAdapter implements zK, ZM, TN, uO {

    private final Context context;
    private final QQOOOO config;
    private final Ooo dispatcher;
    private final OK audioRenderer;
    private final OK videoRenderer;
    private final vN trackSelector;
    private xK player;
    private Lllllll listener;
    // Adapters constructed and not yet finalized.
    private static int liveCount = 0;
    // Prepared players not yet released.
    private static int createdCount = 0;
    /**
     * Set by prepareWithDrm before any media source is built, because createMediaSource reads this
     * flag and drmKey to choose its factory.
     */
    private boolean useDrm;
    private ByteBuffer drmKey;
    // Bytes transferred since the last transfer start.
    private int bytesLoaded;
    /**
     * Holds a weak reference to each Ooooooo that the caching factory creates, so the set does not
     * keep them reachable. Cleared referents stay in the set and are skipped by dispatchState.
     */
    private Set<WeakReference<Ooooooo>> playerRefs = new HashSet<>();

    public ExoPlayerAdapter(Context context, QQOOOO config) {
        this.context = context;
        this.config = config;
        this.dispatcher = new Ooo();
        this.videoRenderer = new oO(this.context, BM.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, 0L, Wwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, this, -1);
        this.audioRenderer = new oL(BM.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
        this.trackSelector = new uN();
        if (Wwwwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
            String str = String.valueOf(this);
            Wwwwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(new StringBuilder(str.length() + 28).append("ExoPlayerAdapter initialize ").append(str).toString());
        }
        // Static and shared by every instance; the matching decrement happens in finalize, so the
        // value depends on when garbage collection runs.
        liveCount++;
        // The renderers are placed in the array audio first, then video.
        this.player = AK.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new OK[]{audioRenderer, videoRenderer}, trackSelector, dispatcher);
        player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
    }

    public static int getCreatedCount()
    {
        return createdCount;
    }
    
    public static int getLiveCount()
    {
        return liveCount;
    }
    
    public final Ooo getDispatcher() {
        return dispatcher;
    }

    public final xK getPlayer() {
        return player;
    }

    /**
     * Calling this a second time finds a null player and does nothing, so createdCount drops only
     * once per player.
     */
    public final void release() {
        if (this.player != null) {
            this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
            this.player.release();
            this.player = null;
            createdCount--;
        }
    }

    public final long getBytesLoaded() {
        return this.bytesLoaded;
    }

    public final void setListener(Lllllll listener) {
        this.listener = listener;
    }

    @Override
    public final void finalize() throws Throwable {
        liveCount--;
        if (Wwwwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
            String str = String.valueOf(this);
            Wwwwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(new StringBuilder(str.length() + 26).append("ExoPlayerAdapter finalize ").append(str).toString());
        }
    }

    final void setRenderersEnabled(boolean enabled) {
        if (this.player == null) {
            return;
        }
        int i = 0;
        // The bound is re-read from the player on each pass. Each index receives the negated flag,
        // so enabled true passes false.
        while (i < this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
            this.trackSelector.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(i, !enabled);
            i++;
        }
    }

    public final void prepare(Uri[] uris, String userAgent) {
        // An empty buffer with useDrm false means neither of createMediaSource's key checks
        // passes, since limit is 0.
        prepareWithDrm(uris, userAgent, ByteBuffer.allocate(0), false);
    }

    /**
     * After release the call is ignored and the key fields are left unchanged.
     */
    public final void prepareWithDrm(Uri[] uris, String userAgent, ByteBuffer drmKey, boolean useDrm) {
        if (this.player == null) {
            return;
        }
        this.drmKey = drmKey;
        this.useDrm = useDrm;
        _M mediaSource;
        // A single URI is used directly. Any other count, zero included, goes into an eN; for
        // example, three URIs give three sources inside one eN.
        if (uris.length == 1) {
            mediaSource = createMediaSource(uris[0], userAgent);
        } else {
            _M[] mediaSources = new _M[uris.length];
            int i = 0;
            while (i < uris.length) {
                mediaSources[i] = createMediaSource(uris[i], userAgent);
                i++;
            }
            mediaSource = new eN(mediaSources);
        }
        this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(mediaSource);
        // Counts every call that reaches the player, whether it came through prepare or
        // prepareWithDrm.
        createdCount++;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean isLoading) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(IOException error) {
        // The error is tagged with a fixed name and dropped when no listener is set.
        if (this.listener != null) {
            this.listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("onLoadError", error);
        }
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int count, long elapsedMs) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(zzgl error) {
        if (this.listener != null) {
            this.listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("onPlayerError", error);
        }
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean playWhenReady, int playbackState) {
        // playWhenReady is not forwarded; only the state value reaches the listener.
        if (this.listener != null) {
            this.listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(playbackState);
        }
    }

    /**
     * Forwards the state to every Ooooooo that is still reachable. Any that have been collected
     * are passed over.
     */
    public final void dispatchState(int playbackState) {
        for (WeakReference<Ooooooo> playerRef : this.playerRefs) {
            Ooooooo player = playerRef.get();
            if (player != null) {
                player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(playbackState);
            }
        }
    }
    
    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(PK timeline, Object manifest) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(oN trackGroups, DN trackSelections) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only width and height are forwarded; the rotation and pixel ratio are discarded.
        if (this.listener != null) {
            this.listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(width, height);
        }
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Surface surface) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(yL decoderCounters) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(MK format) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(zzgw attributes) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    final void setVideoSurface(Surface surface, boolean wait) {
        if (this.player == null) {
            return;
        }

        // The message is addressed to the video renderer with code 1. The wait flag chooses
        // between the player method that takes an array and the one that takes a single message.
        BK message = new BK(this.videoRenderer, 1, surface);
        if (wait) {
            this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new BK[]{message});
        } else {
            this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(message);
        }
    }

    final void setVolume(float volume, boolean wait) {
        if (this.player == null) {
            return;
        }

        // Same dispatch as setVideoSurface, but addressed to the audio renderer with code 2 and
        // the volume value.
        BK message = new BK(this.audioRenderer, 2, volume);
        if (wait) {
            this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new BK[]{message});
        } else {
            this.player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(message);
        }
    }

    private final _M createMediaSource(Uri uri, String userAgent) {
        KN mediaDataSourceFactory;
        // Both conditions are needed. If useDrm is true but the key is empty, the code falls
        // through to the network branches below.
        if (this.useDrm && this.drmKey.limit() > 0) {
            // Serve the media only from the supplied bytes.
            byte[] keyBytes = new byte[this.drmKey.limit()];
            // A duplicate is read, so the key stays whole for the next URI's source.
            this.drmKey.duplicate().get(keyBytes);
            mediaDataSourceFactory = () -> new JN(keyBytes);
        } else {
            // A positive config value selects the Ooooooo factory. Each call of the lambda creates
            // a new instance and adds another weak reference to playerRefs.
            if (this.config.Wwwwwwwwwwwwwwwwwwwwwwwwww > 0) {
                mediaDataSourceFactory = () -> {
                    // When that config flag is true, null is passed instead of the adapter; the
                    // same flag makes the Ooooo wrapper below receive the adapter.
                    Ooooooo cachingFactory = new Ooooooo(userAgent, this.config.Wwwwwwwwwwwwwwwwwwwwwwwww ? null : ExoPlayerAdapter.this, 
                                            config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww, config.Wwwwwwwwwwwwwwwwwwwwwwwwww);
                    playerRefs.add(new WeakReference<Ooooooo>(cachingFactory));
                    return cachingFactory;
                };
            } else {
                mediaDataSourceFactory = () -> new NN(userAgent, null, config.Wwwwwwwwwwwwwwwwwwwwwwwww ? null : ExoPlayerAdapter.this, 
                                                    config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww, true, null);
            }
            if (this.config.Wwwwwwwwwwwwwwwwwwwwwwwww) {
                // The current factory is copied into a local so the new lambda calls it rather
                // than itself. Java also requires captured locals to be effectively final, and
                // mediaDataSourceFactory is reassigned.
                KN wrappedFactory = mediaDataSourceFactory;
                mediaDataSourceFactory = () -> new Ooooo(context, 
                                        wrappedFactory.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(), ExoPlayerAdapter.this, (flag, value) -> {
                        if (listener != null) {
                            listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(flag, value);
                        }
                });
            }
            // This check ignores useDrm. With useDrm false and a 16-byte key, the network factory
            // is still wrapped with a 16-byte copy; an empty key leaves the factory unwrapped.
            if (this.drmKey.limit() > 0) {
                // Wrap the factory together with the supplied bytes.
                byte[] keyBytes = new byte[this.drmKey.limit()];
                this.drmKey.duplicate().get(keyBytes);
                mediaDataSourceFactory = new Lllllllll(mediaDataSourceFactory, keyBytes);
            }
        }
        // The adapter is also passed to the source itself, alongside the chosen factory.
        return new VM(uri, mediaDataSourceFactory, Llllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, this.config.Wwwwwwwwwwwwwwwwwwwwwwww, Wwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, this, null, this.config.Wwwwwwwwwwwwwwwwwwwwwwwwwwww);
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(yL decoderCounters) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Object manifest) {
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Object manifest, MN mediaSource) {
        // Resets the running total at the start of each transfer, so getBytesLoaded reports only
        // the current transfer.
        this.bytesLoaded = 0;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Object manifest, int bytes) {
        // Plain int addition; once the total passes Integer.MAX_VALUE it wraps to a negative
        // value.
        this.bytesLoaded += bytes;
    }
}
