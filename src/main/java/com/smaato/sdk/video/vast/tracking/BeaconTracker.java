/*
 * Holds the beacon URLs for each VAST event and remembers which events have fired. Callers get an
 * event's URLs only until they mark that event fired.
 */
package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class BeaconTracker {

    @NonNull
    private final Map<VastBeaconEvent, Collection<String>> beaconUrls;
    @NonNull
    private final Set<VastBeaconEvent> firedEvents = Collections.synchronizedSet(new HashSet<>());

    BeaconTracker(@NonNull Map<VastBeaconEvent, Collection<String>> beaconUrls) {
        // The map is copied, so later additions or removals in the caller's map do not change the
        // events tracked here. The URL collections themselves are not copied.
        this.beaconUrls = new HashMap<>(Objects.requireNonNull(beaconUrls));
    }

    /**
     * getUrls never marks an event itself, so callers must call this after firing to stop the same
     * URLs being returned again.
     */
    void markFired(@NonNull VastBeaconEvent vastEvent) {
        firedEvents.add(vastEvent);
    }

    boolean hasFired(@NonNull VastBeaconEvent vastEvent) {
        return firedEvents.contains(vastEvent);
    }

    /**
     * Returns an empty set once the event is marked fired, or when the event has no URL list or a
     * null one. Otherwise it returns a new unmodifiable set, so duplicate URLs collapse to one.
     */
    @NonNull
    Set<String> getUrls(@NonNull VastBeaconEvent vastEvent) {
        if (firedEvents.contains(vastEvent)) {
            return Collections.emptySet();
        }
        if (beaconUrls.containsKey(vastEvent)) {
            final Collection<String> urls = beaconUrls.get(vastEvent);
            if (urls != null) {
                return Collections.unmodifiableSet(new HashSet<>(urls));
            }
        }
        return Collections.emptySet();
    }
}
