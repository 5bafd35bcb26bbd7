/*
 * Schedules offset-based VAST tracking events by playback percentage. fromEvents converts the
 * offset of each tracking of the events in VastEvent.EVENTS_WITH_OFFSET into a percentage of the
 * duration and groups the trackings by it. getDueTrackings then returns the trackings whose
 * percentage has been reached and that have not been recorded through addTracking. Callers pass
 * each handled tracking to addTracking so that it stops being returned.
 */
package com.smaato.sdk.video.vast.tracking;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.utils.VastVideoPlayerTimeConverterUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProgressTracker {
    @NonNull
    private final SparseArray<Set<Tracking>> trackingsByPercent;
    /**
     * Trackings recorded through addTracking, which later getDueTrackings calls leave out.
     */
    @NonNull
    private final Set<Tracking> trackings = Collections.synchronizedSet(new HashSet<Tracking>());

    @NonNull
    static ProgressTracker fromEvents(final @NonNull Map<VastEvent, List<Tracking>> events, final long duration, @NonNull Logger logger) {
        final SparseArray<Set<Tracking>> sparseArray = new SparseArray<>();
        for (VastEvent event : VastEvent.EVENTS_WITH_OFFSET) {
            Objects.onNotNull(events.get(event), list ->
                    {
                        for (Tracking tracking : list) {
                            // A negative percentage from the converter drops the tracking, so it
                            // is never due.
                            final int percent = VastVideoPlayerTimeConverterUtils.convertOffsetStringToPercentage(tracking.offset, duration, logger);
                            if (percent >= 0) {
                                addToPercentage(sparseArray, tracking, percent);
                            }
                        }
                    }
            );
        }
        return new ProgressTracker(sparseArray);
    }

    /**
     * Trackings that share a percentage go into one set. SparseArray.append still keeps keys
     * sorted when offsets arrive out of order.
     */
    private static void addToPercentage(final @NonNull SparseArray<Set<Tracking>> sparseArray, final @NonNull Tracking tracking, final int percent) {
        final Set<Tracking> trackingsAtPercent = sparseArray.get(percent);
        if (trackingsAtPercent != null) {
            trackingsAtPercent.add(tracking);
        } else {
            final Set<Tracking> trackings = new HashSet<>();
            trackings.add(tracking);
            sparseArray.append(percent, trackings);
        }
    }

    private ProgressTracker(final @NonNull SparseArray<Set<Tracking>> trackingEvents) {
        trackingsByPercent = trackingEvents;
    }

    void addTracking(@NonNull Tracking tracking) {
        trackings.add(tracking);
    }

    /**
     * Progress becomes a whole percent by integer division. For example, progress 2500 of duration
     * 10000 gives 25, so trackings at 25 are due and those at 26 are not. A zero duration returns
     * an empty set after a warning, which avoids dividing by zero.
     */
    @NonNull
    Set<Tracking> getDueTrackings(Logger logger, long progress, long duration) {
        final HashSet<Tracking> dueTrackings = new HashSet<>();
        if (duration == 0) {
            logger.warning(LogDomain.VAST, "Video duration is 0");
            return dueTrackings;
        }
        for (int i = 0; i < trackingsByPercent.size(); i++) {
            final int percentage = trackingsByPercent.keyAt(i);
            if (percentage <= (100 * progress / duration)) {
                // The predicate keeps only trackings absent from the recorded set, so a tracking
                // remains due on every call until addTracking records it.
                dueTrackings.addAll(Sets.retainToSet(trackingsByPercent.valueAt(i), (t) -> !trackings.contains(t)));
            }
        }
        return dueTrackings;
    }
}
