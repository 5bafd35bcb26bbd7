/*
 * Rebuilds a parent VAST tree after a wrapper's child tree has been parsed. The container's
 * wrapper is rebuilt with that child tree, the container's ad is rebuilt around the new wrapper,
 * and the parent tree is rebuilt with that ad swapped in.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

final class WrapperMergeUtils {

    @NonNull
    static VastTree mergeParsedResultWithParents(@NonNull VastTree vastTree,
                                                 @NonNull VastTree parentVastTree,
                                                 @NonNull AdContainer<Wrapper> wrapperAdContainer) {
        // The parent tree must hold the container's ad; otherwise there would be nothing to swap,
        // so the call fails at once with IllegalArgumentException.
        if (!parentVastTree.ads.contains(wrapperAdContainer.ad)) {
            throw new IllegalArgumentException("parentVastTree parameter should contains same ad that " +
                    "passed in parentWrapperContainer. Wrong argument passed for WrapperMergeUtilsTest::" +
                    "mergeParsedResultWithParents");
        }

        final Ad ad = wrapperAdContainer.ad;
        final Wrapper parentWrapper = wrapperAdContainer.model.newBuilder()
                .setVastTree(vastTree)
                .build();
        final Ad updatedAd = wrapperAdContainer.ad.newBuilder()
                .setWrapper(parentWrapper)
                .build();
        // Matching uses reference identity (!=), not equals, so only that exact Ad instance is
        // replaced and every other ad keeps its place in the list.
        final List<Ad> updatedAds = Lists.mapLazy(parentVastTree.ads, original -> original != ad ? original : updatedAd);
        return parentVastTree.newBuilder()
                .setAds(updatedAds)
                .build();
    }
}
