/*
 * Holds fixed sets for the rewarded framework: an empty set of network names, and an immutable set
 * of activity classes that contains only the rewarded interstitial activity.
 */
package com.smaato.sdk.rewarded.framework;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;

import java.util.Collections;
import java.util.Set;

final class RewardedNetworkRegistry {

    @NonNull
    static final Set<String> emptyNetworkNames = Collections.emptySet();

    @NonNull
    static final Set<Class<? extends Activity>> rewardedActivities =
            Sets.toImmutableSetOf(RewardedInterstitialAdActivity.class
            );
}
